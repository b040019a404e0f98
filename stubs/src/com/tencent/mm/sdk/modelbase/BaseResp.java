// Stand-in for the WeChat SDK: a response from WeChat; errCode 0 = success, -1 = error, -2 = cancelled.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public int errCode;
	public String transaction;

	public abstract int getType();
}
