/*
 * Ties WebView page-load events to the owning StatementFragment's progress bar. The bar is shown
 * when a page starts and hidden when it finishes or an error is reported, so a failed load still
 * removes the progress indicator.
 */
package com.fenvetro.gft.android.ui.b;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class StatementWebViewClient extends WebViewClient {

	final StatementFragment fragment;
	
	StatementWebViewClient(final StatementFragment fragment) {
		super();
		this.fragment = fragment;
	} // end constructor

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		fragment.hideLoading();
	} // end onPageFinished

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		fragment.showLoading();
	} // end onPageStarted
	
	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		fragment.hideLoading();
	} // end onReceivedError

} // end StatementWebViewClient
