/*
 * Drives a module outside the real engine. readConfig turns config.xml into the feature map that a
 * UZWebView carries. load builds the module class named in module.json around that view. call
 * wraps each JSON argument string in a UZModuleContext whose callback captures the answer. run
 * feeds each line of the calls file through these and prints only the StatService.records that
 * line added. reportFix advances Robolectric's main looper and pushes a GPS fix through the shadow
 * LocationManager, so listeners registered on that looper hear it before it returns.
 */
package com.dorrobex.tencentCloudMta;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.stat.StatConfig;
import com.tencent.stat.StatService;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Does the app engine's part and no more: loads the module registered in module.json with the widget
 * config of -Dconfig, calls its jsmethods with the JS calls of -Dcalls and prints each answer and what
 * reached the MTA stand-in. Two kinds of line stand in for the outside: "location LAT LON" is a GPS fix
 * of the device, "property KEY VALUE" a custom parameter set on the stats backend.
 * Run: mvn -q test -Dtest=ModuleExample -Dconfig=example/config.xml -Dcalls=example/calls.txt
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleExample {

	@Test
	public void run() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Object module = load(new UZWebView(app, readConfig(System.getProperty("config", "example/config.xml"))));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls", "example/calls.txt")))) {
			// The limit of 2 keeps the arguments whole, spaces included: "init
			// {\"reportStrategy\": 1}" gives "init" and "{\"reportStrategy\": 1}". A blank line
			// trims to "", which splits to a single empty word, and that line is skipped below.
			String[] words = line.trim().split("\\s+", 2);
			if (words[0].isEmpty()) {
				continue;
			}
			// The record count before this line, so the subList at the end prints only the records
			// this line added.
			int recorded = StatService.records.size();
			if (words[0].equals("location")) {
				// A location line must carry both numbers: "location 39.9 116.4" gives latitude
				// 39.9 and longitude 116.4.
				String[] latLon = words[1].split("\\s+");
				reportFix(app, Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1]));
				System.out.println(line + "  (a GPS fix of the device)");
			} else if (words[0].equals("property")) {
				// The limit of 2 keeps spaces in the value: "property theme dark blue" sets theme
				// to "dark blue". A property line must carry at least a key and a value.
				String[] keyValue = words[1].split("\\s+", 2);
				StatConfig.customProperties.put(keyValue[0], keyValue[1]);
				System.out.println(line + "  (set on the stats backend)");
			} else {
				// A line with only a method name calls that method with "{}". The printed answer
				// is null when the method never called success.
				System.out.println(line + "\n  -> " + call(module, words[0], words.length > 1 ? words[1] : "{}", app));
				if (words[0].equals("init")) {
					// init writes its settings through the StatConfig setters, so they are printed
					// right after that call.
					System.out.println("  config: " + StatConfig.settings);
				}
			}
			for (Object record : StatService.records.subList(recorded, StatService.records.size())) {
				System.out.println("  sdk: " + record);
			}
		}
	}

	/** Creates the module that module.json registers, as the engine does. */
	static Object load(UZWebView webView) throws Exception {
		// module.json is read from the classpath root. Its "class" must name a class with a public
		// constructor that takes a UZWebView.
		try (InputStream in = ModuleExample.class.getResourceAsStream("/module.json")) {
			JSONObject registration = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			return Class.forName(registration.getString("class")).getConstructor(UZWebView.class).newInstance(webView);
		}
	}

	/** Calls jsmethod_method with the JSON args, as a page's JavaScript does, and answers what its callback got. */
	static JSONObject call(Object module, String method, String args, Context context) throws Exception {
		// A one-element array lets the lambda store the answer. It is read right after invoke
		// returns, so only an answer given during the call is seen, and otherwise it stays null.
		JSONObject[] answer = new JSONObject[1];
		UZModuleContext moduleContext = new UZModuleContext(args, context, ret -> answer[0] = ret);
		// "init" resolves to jsmethod_init(UZModuleContext). An exception thrown inside the method
		// arrives wrapped in InvocationTargetException.
		module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, moduleContext);
		return answer[0];
	}

	/** Makes Robolectric's LocationManager report a GPS fix, a second after the last one. */
	static void reportFix(Context context, double latitude, double longitude) {
		// Advancing the clock by one second first gives each fix a later elapsed-realtime stamp
		// than the one before, and it runs any tasks that came due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Runs the listener callbacks that the shadow posted to the main looper, so a started
		// monitor has stored the fix by the time this returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The widget config's features: feature name -> param name -> value. */
	static Map<String, Map<String, String>> readConfig(String path) throws Exception {
		Map<String, Map<String, String>> features = new HashMap<>();
		// getElementsByTagName matches at any depth, and so does the param lookup within a
		// feature. A repeated feature or param name keeps the last one, and a missing name or
		// value attribute reads as "".
		NodeList featureNodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path))
				.getElementsByTagName("feature");
		for (int i = 0; i < featureNodes.getLength(); i++) {
			Element feature = (Element) featureNodes.item(i);
			Map<String, String> params = new HashMap<>();
			NodeList paramNodes = feature.getElementsByTagName("param");
			for (int j = 0; j < paramNodes.getLength(); j++) {
				Element param = (Element) paramNodes.item(j);
				params.put(param.getAttribute("name"), param.getAttribute("value"));
			}
			features.put(feature.getAttribute("name"), params);
		}
		return features;
	}
}
