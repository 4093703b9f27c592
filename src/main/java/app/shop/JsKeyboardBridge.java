/*
 * Exposes showKeyboard to JavaScript running in the given WebView; calling it opens the soft
 * keyboard for that view.
 */
package app.shop;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public final class JsKeyboardBridge
{
	private WebView view;
	JsKeyboardBridge(WebView view) {
		this.view = view;
	}

	@JavascriptInterface
	public final void showKeyboard() {
		UiUtils.showKeyboard(this.view.getContext(), this.view);
	}
}
