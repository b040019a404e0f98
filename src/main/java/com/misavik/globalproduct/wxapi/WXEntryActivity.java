/*
 * Lets WeChat deliver its callbacks to the inherited WXCallbackActivity, adding nothing.
 */
package com.misavik.globalproduct.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
