// Stand-in for the MTA stats SDK's service and its stats server: it records, in order, each call
// that reaches it as the method's name followed by the values it was handed, where a run reads them.
package com.tencent.stat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.json.JSONObject;

public class StatService {
	public static final List<List<Object>> records = new ArrayList<>();
	private static Context context;

	private static void record(Object... values) {
		records.add(Arrays.asList(values));
	}

	/** The Context that the service was started with. */
	public static Context getContext() {
		return context;
	}

	public static void startStatService(Context context, String appKey, String version) throws MtaSDkException {
		if (appKey == null || appKey.isEmpty()) {
			throw new MtaSDkException("appKey is empty");
		}
		StatService.context = context;
		record("startStatService", appKey, version);
	}

	/** Each activity's resume and pause become the begin and end of a page named by its class. */
	public static void registerActivityLifecycleCallbacks(Application application) {
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityResumed(Activity activity) {
				trackBeginPage(activity, activity.getClass().getName());
			}

			public void onActivityPaused(Activity activity) {
				trackEndPage(activity, activity.getClass().getName());
			}

			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
			public void onActivityStarted(Activity activity) {}
			public void onActivityStopped(Activity activity) {}
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
			public void onActivityDestroyed(Activity activity) {}
		});
	}

	public static void onResume(Context context) {
		record("onResume");
	}

	public static void onPause(Context context) {
		record("onPause");
	}

	public static void trackBeginPage(Context context, String pageName) {
		record("trackBeginPage", pageName);
	}

	public static void trackEndPage(Context context, String pageName) {
		record("trackEndPage", pageName);
	}

	public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
		record("trackCustomKVEvent", eventId, properties);
	}

	public static void trackCustomBeginKVEvent(Context context, String eventId, Properties properties) {
		record("trackCustomBeginKVEvent", eventId, properties);
	}

	public static void trackCustomEndKVEvent(Context context, String eventId, Properties properties) {
		record("trackCustomEndKVEvent", eventId, properties);
	}

	public static void trackCustomEvent(Context context, String eventId, String args) {
		record("trackCustomEvent", eventId, args);
	}

	public static void trackCustomBeginEvent(Context context, String eventId, String args) {
		record("trackCustomBeginEvent", eventId, args);
	}

	public static void trackCustomEndEvent(Context context, String eventId, String args) {
		record("trackCustomEndEvent", eventId, args);
	}

	public static void commitEvents(Context context, int maxCount) {
		record("commitEvents", maxCount);
	}

	public static void reportMultiAccount(Context context, StatMultiAccount account) {
		record("reportMultiAccount", account.type, account.account, account.requestType, account.status,
				account.expireTimeSec, account.lastTimeSec);
	}

	public static void removeMultiAccount(Context context, StatMultiAccount.AccountType type) {
		record("removeMultiAccount", type);
	}

	public static void reportAppMonitorStat(Context context, StatAppMonitor monitor) {
		record("reportAppMonitorStat", monitor.interfaceName, monitor.reqSize, monitor.respSize,
				monitor.millisecondsConsume, monitor.returnCode, monitor.resultType, monitor.sampling);
	}

	public static void reportCustomProperty(Context context, JSONObject properties) {
		record("reportCustomProperty", properties.toString());
	}

	public static void reportQQ(Context context, String qq) {
		record("reportQQ", qq);
	}

	public static void reportError(Context context, String error) {
		record("reportError", error);
	}

	public static void reportException(Context context, Throwable exception) {
		record("reportException", exception.getMessage());
	}
}
