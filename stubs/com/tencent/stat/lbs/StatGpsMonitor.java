// Stand-in for the MTA stats SDK's one shared location monitor: while started, it hears GPS
// fixes from Android's LocationManager of the Context that the service was started with.
package com.tencent.stat.lbs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.tencent.stat.StatService;

public class StatGpsMonitor {
	private static final StatGpsMonitor instance = new StatGpsMonitor();
	private final LocationListener listener = location -> lastLocation = location;
	private StatGpsOption option = new StatGpsOption();
	private LocationManager manager;
	public Location lastLocation;

	public static StatGpsMonitor getInstance() {
		return instance;
	}

	public void init(StatGpsOption option) {
		this.option = option;
	}

	public void startMonitor() {
		manager = (LocationManager) StatService.getContext().getSystemService(Context.LOCATION_SERVICE);
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.minTime, option.minDistance, listener,
				Looper.getMainLooper());
	}

	public void stopMonitor() {
		if (manager != null) {
			manager.removeUpdates(listener);
		}
	}

	public Location getLastLocation() {
		return lastLocation;
	}
}
