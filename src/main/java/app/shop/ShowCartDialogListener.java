/*
 * Click listener for MallHomeFragment that opens a PromotionFragment and adds the transaction to
 * the back stack, so Back returns to the previous screen.
 */
package app.shop;

import android.support.v4.app.FragmentActivity;
import android.view.View;

final class ShowCartDialogListener
  implements View.OnClickListener
{
  private MallHomeFragment fragment;

  ShowCartDialogListener(MallHomeFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(View v)
  {
    FragmentActivity activity = this.fragment.getActivity();
    FragmentNavigator navigator = new FragmentNavigator(this.fragment.getActivity());
    navigator.fragment = PromotionFragment.newInstance(false);
    navigator.addToBackStack = true;
    UiUtils.executeTransaction(activity, navigator);
  }
}
