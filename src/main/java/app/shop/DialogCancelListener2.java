package app.shop;

import android.content.DialogInterface;

final class DialogCancelListener2
  implements DialogInterface.OnClickListener
{
  private TraceSalePageFragment fragment;

  DialogCancelListener2(TraceSalePageFragment paramTraceSalePageFragment)
  {
    this.fragment = paramTraceSalePageFragment;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
