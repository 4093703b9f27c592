/*
 * Hosts a WebView as the fragment's whole content view, passes pause and resume on to it, and
 * destroys it only when the fragment itself is destroyed.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * 融合fragment與webview的Base Fragment
 */
public abstract class BaseWebFragment extends BaseFragment {
	public WebView	webView;
	public boolean	webViewCreated;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view rebuilt while the fragment lives gets a new WebView, so the old one is destroyed
		// first; webViewCreated stays true until onDestroyView.
		if (webView != null) {
			webView.destroy();
		}
		webView = new WebView(getActivity());
		webViewCreated = true;
		return webView;
	}
	
	@Override
	public void onResume() {
		webView.onResume();
		super.onResume();
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}
	
	@Override
	public void onDestroyView() {
		webViewCreated = false;
		super.onDestroyView();
	}
	
	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
	
}
