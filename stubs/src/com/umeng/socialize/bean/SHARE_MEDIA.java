// Stand-in for Umeng social: the sign-in platforms this app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	QQ, WEIXIN
}
