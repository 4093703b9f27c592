/*
 * Dialog button listener tied to a PaymentFinishFragment; its click handler does nothing, so the
 * button press only lets the dialog close itself.
 */
package app.shop;

import android.content.DialogInterface;

public final class DismissClickListener2
  implements DialogInterface.OnClickListener
{

  private PaymentFinishFragment fragment;

  DismissClickListener2(PaymentFinishFragment finishFragment)
  {
    fragment = finishFragment;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
