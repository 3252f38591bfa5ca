// Stand-in for the app engine's context of one JS call: the call's arguments (read with
// JSONObject's own opt and isNull methods), the Context, and the JS callback that success answers.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext extends JSONObject {
	private final Context context;
	private final Consumer<JSONObject> callback;

	public UZModuleContext(String args, Context context, Consumer<JSONObject> callback) throws JSONException {
		super(args);
		this.context = context;
		this.callback = callback;
	}

	public Context getContext() {
		return context;
	}

	/** Hands ret to the JS callback; delete says whether the callback is done with (the stand-in keeps none). */
	public void success(JSONObject ret, boolean delete) {
		callback.accept(ret);
	}
}
