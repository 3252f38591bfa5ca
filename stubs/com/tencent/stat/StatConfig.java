// Stand-in for the MTA stats SDK's settings: it keeps what it is set to in settings, by name.
// customProperties stands in for the parameters that the stats backend configures for the app.
package com.tencent.stat;

import android.content.Context;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StatConfig {
	public static final Map<String, Object> settings = new LinkedHashMap<>();
	public static final Map<String, String> customProperties = new HashMap<>();

	public static void setAppKey(Context context, String appKey) {
		settings.put("appKey", appKey);
	}

	public static void setInstallChannel(Context context, String channel) {
		settings.put("installChannel", channel);
	}

	public static void setStatSendStrategy(StatReportStrategy strategy) {
		settings.put("statSendStrategy", strategy);
	}

	public static void setEnableSmartReporting(boolean enable) {
		settings.put("enableSmartReporting", enable);
	}

	public static void setMaxStoreEventCount(int count) {
		settings.put("maxStoreEventCount", count);
	}

	public static void setMaxBatchReportCount(int count) {
		settings.put("maxBatchReportCount", count);
	}

	public static void setMaxSendRetryCount(int count) {
		settings.put("maxSendRetryCount", count);
	}

	public static void setSendPeriodMinutes(int minutes) {
		settings.put("sendPeriodMinutes", minutes);
	}

	public static void setMaxParallelTimmingEvents(int count) {
		settings.put("maxParallelTimmingEvents", count);
	}

	public static void setMaxReportEventLength(int length) {
		settings.put("maxReportEventLength", length);
	}

	public static void setDebugEnable(boolean enable) {
		settings.put("debugEnable", enable);
	}

	/** The custom parameter that the backend configured for key, else defaultValue. */
	public static String getCustomProperty(String key, String defaultValue) {
		return customProperties.getOrDefault(key, defaultValue);
	}
}
