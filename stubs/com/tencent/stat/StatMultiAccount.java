// Stand-in for the MTA stats SDK: one of a user's several accounts, as reported on login.
package com.tencent.stat;

public class StatMultiAccount {
	public enum AccountType {
		UNDEFINED, PHONE_NO, EMAIL, QQ_NUM, OPEN_WEIXIN, OPEN_QQ, OPEN_WEIBO, OPEN_ALIPAY, OPEN_TAOBAO,
		OPEN_DOUBAN, OPEN_FACEBOOK, OPEN_TWITTER, OPEN_GOOGLE, OPEN_BAIDU, OPEN_JINGDONG, OPEN_DINGDING,
		OPEN_XIAOMI, OPEN_LINKIN, OPEN_LINE, OPEN_INSTAGRAM, GUEST_MODE, CUSTOM
	}

	public enum AccountRequestType {
		UNDEFINED, NORMAL_LOGIN, REFLESH_TOKEN, EXCH_SHORT_TOKEN, EXCH_3PART_TOKEN
	}

	public enum AccountStatus {
		UNDEFINED, LOGOUT, NORMAL
	}

	final AccountType type;
	final String account;
	AccountRequestType requestType;
	AccountStatus status;
	long expireTimeSec;
	long lastTimeSec;

	public StatMultiAccount(AccountType type, String account) {
		this.type = type;
		this.account = account;
	}

	public void setRequestType(AccountRequestType requestType) {
		this.requestType = requestType;
	}

	public void setCurrentStatusType(AccountStatus status) {
		this.status = status;
	}

	public void setExpireTimeSec(long expireTimeSec) {
		this.expireTimeSec = expireTimeSec;
	}

	public void setLastTimeSec(long lastTimeSec) {
		this.lastTimeSec = lastTimeSec;
	}
}
