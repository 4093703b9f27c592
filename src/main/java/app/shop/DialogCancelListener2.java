/*
 * Negative-button listener for the dialog that confirms removing a page from the trace list; its
 * click does nothing beyond the dialog closing itself.
 */
package app.shop;

import android.content.DialogInterface;

final class DialogCancelListener2
  implements DialogInterface.OnClickListener
{
  private TraceSalePageFragment fragment;

  DialogCancelListener2(TraceSalePageFragment fragment)
  {
    this.fragment = fragment;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
