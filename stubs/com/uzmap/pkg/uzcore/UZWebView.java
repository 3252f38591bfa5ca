// Stand-in for the app engine's web view that hosts modules: it holds the Android Context and the
// widget's feature config (feature name -> param name -> value), as config.xml gives them.
package com.uzmap.pkg.uzcore;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

public class UZWebView {
	private final Context context;
	private final Map<String, Map<String, String>> features;

	public UZWebView(Context context, Map<String, Map<String, String>> features) {
		this.context = context;
		this.features = features;
	}

	public Context getContext() {
		return context;
	}

	public Map<String, String> getFeature(String name) {
		return features.getOrDefault(name, Collections.emptyMap());
	}
}
