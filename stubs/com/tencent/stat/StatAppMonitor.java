// Stand-in for the MTA stats SDK: one call of an outside interface, for quality monitoring.
// Fields not set keep 0.
package com.tencent.stat;

public class StatAppMonitor {
	final String interfaceName;
	long reqSize;
	long respSize;
	long millisecondsConsume;
	int returnCode;
	int resultType;
	int sampling;

	public StatAppMonitor(String interfaceName) {
		this.interfaceName = interfaceName;
	}

	public void setReqSize(long reqSize) {
		this.reqSize = reqSize;
	}

	public void setRespSize(long respSize) {
		this.respSize = respSize;
	}

	public void setMillisecondsConsume(long millisecondsConsume) {
		this.millisecondsConsume = millisecondsConsume;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public void setResultType(int resultType) {
		this.resultType = resultType;
	}

	public void setSampling(int sampling) {
		this.sampling = sampling;
	}
}
