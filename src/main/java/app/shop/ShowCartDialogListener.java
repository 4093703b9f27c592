package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ShowCartDialogListener
  implements View.OnClickListener
{
  private MallHomeFragment fragment;

  ShowCartDialogListener(MallHomeFragment paramMallHomeFragment)
  {
    this.fragment = paramMallHomeFragment;
  }

  public final void onClick(View paramView)
  {
    FragmentActivity localFragmentActivity = this.fragment.getActivity();
    FragmentNavigator localFragmentNavigator = new FragmentNavigator(this.fragment.getActivity());
    localFragmentNavigator.fragment = PromotionFragment.newInstance(false);
    localFragmentNavigator.addToBackStack = true;
    UiUtils.executeTransaction(localFragmentActivity, localFragmentNavigator);
  }
}
