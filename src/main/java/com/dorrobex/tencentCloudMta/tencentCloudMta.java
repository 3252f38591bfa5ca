/*
 * Bridges script calls from a web view to the MTA statistics SDK; each public jsmethod_ method
 * reads its arguments from a UZModuleContext, calls StatService, StatConfig or StatGpsMonitor, and
 * answers with a JSON object holding status, statusCode and msg. The constructor checks the module
 * config for an app key and channel, and jsmethod_init uses them to configure and start the SDK.
 * Every other method first checks the shared isInit flag and answers statusCode -1 until init has
 * started the service. A missing required argument gives statusCode 1000 and success gives 0.
 * Every branch, failures included, answers through moduleContext.success.
 */
package com.dorrobex.tencentCloudMta;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatAppMonitor;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatMultiAccount;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.tencent.stat.lbs.StatGpsMonitor;
import com.tencent.stat.lbs.StatGpsOption;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Iterator;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

public class tencentCloudMta extends UZModule {
	static String TAG = "tencentCloudMta";
	/**
	 * Recorded once in the constructor and never changed afterwards. When false, jsmethod_init
	 * reports statusCode 1000 and makes no SDK call at all, so isInit also stays false.
	 */
	private boolean isHasAppKey = true;
	/**
	 * Per module instance and starts false. Only the success path of jsmethod_init sets it. While
	 * it is false, every other jsmethod_ returns status false with statusCode -1 before it reads
	 * any argument.
	 */
	private boolean isInit = false;

	/**
	 * Reads both config values up front so that init can refuse early. Only null is tested here: a
	 * value that is present but empty still counts as configured.
	 */
	public tencentCloudMta(UZWebView webView) {
		super(webView);
		String androidAppKey = getFeatureValue("tencentCloudMta", "androidAppKey");
		String channel = getFeatureValue("tencentCloudMta", "channel");
		// Either value missing is enough to block init. For example, an app key with no channel
		// still sets isHasAppKey to false.
		if (androidAppKey == null||channel==null) {
			isHasAppKey=false;
		}
	}
	
	/**
	 * 【必选】功能：MTA初始化
	 * appKey与channel取自config配置；传入参数reportStrategy为数据发送策略，其余为上报相关参数
	 */
	@SuppressWarnings("null")
	public void jsmethod_init(UZModuleContext moduleContext) {
		// This branch sends its answer and returns without touching StatConfig, so a misconfigured
		// build never reaches startStatService.
		if (!isHasAppKey){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", 1000);
				ret.put("msg", "请确认config已配置!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		}else{
		//app_key
	 	String appKey = getFeatureValue("tencentCloudMta", "androidAppKey");
	 	//channel
	 	String channel = getFeatureValue("tencentCloudMta", "channel");
	 	//策略
	 	int reportStrategy = moduleContext.optInt("reportStrategy");
	 	//允许的最大缓存event个数，默认值：1024
	 	int maxStoreEventCount = moduleContext.optInt("maxStoreEventCount",1024);
	 	//批量发送条数，默认值：30
	 	int maxBatchReportCount = moduleContext.optInt("maxBatchReportCount",30);
	 	//发送失败后的最大重试次数，默认值：3
	 	int maxSendRetryCount = moduleContext.optInt("maxSendRetryCount",3);
	 	//定时发送间隔，单位为分钟，默认值：1440
	 	int sendPeriodMinutes = moduleContext.optInt("sendPeriodMinutes",1440);
	 	//最大并行计时事件个数，默认值：1024
	 	int maxParallelTimmingEvents = moduleContext.optInt("maxParallelTimmingEvents",1024);
	 	//单条上报event的最大长度，默认值：4096
	 	int maxReportEventLength = moduleContext.optInt("maxReportEventLength",4096);
	 	
	 	// The key and channel are read again from config rather than taken from the call, so
	 	// script arguments cannot override them. Both are applied before the try block that starts
	 	// the service.
	 	StatConfig.setAppKey(moduleContext.getContext(), appKey);
		StatConfig.setInstallChannel(moduleContext.getContext(), channel);
		
	 	// Maps the numeric reportStrategy argument to an SDK strategy. For example, 2 selects
	 	// BATCH and 5 selects PERIOD. A value outside 1 to 7 matches no case, so
	 	// setStatSendStrategy is not called from here at all.
	 	switch(reportStrategy){
	 		//1 INSTANT：实时发送
	 		case 1:
	 			StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
	 		break;
	 		//2 BATCH：批量发送
	 		case 2:
	 			StatConfig.setStatSendStrategy(StatReportStrategy.BATCH);
	 		break;
	 		//3 APP_LAUNCH：启动时发送
	 		case 3:
	 			StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
	 		break;
	 		//4 ONLY_WIFI：仅在WIFI网络下发送
	 		case 4:
	 			StatConfig.setStatSendStrategy(StatReportStrategy.ONLY_WIFI);
	 		break;
	 		//5 PERIOD：周期发送
	 		case 5:
	 			StatConfig.setStatSendStrategy(StatReportStrategy.PERIOD);
	 		break;
	 		//6 DEVELOPER：由开发者调用MTASDK发送
	 		case 6:
	 			StatConfig.setStatSendStrategy(StatReportStrategy.DEVELOPER);
	 		break;
	 		//7 ONLY_WIFI_NO_CACHE：仅在WIFI环境才进行发送，且不缓存
	 		case 7:
	 			// As the last case, it can end without a break: control falls out of the switch
	 			// either way.
	 			StatConfig.setStatSendStrategy(StatReportStrategy.ONLY_WIFI_NO_CACHE);
		}
		// Smart reporting and the debug flag below are fixed here whatever the caller passes. The
		// six limits in between come from the call, or from the defaults read above (for example
		// 1024 cached events, 30 per batch, 3 retries).
		StatConfig.setEnableSmartReporting(true);//启用智能上报
	 	StatConfig.setMaxStoreEventCount(maxStoreEventCount);
	 	StatConfig.setMaxBatchReportCount(maxBatchReportCount);
	 	StatConfig.setMaxSendRetryCount(maxSendRetryCount);
	 	StatConfig.setSendPeriodMinutes(sendPeriodMinutes);
	 	StatConfig.setMaxParallelTimmingEvents(maxParallelTimmingEvents);
	 	StatConfig.setMaxReportEventLength(maxReportEventLength);
	 	StatConfig.setDebugEnable(false);//debug模式
	 	
	 	// The lifecycle registration needs an Application, so the application context of the
	 	// inherited mContext is cast to one. If that context were not an Application, the cast
	 	// would throw before the service starts.
	 	Context context =mContext.getApplicationContext();
	 	//进行统计页面生命周期的监控
		StatService.registerActivityLifecycleCallbacks((Application)context);
		
		//初始化LBS定位模块
		StatGpsOption statGpsOption = new StatGpsOption();//最小触发时间和最小变化量
		// The two GPS thresholds are hard-coded; only the StatGpsOption setters give them meaning.
		// The monitor is initialised here but not started: jsmethod_startMonitor does that later.
		statGpsOption.setMinTime(10);//每次触发最小时间
		statGpsOption.setMinDistance(1000);//每次最小触发变化量
		StatGpsMonitor.getInstance().init(statGpsOption);//根据最小触发时间和最小变化量初始化LBS定位模块
	 	try {
			// Only this call sits inside the try. If it throws MtaSDkException, control skips
			// straight to the catch and isInit is left unchanged, while the lifecycle registration
			// and GPS init above have already run. A repeated init call runs all of these steps
			// again.
			StatService.startStatService(moduleContext.getContext(), appKey, "3.4.7");
	 		// This flag is the only gate for all other methods. It is set once the service has
	 		// started and never cleared, so repeated init calls do not reset it.
	 		isInit = true;
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("statusCode", 0);
				ret.put("msg", "MTA初始化成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		} catch (MtaSDkException e) {
			// MTA初始化失败
			JSONObject ret = new JSONObject();
			// The failure answer appends the exception's string form to msg and reuses statusCode
			// 1000, the same code as a missing config. The caller can only tell the two apart by
			// the message text.
			try {
				ret.put("status", false);
				ret.put("statusCode", 1000);
				ret.put("msg", "MTA初始化失败" + e);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			moduleContext.success(ret, true);
		}
		}
	}
	
	/**
	 * 【可选】功能：手动开始活跃统计
	 */
	public void jsmethod_trackActiveBegin(UZModuleContext moduleContext) {
		// Every jsmethod_ below starts with this same guard and answer: status false, statusCode
		// -1 and the same message. Its effect rests on isInit alone, so it does not matter which
		// of the two init failures left it false.
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 填写回调
		}else{
			// Maps the script-level begin call onto the SDK's onResume. It takes no arguments, so
			// the only way it can fail is the isInit guard.
			StatService.onResume(moduleContext.getContext());
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("statusCode", 0);
				ret.put("msg", "trackActiveBegin成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		}
	}
	
	/**
	 * 【可选】功能：手动结束活跃统计
	 */
	public void jsmethod_trackActiveEnd(UZModuleContext moduleContext) {
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// The counterpart to trackActiveBegin: onPause here closes what onResume opened.
			// Nothing in this module enforces the begin and end order; it is left to the caller.
			StatService.onPause(moduleContext.getContext());
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("statusCode", 0);
				ret.put("msg", "trackActiveEnd成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		}
	}
	
	/**
	 * 【可选】功能：开始页面统计
	 */
	public void jsmethod_trackPageViewBegin(UZModuleContext moduleContext) {
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// isNull is checked before optString, so an absent pageName gives statusCode 1000
			// instead of passing a default string into the SDK.
			if(moduleContext.isNull("pageName")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数pageName是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				String pageName = moduleContext.optString("pageName");
				// The begin half of a page timing. jsmethod_trackPageViewEnd passes the same kind
				// of pageName to trackEndPage, and the caller has to use identical names in both
				// calls for them to refer to the same page.
				StatService.trackBeginPage(moduleContext.getContext(), pageName);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackPageViewBegin成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}
	
	/**
	 * 【可选】功能：结束页面统计
	 */
	public void jsmethod_trackPageViewEnd(UZModuleContext moduleContext) {
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			if(moduleContext.isNull("pageName")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数pageName是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				String pageName = moduleContext.optString("pageName");
				// Same validation as the begin method. Only the SDK call differs: trackEndPage
				// instead of trackBeginPage.
				StatService.trackEndPage(moduleContext.getContext(), pageName);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackPageViewEnd成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}
	
	/**
	 * 【可选】功能：事件详细数据自定义（发送键值对）
	 */
	public void jsmethod_trackCustomKeyValueEvent(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// Both arguments are required. If either one is absent, no properties are built and
			// the SDK is not called.
			if(moduleContext.isNull("eventId")||moduleContext.isNull("kvs")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数eventId、kvs是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				String eventId = moduleContext.optString("eventId");
				// Only kvs has been checked for null. Its inner "name" and "value" are not, so
				// optString hands over its default for a missing inner key.
				JSONObject kvs = moduleContext.optJSONObject("kvs");
				String name = kvs.optString("name");
				String value = kvs.optString("value");
				Properties properties = new Properties();
				// Exactly one property is sent per call. For example, kvs
				// {"name":"level","value":"3"} becomes the single property level=3, and any other
				// keys in kvs are ignored.
				properties.setProperty(name, value);
				// The one-shot variant: the event is reported right away, with no begin or end
				// pairing.
				StatService.trackCustomKVEvent(moduleContext.getContext(), eventId, properties);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackCustomKeyValueEvent成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}
	
	/**
	 * 【可选】功能：开始定义自定事件（开始发送键值对）
	 */
	public void jsmethod_trackCustomKeyValueEventBegin(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			if(moduleContext.isNull("eventId")||moduleContext.isNull("kvs")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数eventId、kvs是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				String eventId = moduleContext.optString("eventId");
				JSONObject kvs = moduleContext.optJSONObject("kvs");
				String name = kvs.optString("name");
				String value = kvs.optString("value");
				Properties properties = new Properties();
				properties.setProperty(name, value);
				// This method builds its properties exactly as trackCustomKeyValueEvent does but
				// opens a timed event. The end method repeats the same single-property
				// construction.
				StatService.trackCustomBeginKVEvent(moduleContext.getContext(), eventId, properties);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackCustomKeyValueEventBegin成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}
	
	/**
	 * 【可选】功能：结束定义自定事件（结束发送键值对）
	 */
	public void jsmethod_trackCustomKeyValueEventEnd(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			if(moduleContext.isNull("eventId")||moduleContext.isNull("kvs")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数eventId、kvs是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				String eventId = moduleContext.optString("eventId");
				JSONObject kvs = moduleContext.optJSONObject("kvs");
				String name = kvs.optString("name");
				String value = kvs.optString("value");
				Properties properties = new Properties();
				properties.setProperty(name, value);
				// Closes the timed key-value event by its eventId. The properties are rebuilt from
				// this call's kvs, not carried over from the begin call.
				StatService.trackCustomEndKVEvent(moduleContext.getContext(), eventId, properties);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackCustomKeyValueEventEnd成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：进行自定事件数据自定义
	 */
	public void jsmethod_trackCustomEvent(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			//判断是否含有参数  eventId、args
			if(moduleContext.isNull("eventId")||moduleContext.isNull("args")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数eventId、args是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				String eventId = moduleContext.optString("eventId");
				// args is read as a single string even if the caller passed another JSON type,
				// because optString converts the value to its string form.
				String args = moduleContext.optString("args");
				// Sends eventId with one string argument. The Begin and End variants below differ
				// from this method only in the StatService call they make.
				StatService.trackCustomEvent(moduleContext.getContext(), eventId, args);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackCustomEvent成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：开始自定事件数据自定义
	 */
	public void jsmethod_trackCustomEventBegin(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
				if(moduleContext.isNull("eventId")||moduleContext.isNull("args")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数eventId、args是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				String eventId = moduleContext.optString("eventId");
				String args = moduleContext.optString("args");
				// Opens a timed custom event. Argument checks and the conversion of args match
				// jsmethod_trackCustomEvent.
				StatService.trackCustomBeginEvent(moduleContext.getContext(), eventId, args);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackCustomEventBegin成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：结束自定事件数据自定义
	 */
	public void jsmethod_trackCustomEventEnd(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			if(moduleContext.isNull("eventId")||moduleContext.isNull("args")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数eventId、args是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				String eventId = moduleContext.optString("eventId");
				String args = moduleContext.optString("args");
				// Closes the timed custom event started by trackCustomEventBegin, again with
				// eventId and a string args.
				StatService.trackCustomEndEvent(moduleContext.getContext(), eventId, args);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackCustomEventEnd成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：触发缓存数据发送事件
	 */
	public void jsmethod_commitCachedStats(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// maxCount has no default and must be passed explicitly; its value goes to
			// commitEvents unchanged.
			if(moduleContext.isNull("maxCount")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数maxCount是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				int maxCount = moduleContext.optInt("maxCount");
				// Asks the SDK to send up to maxCount cached events now, whatever send strategy
				// init chose. The answer only says the call was made, not how many events were
				// sent.
				StatService.commitEvents(moduleContext.getContext(), maxCount);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "commitCachedStats成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：多身份登录(上报)
	 */
	public void jsmethod_reportAccountExt(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			//判断是否含有参数  userInfo
			if(moduleContext.isNull("userInfo")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数userInfo是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				// Each field below has its own default, which the switches then map. An absent
				// accountType (0), requestType (-1) and accountStatus (-1) all end in an UNDEFINED
				// case.
				JSONObject userInfo = moduleContext.optJSONObject("userInfo");
				int accountType = userInfo.optInt("accountType",0); 
				String account = userInfo.optString("account");
				int requestType = userInfo.optInt("requestType",-1);
				int accountStatus = userInfo.optInt("accountStatus",-1);
				long expireDate = userInfo.optLong("expireDate",0);
				long lastUpdateDate = userInfo.optLong("lastUpdateDate",0);
				// The first switch always assigns sma, because its default branch also builds an
				// object. That is why the setter calls on sma after it can run.
				StatMultiAccount sma = null;
		    	// Codes 1 to 3 are direct account types, 1000 to 1015 are open-platform accounts,
		    	// and 2000 and 2001 are guest and custom. Any other number, such as 4 or 1016, is
		    	// reported as UNDEFINED.
		    	switch(accountType){
		    	case 1:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.PHONE_NO,account);
		    		break;
		    	case 2:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.EMAIL,account);
		    		break;
		    	case 3:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.QQ_NUM,account);
		    		break;
		    	case 1000:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_WEIXIN,account);
		    		break;
		    	case 1001:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_QQ,account);
		    		break;
		    	case 1002:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_WEIBO,account);
		    		break;
		    	case 1003:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_ALIPAY,account);
		    		break;
		    	case 1004:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_TAOBAO,account);
		    		break;
		    	case 1005:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_DOUBAN,account);
		    		break;
		    	case 1006:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_FACEBOOK,account);
		    		break;
		    	case 1007:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_TWITTER,account);
		    		break;
		    	case 1008:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_GOOGLE,account);
		    		break;
		    	case 1009:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_BAIDU,account);
		    		break;
		    	case 1010:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_JINGDONG,account);
		    		break;
		    	case 1011:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_DINGDING,account);
		    		break;
		    	case 1012:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_XIAOMI,account);
		    		break;
		    	case 1013:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_LINKIN,account);
		    		break;
		    	case 1014:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_LINE,account);
		    		break;
		    	case 1015:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.OPEN_INSTAGRAM,account);
		    		break;
		    	case 2000:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.GUEST_MODE,account);
		    		break;
		    	case 2001:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.CUSTOM,account);
		    		break;
		    	default:
		    		sma = new StatMultiAccount(StatMultiAccount.AccountType.UNDEFINED,account);
		    		break;
		    	}
		    	// requestType 1 to 4 choose a login or token-exchange kind. Anything else,
		    	// including the default -1, becomes UNDEFINED.
		    	switch(requestType){
		    	case 1:
		    		sma.setRequestType(StatMultiAccount.AccountRequestType.NORMAL_LOGIN);
		    		break;
		    	case 2:
		    		sma.setRequestType(StatMultiAccount.AccountRequestType.REFLESH_TOKEN);
		    		break;
		    	case 3:
		    		sma.setRequestType(StatMultiAccount.AccountRequestType.EXCH_SHORT_TOKEN);
		    		break;
		    	case 4:
		    		sma.setRequestType(StatMultiAccount.AccountRequestType.EXCH_3PART_TOKEN);
		    		break;
		    	default:
		    		sma.setRequestType(StatMultiAccount.AccountRequestType.UNDEFINED);
		    		break;
		    	}
		    	// Only 0 (LOGOUT) and 1 (NORMAL) have meanings. Any other status, such as the
		    	// default -1, is sent as UNDEFINED.
		    	switch(accountStatus){
		    	case 0:
		    		sma.setCurrentStatusType(StatMultiAccount.AccountStatus.LOGOUT);
		    		break;
		    	case 1:
		    		sma.setCurrentStatusType(StatMultiAccount.AccountStatus.NORMAL);
		    		break;
		    	default:
		    		sma.setCurrentStatusType(StatMultiAccount.AccountStatus.UNDEFINED);
		    		break;
		    	}
		    	// Seconds since the epoch, the same unit as the expireDate and lastUpdateDate
		    	// values the caller passes in.
		    	long now = System.currentTimeMillis() / 1000;
		        // An expireDate of zero or less, including the default of 0 when the key is
		        // absent, never reaches the SDK as given. It is replaced by one day from now.
		        if(0<expireDate){
		        	sma.setExpireTimeSec(expireDate);
		        }else{
		        	// The fallback is exactly one day: 1*24*60*60 = 86400 seconds. For example,
		        	// with now = 5000 the expiry becomes 91400.
		        	sma.setExpireTimeSec(now + (1*24*60*60));
		        }
		        // Same rule as for the expiry: a positive caller value is used as is. Otherwise
		        // the last update time defaults to now itself, with no offset.
		        if(0<lastUpdateDate){
		        	sma.setLastTimeSec(lastUpdateDate);
		        }else{
		        	sma.setLastTimeSec(now);
		        }
				// Sent only after type, request type, status and both times are set. The success
				// answer confirms that the call was made; it carries no result from the SDK.
				StatService.reportMultiAccount(moduleContext.getContext(), sma);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "reportAccountExt成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：多身份登录(移除)
	 */
	public void jsmethod_removeAccountExt(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// isNull guards the argument's presence. The optInt that follows still has a fallback
			// of 0, which maps to UNDEFINED.
			if (moduleContext.isNull("accountType")) {
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数accountType是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				int accountType = moduleContext.optInt("accountType",0); 
				// The same code table as in jsmethod_reportAccountExt. For example, 1000 removes
				// the OPEN_WEIXIN account, and an unknown code removes UNDEFINED. The table has to
				// stay in step with the one in reportAccountExt.
				switch(accountType){
		    	case 1:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.PHONE_NO);
		    		break;
		    	case 2:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.EMAIL);
		    		break;
		    	case 3:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.QQ_NUM);
		    		break;
		    	case 1000:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_WEIXIN);
		    		break;
		    	case 1001:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_QQ);
		    		break;
		    	case 1002:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_WEIBO);
		    		break;
		    	case 1003:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_ALIPAY);
		    		break;
		    	case 1004:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_TAOBAO);
		    		break;
		    	case 1005:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_DOUBAN);
		    		break;
		    	case 1006:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_FACEBOOK);
		    		break;
		    	case 1007:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_TWITTER);
		    		break;
		    	case 1008:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_GOOGLE);
		    		break;
		    	case 1009:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_BAIDU);
		    		break;
		    	case 1010:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_JINGDONG);
		    		break;
		    	case 1011:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_DINGDING);
		    		break;
		    	case 1012:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_XIAOMI);
		    		break;
		    	case 1013:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_LINKIN);
		    		break;
		    	case 1014:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_LINE);
		    		break;
		    	case 1015:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.OPEN_INSTAGRAM);
		    		break;
		    	case 2000:
		    		StatService.removeMultiAccount(moduleContext.getContext(), StatMultiAccount.AccountType.GUEST_MODE);
		    		break;
		    	case 2001:
		    		StatService.removeMultiAccount(moduleContext.getContext(),StatMultiAccount.AccountType.CUSTOM);
		    		break;
		    	default:
		    		StatService.removeMultiAccount(moduleContext.getContext(),StatMultiAccount.AccountType.UNDEFINED);
		    		break;
				}
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "removeAccountExt成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：获取后台为当前用户配置的自定义参数，
	 * 根据配置信息调整APP UI或者行为
	 */
	public void jsmethod_getCustomProperty(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			if(moduleContext.isNull("key")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数key是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				String key = moduleContext.optString("key");
				// defaultValue is optional and falls back to the empty string. The SDK returns it
				// when no backend value exists for key.
				String defaultValue = moduleContext.optString("defaultValue","");
				// The lookup goes through StatConfig, not StatService, and its result is handed
				// back to the script directly.
				String value = StatConfig.getCustomProperty(key, defaultValue);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					// This is the only non-location answer that carries data beyond status: the
					// looked-up string is in the "value" field.
					ret.put("value", value);
					ret.put("msg", "getCustomProperty成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：上报外部系统交互数据（一般是外部接口服务质量监控）
	 */
	public void jsmethod_reportAppMonitorStat(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			//判断是否含有参数  interface
			if(moduleContext.isNull("interface")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数interface是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				String interfaceName = moduleContext.optString("interface");
				// The three sizes and the duration default to 0, and each is set on appMonitor
				// only if positive. A negative or absent value leaves that StatAppMonitor field
				// untouched.
				long requestPackageSize = moduleContext.optLong("requestPackageSize", 0);
				long responsePackageSize = moduleContext.optLong("responsePackageSize", 0);
				long consumeMilliseconds = moduleContext.optLong("consumeMilliseconds", 0);
				int returnCode = moduleContext.optInt("returnCode", 0);
				int resultType = moduleContext.optInt("resultType", 0);
				//抽样率
				int sampling = moduleContext.optInt("sampling", 0);
				StatAppMonitor appMonitor = new StatAppMonitor(interfaceName);
				if(0 < requestPackageSize){
					appMonitor.setReqSize(requestPackageSize);
				}
				if(0 < responsePackageSize){
					appMonitor.setRespSize(responsePackageSize);
				}
				if(0 < consumeMilliseconds){
					appMonitor.setMillisecondsConsume(consumeMilliseconds);
				}
				//返回码的定义
				appMonitor.setReturnCode(returnCode);
				//调用结果类型
				switch(resultType){
				// Only 0, 1 and 2 are forwarded, each unchanged. Any other resultType, such as 3,
				// skips setResultType completely.
				case 0:
					appMonitor.setResultType(0);
					break;
				 case 1:
					appMonitor.setResultType(1);
					break;
				 case 2:
					appMonitor.setResultType(2);
					break;
				}
				// Sampling is always set, even when absent, in which case it is the default of 0
				// read above.
				appMonitor.setSampling(sampling);
				StatService.reportAppMonitorStat(moduleContext.getContext(), appMonitor);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "reportAppMonitorStat成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：为APP中每一个用户设置 标签、一些基本信息（性别、年龄、爱好、手机号码…..等等），
	 * 支持在用户页面上面显示 或者在程序中根据这些标签 自定义用户行为、写脚本进行数据分析。
	 */
	public void jsmethod_setUserProperty(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			if(moduleContext.isNull("user")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数user是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				// Presence of "user" has been checked, but not its type: user is whatever
				// optJSONObject gives for that key.
				JSONObject user = moduleContext.optJSONObject("user");
				JSONObject properties = new JSONObject();
				@SuppressWarnings("unchecked")
				Iterator<String> iterator = user.keys();
				// Copies every top-level key of user into a new object, with each value turned
				// into a string.
				while(iterator.hasNext()){
					String key = iterator.next();
					// optString converts non-string values to their text form. For example,
					// {"age":25} is reported as {"age":"25"}, and a nested object is reported as
					// its JSON text.
					String value = user.optString(key);
					try {
						properties.put(key, value);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The SDK receives the flattened copy, never the caller's object itself.
				StatService.reportCustomProperty(moduleContext.getContext(), properties);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "setUserProperty成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：上报QQ号码 , 可以用来分析用户数据
	 */
	public void jsmethod_reportQQ(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			if(moduleContext.isNull("qq")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数qq是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}else{
				String qq = moduleContext.optString("qq");
				// The QQ number is passed through as a string with no format check; only its
				// presence was tested.
				StatService.reportQQ(moduleContext.getContext(), qq);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "reportQQ成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：上报错误信息
	 */
	public void jsmethod_trackError(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			//判断是否含有参数  error
			if(moduleContext.isNull("error")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数error是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				String error = moduleContext.optString("error");
				// The error text goes to reportError unchanged. jsmethod_trackException below
				// wraps its inputs in an Exception instead.
				StatService.reportError(moduleContext.getContext(), error);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackError成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：将异常信息组装为 exception，上报服务器
	 */
	public void jsmethod_trackException(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			//判断是否含有参数  name、reason、userInfo
			if(moduleContext.isNull("name")||moduleContext.isNull("reason")||moduleContext.isNull("userInfo")){
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", false);
					ret.put("statusCode", 1000);
					ret.put("msg", "请确认参数name、reason、userInfo是否传递!");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
			}else{
				// All three arguments are required. name and reason are read as strings, and
				// userInfo as a JSON object.
				String name = moduleContext.optString("name");
				String reason = moduleContext.optString("reason");
				JSONObject userInfo = moduleContext.optJSONObject("userInfo");
				// Everything the caller sent ends up in the exception message as one string,
				// userInfo in its JSON text form. The stack trace belongs to this method, not to
				// the script that reported the error.
				Exception err = new Exception("异常名称："+name+"  "+"错误信息："+reason+"  "+"详细信息："+userInfo);
				// The exception is created only to be reported and is never thrown, so this method
				// always answers with success.
				StatService.reportException(moduleContext.getContext(), err);
				JSONObject ret = new JSONObject();
				try {
					ret.put("status", true);
					ret.put("statusCode", 0);
					ret.put("msg", "trackError成功");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				moduleContext.success(ret, true);
			}
		}
	}

	/**
	 * 【可选】功能：启动LBS模块，监听位置变化，上报LBS
	 */
	public void jsmethod_startMonitor(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// Starts the monitor that jsmethod_init configured with its fixed GPS thresholds.
			// Since isInit is set only after that setup, the guard above ensures the monitor has
			// been initialised.
			StatGpsMonitor.getInstance().startMonitor();
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("statusCode", 0);
				ret.put("msg", "startMonitor成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		}
	}

	/**
	 * 【可选】功能：停止LBS模块监控
	 */
	public void jsmethod_stopMonitor(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// Stops the same singleton monitor. The answer does not depend on whether startMonitor
			// was called first.
			StatGpsMonitor.getInstance().stopMonitor();
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("statusCode", 0);
				ret.put("msg", "stopMonitor成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		}
	}

	/**
	 * 【可选】功能：获取LBS模块上一次的定位信息
	 */
	@SuppressWarnings("null")
	public void jsmethod_getLastLocation(UZModuleContext moduleContext){
		if(!isInit){
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", false);
				ret.put("statusCode", -1);
				ret.put("msg", "请确认MTA已启动!");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);//失败仍返回成功 用户进行回调
		}else{
			// Reads the last fix recorded by the singleton monitor. This method neither starts nor
			// waits for a new location.
			Location location = StatGpsMonitor.getInstance().getLastLocation();
			JSONObject jso =null;
			// Before any fix there is no location: jso stays null and the answer has no location.
			if (location != null) {
				try {
					jso = new JSONObject();
					// Latitude and longitude come from the standard Android Location getters and
					// are put in as numbers under "lat" and "lon".
					jso.put("lat", location.getLatitude());
					jso.put("lon", location.getLongitude());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			JSONObject ret = new JSONObject();
			try {
				ret.put("status", true);
				ret.put("statusCode", 0);
				// When jso is still null, org.json's put removes the key instead of storing a
				// null, which is why a missing fix gives an answer with no "location" field while
				// status is still true.
				ret.put("location", jso);
				ret.put("msg", "getLastLocation成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			moduleContext.success(ret, true);
		}
	}
}
