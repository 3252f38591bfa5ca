package com.dorrobex.tencentCloudMta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatMultiAccount.AccountRequestType;
import com.tencent.stat.StatMultiAccount.AccountStatus;
import com.tencent.stat.StatMultiAccount.AccountType;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.lbs.StatGpsMonitor;
import com.uzmap.pkg.uzcore.UZWebView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each JS method through the module as the engine calls it, reading its answer and what reached the MTA stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TencentCloudMtaTest {
	/**
	 * init registers its activity lifecycle callbacks on this Application, which is why building
	 * an Activity later produces page records.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private Object module;

	@Before
	public void setUp() throws Exception {
		StatService.records.clear();
		StatConfig.settings.clear();
		StatConfig.customProperties.clear();
		// The monitor is a singleton whose last fix would otherwise survive into the next test's
		// getLastLocation.
		StatGpsMonitor.getInstance().lastLocation = null;
		module = load("AXJ3M7E8LF2P", "appstore");
	}

	/**
	 * A null argument leaves the param out, so the module reads it as absent. This differs from
	 * "", which is present but empty.
	 */
	private Object load(String appKey, String channel) throws Exception {
		Map<String, String> params = new HashMap<>();
		if (appKey != null) {
			params.put("androidAppKey", appKey);
		}
		if (channel != null) {
			params.put("channel", channel);
		}
		// The feature is named tencentCloudMta, the feature the module's config lookups are
		// expected to read.
		return ModuleExample.load(new UZWebView(app, Map.of("tencentCloudMta", params)));
	}

	private JSONObject call(String method, String args) throws Exception {
		return ModuleExample.call(module, method, args, app);
	}

	/** Calls after init and answers the records that the call left with the SDK. */
	private List<List<Object>> sent(String method, String args) throws Exception {
		call("init", "{}");
		StatService.records.clear();
		// Asserting success here makes a refused call fail at once, not later in a confusing
		// comparison of records.
		assertEquals(0, call(method, args).getInt("statusCode"));
		return StatService.records;
	}

	/**
	 * Arrays.asList equals the stub's own record lists element by element, so whole record lists
	 * can be compared directly.
	 */
	private static List<Object> record(Object... values) {
		return Arrays.asList(values);
	}

	/**
	 * Properties compare by their entries, so this matches the Properties the module builds from a
	 * {name, value} kvs object.
	 */
	private static Properties pair(String name, String value) {
		Properties properties = new Properties();
		properties.setProperty(name, value);
		return properties;
	}

	@Test
	public void initConfiguresStartsAndMonitorsPages() throws Exception {
		// Code 1 selects INSTANT, and maxBatchReportCount 50 overrides its default. The other
		// entries show init's defaults.
		JSONObject answer = call("init", "{\"reportStrategy\":1,\"maxBatchReportCount\":50}");
		assertTrue(answer.getBoolean("status"));
		assertEquals(0, answer.getInt("statusCode"));
		// settings is a LinkedHashMap, so this string also fixes the order in which init calls the
		// setters.
		assertEquals("{appKey=AXJ3M7E8LF2P, installChannel=appstore, statSendStrategy=INSTANT, enableSmartReporting=true, "
				+ "maxStoreEventCount=1024, maxBatchReportCount=50, maxSendRetryCount=3, sendPeriodMinutes=1440, "
				+ "maxParallelTimmingEvents=1024, maxReportEventLength=4096, debugEnable=false}", StatConfig.settings.toString());
		// setup() runs the Activity through resume, and pause() follows. The callbacks registered
		// by init turn these into a begin and an end of a page named after the Activity class.
		Robolectric.buildActivity(Activity.class).setup().pause();
		// The version "3.4.7" handed to startStatService comes from the module itself.
		assertEquals(Arrays.asList(record("startStatService", "AXJ3M7E8LF2P", "3.4.7"),
				record("trackBeginPage", "android.app.Activity"), record("trackEndPage", "android.app.Activity")),
				StatService.records);
	}

	@Test
	public void everyMethodBeforeInitAnswersMinusOne() throws Exception {
		for (String method : new String[] {"trackActiveBegin", "trackActiveEnd", "trackPageViewBegin", "trackPageViewEnd",
				"trackCustomKeyValueEvent", "trackCustomKeyValueEventBegin", "trackCustomKeyValueEventEnd", "trackCustomEvent",
				"trackCustomEventBegin", "trackCustomEventEnd", "commitCachedStats", "reportAccountExt", "removeAccountExt",
				"getCustomProperty", "reportAppMonitorStat", "setUserProperty", "reportQQ", "trackError", "trackException",
				"startMonitor", "stopMonitor", "getLastLocation"}) {
			// The method name is the assertion message, so a failure says which method answered
			// wrongly.
			assertEquals(method, -1, call(method, "{}").getInt("statusCode"));
		}
		assertTrue(StatService.records.isEmpty());
	}

	@Test
	public void configWithoutAppKeyOrChannelRefusesInit() throws Exception {
		// One module lacks the app key and the other lacks the channel. Both refuse init with
		// 1000. reportQQ then answering -1 shows the module stayed uninitialized, and the empty
		// settings show the refusal came before any StatConfig setter ran.
		for (Object incomplete : new Object[] {load(null, "appstore"), load("AXJ3M7E8LF2P", null)}) {
			module = incomplete;
			assertEquals(1000, call("init", "{}").getInt("statusCode"));
			assertEquals(-1, call("reportQQ", "{\"qq\":\"10001\"}").getInt("statusCode"));
		}
		assertTrue(StatService.records.isEmpty());
		assertTrue(StatConfig.settings.isEmpty());
	}

	@Test
	public void serviceThatRefusesToStartAnswers1000WithTheError() throws Exception {
		// An empty key passes the presence check, but startStatService throws. init then answers
		// 1000 with the exception's text in msg and leaves the module uninitialized.
		module = load("", "appstore");
		JSONObject answer = call("init", "{}");
		assertEquals(1000, answer.getInt("statusCode"));
		assertTrue(answer.getString("msg"), answer.getString("msg").contains("MtaSDkException: appKey is empty"));
		assertEquals(-1, call("reportQQ", "{\"qq\":\"10001\"}").getInt("statusCode"));
	}

	@Test
	public void reportStrategyCodesSelectTheirStrategyAndOthersLeaveIt() throws Exception {
		StatReportStrategy[] strategies = {StatReportStrategy.INSTANT, StatReportStrategy.BATCH, StatReportStrategy.APP_LAUNCH,
				StatReportStrategy.ONLY_WIFI, StatReportStrategy.PERIOD, StatReportStrategy.DEVELOPER,
				StatReportStrategy.ONLY_WIFI_NO_CACHE};
		// Code n selects strategies[n - 1]: for example, 4 selects ONLY_WIFI.
		for (int code = 1; code <= 7; code++) {
			call("init", "{\"reportStrategy\":" + code + "}");
			assertEquals(strategies[code - 1], StatConfig.settings.get("statSendStrategy"));
		}
		// Codes 0 and 8 lie outside 1..7 and leave the strategy that code 7 set, so an unknown
		// code never resets it.
		call("init", "{\"reportStrategy\":0}");
		call("init", "{\"reportStrategy\":8}");
		assertEquals(StatReportStrategy.ONLY_WIFI_NO_CACHE, StatConfig.settings.get("statSendStrategy"));
	}

	@Test
	public void everyRequiredArgumentMissingAnswers1000() throws Exception {
		call("init", "{}");
		StatService.records.clear();
		// Each call leaves out, or passes as null, an argument the method needs. For example,
		// pageName null counts as missing, getCustomProperty needs key, reportAppMonitorStat needs
		// interface and trackException needs userInfo.
		String[][] calls = {{"trackPageViewBegin", "{}"}, {"trackPageViewEnd", "{\"pageName\":null}"},
				{"trackCustomKeyValueEvent", "{\"eventId\":\"share\"}"}, {"trackCustomKeyValueEventBegin", "{\"kvs\":{}}"},
				{"trackCustomKeyValueEventEnd", "{\"eventId\":\"video\"}"}, {"trackCustomEvent", "{\"args\":\"a\"}"},
				{"trackCustomEventBegin", "{\"eventId\":\"checkout\"}"}, {"trackCustomEventEnd", "{\"args\":\"a\"}"},
				{"commitCachedStats", "{}"}, {"reportAccountExt", "{}"}, {"removeAccountExt", "{}"},
				{"getCustomProperty", "{\"defaultValue\":\"light\"}"}, {"reportAppMonitorStat", "{\"returnCode\":200}"},
				{"setUserProperty", "{}"}, {"reportQQ", "{}"}, {"trackError", "{}"},
				{"trackException", "{\"name\":\"E\",\"reason\":\"R\"}"}};
		for (String[] missing : calls) {
			assertEquals(missing[0], 1000, call(missing[0], missing[1]).getInt("statusCode"));
		}
		// No call refused for a missing argument reaches the SDK.
		assertTrue(StatService.records.isEmpty());
	}

	@Test
	public void trackActiveBeginAndEndResumeAndPause() throws Exception {
		// trackActiveBegin becomes onResume, and trackActiveEnd becomes onPause.
		sent("trackActiveBegin", "{}");
		assertEquals(0, call("trackActiveEnd", "{}").getInt("statusCode"));
		assertEquals(Arrays.asList(record("onResume"), record("onPause")), StatService.records);
	}

	@Test
	public void pageViewBeginAndEndTrackThePage() throws Exception {
		sent("trackPageViewBegin", "{\"pageName\":\"home\"}");
		assertEquals(0, call("trackPageViewEnd", "{\"pageName\":\"home\"}").getInt("statusCode"));
		assertEquals(Arrays.asList(record("trackBeginPage", "home"), record("trackEndPage", "home")), StatService.records);
	}

	@Test
	public void customKeyValueEventSendsTheKvsPair() throws Exception {
		// kvs is one {name, value} object, and it becomes the single Properties entry
		// target=wechat.
		assertEquals(Arrays.asList(record("trackCustomKVEvent", "share", pair("target", "wechat"))),
				sent("trackCustomKeyValueEvent", "{\"eventId\":\"share\",\"kvs\":{\"name\":\"target\",\"value\":\"wechat\"}}"));
	}

	@Test
	public void timedCustomKeyValueEventBeginsAndEnds() throws Exception {
		String args = "{\"eventId\":\"video\",\"kvs\":{\"name\":\"title\",\"value\":\"intro\"}}";
		sent("trackCustomKeyValueEventBegin", args);
		assertEquals(0, call("trackCustomKeyValueEventEnd", args).getInt("statusCode"));
		assertEquals(Arrays.asList(record("trackCustomBeginKVEvent", "video", pair("title", "intro")),
				record("trackCustomEndKVEvent", "video", pair("title", "intro"))), StatService.records);
	}

	@Test
	public void customEventSendsItsArgs() throws Exception {
		assertEquals(Arrays.asList(record("trackCustomEvent", "buy", "vip_month")),
				sent("trackCustomEvent", "{\"eventId\":\"buy\",\"args\":\"vip_month\"}"));
	}

	@Test
	public void timedCustomEventBeginsAndEnds() throws Exception {
		sent("trackCustomEventBegin", "{\"eventId\":\"checkout\",\"args\":\"cart\"}");
		assertEquals(0, call("trackCustomEventEnd", "{\"eventId\":\"checkout\",\"args\":\"cart\"}").getInt("statusCode"));
		assertEquals(Arrays.asList(record("trackCustomBeginEvent", "checkout", "cart"),
				record("trackCustomEndEvent", "checkout", "cart")), StatService.records);
	}

	@Test
	public void commitCachedStatsCommitsMaxCount() throws Exception {
		assertEquals(Arrays.asList(record("commitEvents", 20)), sent("commitCachedStats", "{\"maxCount\":20}"));
	}

	@Test
	public void reportAccountExtSendsTheAccount() throws Exception {
		// Account type 1000 maps to OPEN_WEIXIN, request type 2 to REFLESH_TOKEN and status 0 to
		// LOGOUT. Both dates pass through unchanged as seconds.
		assertEquals(Arrays.asList(record("reportMultiAccount", AccountType.OPEN_WEIXIN, "wx_7f3a21",
				AccountRequestType.REFLESH_TOKEN, AccountStatus.LOGOUT, 1798761600L, 1797552000L)),
				sent("reportAccountExt", "{\"userInfo\":{\"accountType\":1000,\"account\":\"wx_7f3a21\",\"requestType\":2,"
						+ "\"accountStatus\":0,\"expireDate\":1798761600,\"lastUpdateDate\":1797552000}}"));
	}

	@Test
	public void accountTypeCodesReportAndRemoveTheirTypeAndUnknownUndefined() throws Exception {
		call("init", "{}");
		// AccountType lists UNDEFINED, then the types of these codes in this order.
		int[] codes = {7, 1, 2, 3, 1000, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013, 1014,
				1015, 2000, 2001};
		// Records are cleared every round, so get(0) is the report, whose element 1 is the type,
		// and get(1) is the removal.
		for (int i = 0; i < codes.length; i++) {
			StatService.records.clear();
			call("reportAccountExt", "{\"userInfo\":{\"account\":\"a\",\"accountType\":" + codes[i] + "}}");
			call("removeAccountExt", "{\"accountType\":" + codes[i] + "}");
			assertEquals(AccountType.values()[i], StatService.records.get(0).get(1));
			assertEquals(record("removeMultiAccount", AccountType.values()[i]), StatService.records.get(1));
		}
	}

	@Test
	public void accountRequestAndStatusCodesMapAndDefaultsComeFromNow() throws Exception {
		call("init", "{}");
		AccountRequestType[] requestTypes = {AccountRequestType.UNDEFINED, AccountRequestType.NORMAL_LOGIN,
				AccountRequestType.REFLESH_TOKEN, AccountRequestType.EXCH_SHORT_TOKEN, AccountRequestType.EXCH_3PART_TOKEN};
		AccountStatus[] statuses = {AccountStatus.LOGOUT, AccountStatus.NORMAL, AccountStatus.UNDEFINED};
		// Request code n maps to requestTypes[n]. Status 0 maps to LOGOUT, 1 to NORMAL, and 2 or
		// more to UNDEFINED: code 4 gives EXCH_3PART_TOKEN with UNDEFINED.
		for (int code = 0; code < 5; code++) {
			call("reportAccountExt", "{\"userInfo\":{\"account\":\"a\",\"requestType\":" + code + ",\"accountStatus\":" + code + "}}");
			// Records are not cleared in this loop, so the last one is the report just made.
			List<Object> sent = StatService.records.get(StatService.records.size() - 1);
			assertEquals(requestTypes[code], sent.get(3));
			assertEquals(statuses[Math.min(code, 2)], sent.get(4));
		}
		// Now in seconds, taken before the call that fills the dates in.
		long now = System.currentTimeMillis() / 1000;
		// With no type, request type or status, and a non-positive expireDate, the module sends
		// UNDEFINED for all three. It sets the expiry to one day after now and the last update to
		// now.
		call("reportAccountExt", "{\"userInfo\":{\"account\":\"a\",\"expireDate\":-5}}");
		List<Object> sent = StatService.records.get(StatService.records.size() - 1);
		assertEquals(record(AccountType.UNDEFINED, "a", AccountRequestType.UNDEFINED, AccountStatus.UNDEFINED),
				sent.subList(1, 5));
		// The longs widen to doubles here, so a delta of 2 allows the call to run up to two
		// seconds after now was taken.
		assertEquals(now + 24 * 60 * 60, (long) sent.get(5), 2);
		assertEquals(now, (long) sent.get(6), 2);
	}

	@Test
	public void getCustomPropertyAnswersTheBackendValueElseTheDefault() throws Exception {
		// Stands for a value the backend configured before the app started.
		StatConfig.customProperties.put("theme", "dark");
		call("init", "{}");
		assertEquals("dark", call("getCustomProperty", "{\"key\":\"theme\",\"defaultValue\":\"light\"}").getString("value"));
		// An unknown key with no defaultValue answers "", so the default itself defaults to "".
		assertEquals("", call("getCustomProperty", "{\"key\":\"banner\"}").getString("value"));
	}

	@Test
	public void reportAppMonitorStatSendsTheCallAndLeavesNonPositiveSizesUnset() throws Exception {
		// The sizes and time arrive as longs, while returnCode, resultType and sampling stay ints.
		assertEquals(Arrays.asList(record("reportAppMonitorStat", "api/order", 512L, 2048L, 230L, 200, 1, 5)),
				sent("reportAppMonitorStat", "{\"interface\":\"api/order\",\"requestPackageSize\":512,"
						+ "\"responsePackageSize\":2048,\"consumeMilliseconds\":230,\"returnCode\":200,\"resultType\":1,\"sampling\":5}"));
		// A zero or negative size or time is never set, so each reads 0. resultType 3 is not set
		// either, and the absent returnCode and sampling stay 0. get(1) holds this call's record
		// because get(0) holds the call made through sent.
		call("reportAppMonitorStat", "{\"interface\":\"api/order\",\"requestPackageSize\":0,\"responsePackageSize\":-1,"
				+ "\"consumeMilliseconds\":-230,\"resultType\":3}");
		assertEquals(record("reportAppMonitorStat", "api/order", 0L, 0L, 0L, 0, 0, 0), StatService.records.get(1));
	}

	@Test
	public void setUserPropertySendsEveryValueAsText() throws Exception {
		// The number 30 and the boolean true reach the SDK as the strings "30" and "true".
		assertEquals(Arrays.asList(record("reportCustomProperty", "{\"gender\":\"f\",\"age\":\"30\",\"vip\":\"true\"}")),
				sent("setUserProperty", "{\"user\":{\"gender\":\"f\",\"age\":30,\"vip\":true}}"));
	}

	@Test
	public void reportQQSendsTheNumber() throws Exception {
		assertEquals(Arrays.asList(record("reportQQ", "10001")), sent("reportQQ", "{\"qq\":\"10001\"}"));
	}

	@Test
	public void trackErrorReportsTheError() throws Exception {
		assertEquals(Arrays.asList(record("reportError", "order list failed")),
				sent("trackError", "{\"error\":\"order list failed\"}"));
	}

	@Test
	public void trackExceptionReportsTheComposedMessage() throws Exception {
		// The message joins name, reason and userInfo's JSON text, each behind a fixed label and
		// separated by two spaces.
		assertEquals(Arrays.asList(record("reportException", "异常名称：E  错误信息：R  详细信息：{\"a\":1}")),
				sent("trackException", "{\"name\":\"E\",\"reason\":\"R\",\"userInfo\":{\"a\":1}}"));
	}

	@Test
	public void monitorHearsFixesUntilStoppedAndGetLastLocationAnswersTheLast() throws Exception {
		call("init", "{}");
		// Before any monitor runs there is no fix, and the answer still succeeds but has no
		// location key.
		JSONObject none = call("getLastLocation", "{}");
		assertEquals(0, none.getInt("statusCode"));
		assertFalse(none.has("location"));
		assertEquals(0, call("startMonitor", "{}").getInt("statusCode"));
		// Heard while the monitor is started, so it becomes the last location.
		ModuleExample.reportFix(app, 39.9042, 116.4074);
		assertEquals(0, call("stopMonitor", "{}").getInt("statusCode"));
		// Reported after stopMonitor, so it is not heard and does not replace the first fix.
		ModuleExample.reportFix(app, 31.2304, 121.4737);
		JSONObject answer = call("getLastLocation", "{}");
		assertEquals(0, answer.getInt("statusCode"));
		assertEquals("{\"lat\":39.9042,\"lon\":116.4074}", answer.getJSONObject("location").toString());
	}
}
