// Stand-in for the app engine's module base class: the engine creates each module with its
// UZWebView, and the module reads its Context and its widget config through it.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

public class UZModule {
	protected final Context mContext;
	private final UZWebView mWebView;

	public UZModule(UZWebView webView) {
		mWebView = webView;
		mContext = webView.getContext();
	}

	/** The param's value in the widget config's feature, null where it is absent. */
	public String getFeatureValue(String feature, String param) {
		return mWebView.getFeature(feature).get(param);
	}
}
