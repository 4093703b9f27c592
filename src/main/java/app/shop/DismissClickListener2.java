package app.shop;

import android.content.DialogInterface;

public final class DismissClickListener2
  implements DialogInterface.OnClickListener
{

  private PaymentFinishFragment fragment;

  DismissClickListener2(PaymentFinishFragment paramPaymentFinishFragment)
  {
    fragment = paramPaymentFinishFragment;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
}
