/*
 * Binds the Umeng social controller to one activity and forwards login and logout for a chosen
 * platform to it. Results arrive asynchronously, only through the listeners that are passed in.
 */
package com.misavik.globalproduct.utils;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 第三方(QQ, 微信)授权登录和解除授权
 */
public class PlatformLoginUtils {

    private final Activity mActivity;
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.login");

    public PlatformLoginUtils(Activity activity) {
        mActivity = activity;
    }

    public void login(SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        // Returns at once; the outcome of the authorisation flow is reported later to the
        // listener.
        mController.doOauthVerify(mActivity, platform, listener);
    }

    public void logout(SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        // Removes the stored authorisation for that platform and reports back through the client
        // listener.
        mController.deleteOauth(mActivity, platform, listener);
    }
}
