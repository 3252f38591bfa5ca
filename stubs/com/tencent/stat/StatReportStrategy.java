// Stand-in for the MTA stats SDK: the ways the SDK may send its cached stats.
package com.tencent.stat;

public enum StatReportStrategy {
	INSTANT, BATCH, APP_LAUNCH, ONLY_WIFI, PERIOD, DEVELOPER, ONLY_WIFI_NO_CACHE
}
