// Stand-in for Umeng social: the base of the app's WeChat sign-in callback screen; does nothing.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
