// Stand-in for the MTA stats SDK: the error startStatService throws when the service can't start.
package com.tencent.stat;

public class MtaSDkException extends Exception {
	public MtaSDkException(String message) {
		super(message);
	}
}
