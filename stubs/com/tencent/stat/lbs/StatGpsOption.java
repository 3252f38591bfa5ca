// Stand-in for the MTA stats SDK's location option: the least time (ms) and distance (m)
// between two location updates.
package com.tencent.stat.lbs;

public class StatGpsOption {
	long minTime;
	float minDistance;

	public void setMinTime(long minTime) {
		this.minTime = minTime;
	}

	public void setMinDistance(float minDistance) {
		this.minDistance = minDistance;
	}
}
