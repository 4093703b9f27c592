/*
 * A click listener that passes the dialog context's current uri to
 * UrlRouter.sendScreenViewWithCustomData.
 */
package app.shop;

import android.view.View;

final class ViewClickHandler
  implements View.OnClickListener
{
  private MemberCardPanel.ProductDialogContext router;

  ViewClickHandler(MemberCardPanel.ProductDialogContext dialogContext)
  {
    router = dialogContext;
  }

  public final void onClick(View view)
  {
    String uri = router.uri;
    UrlRouter.sendScreenViewWithCustomData(uri);
  }
}
