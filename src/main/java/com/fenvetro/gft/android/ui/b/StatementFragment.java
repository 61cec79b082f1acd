/*
 * Shows a statement page in a WebView. setUrl stores the address, and createView configures the
 * WebView and loads that address, while StatementWebViewClient shows and hides the progress bar
 * around each page load. setUrl must be called before the view is created, since the load uses
 * whatever url holds at that moment.
 */
package com.fenvetro.gft.android.ui.b;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.fenvetro.gft.android.R;
import com.fenvetro.gft.android.ui.generic.GenericFragment;

import java.util.List;

public final class StatementFragment extends GenericFragment {

	private String url;
	
	@Override
	protected final View createView(LayoutInflater inflater, ViewGroup container) {
		View fragment = super.createView(inflater, container);
		
		WebView webView = (WebView) fragment.findViewById(R.id.webView);
		webView.setWebViewClient(new StatementWebViewClient(this));
		// Overview mode with a wide viewport lays the page out at its own width. An initial scale
		// of 1 percent asks for the furthest zoom-out to fit the screen, and the zoom controls let
		// the user zoom back in.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setInitialScale(1);
		webView.loadUrl(url);
		
		return fragment;
	} // end createView
	
	public final void setUrl(String url) {
		this.url = url;
	} // end setUrl

	@Override
	protected final List getItems() {
		// Returns null because this screen offers no action items.
		return null;
	} // end getItems

	@Override
	protected final int getLayoutId() {
		return R.layout.statement;
	} // end getLayoutId

	@Override
	protected final int getContentId() {
		return R.id.webView;
	} // end getContentId

	/**
	 * Only the progress bar's visibility changes; the WebView itself is not hidden while a page
	 * loads.
	 */
	@Override
	public final void showLoading() {
		getProgressBar().setVisibility(View.VISIBLE);
	} // end showLoading

	@Override
	public final void hideLoading() {
		getProgressBar().setVisibility(View.GONE);
	} // end hideLoading
	
	@Override
	protected final int getProgressId() {
		return R.id.fragmentProgress;
	} // end getProgressId

} // end StatementFragment
