/*
 * WebView client that keeps every navigation inside the WebView it is attached to:
 * shouldOverrideUrlLoading loads the requested URL in the same view and reports the request as
 * handled, while onPageStarted only defers to the default behavior.
 */
package com.jalrovio.diwali.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LinkWebViewClient
	extends WebViewClient
{
	// ------------------------------------------------------------------------
	//  onPageStarted
	// ------------------------------------------------------------------------

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		super.onPageStarted(view, url, favicon);
	}

	// ------------------------------------------------------------------------
	//  shouldOverrideUrlLoading (nougat and above)
	// ------------------------------------------------------------------------

    @Override
	final public boolean shouldOverrideUrlLoading(WebView webView,
	                                        WebResourceRequest request)
	{
		String  url = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
				request.getUrl().toString() : request.toString();

		// Returning true tells the WebView that the host handled the request, so this explicit
		// loadUrl is what actually navigates.
		webView.loadUrl(url);
		return true;
	}
}
