/*
 * Builds a RequestShopInfo from the given store fields, posts it as JSON through SendUtil, and
 * turns the reply into one message to the caller's Handler. Fields passed as null are left out of
 * the JSON, because Gson omits nulls by default. Only a reply whose "status" is 1 counts as
 * success.
 */
package com.misavik.globalproduct.utils;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.vo.RequestShopInfo;

import org.json.JSONObject;

/**
 * 保存店铺信息(名称, 客服微信, 公告, 简介, 电话等), 为null的字段不修改.
 * 结果: 成功 what=1, 失败 what=2
 */
public class UploadBeanInfoHelper {

    private static final String URL = "http://shop.example/FInterface/Store/saveStoreInfo";

    public static void upLoadBeanInfo(final Handler handler, String user_id, String store_id, String store_name,
                                      String store_wechat, String head_img, String store_info, String info,
                                      String phone, String logo_url) {
        RequestShopInfo bean = new RequestShopInfo();
        bean.setUser_id(user_id);
        bean.setStore_id(store_id);
        bean.setStore_name(store_name);
        bean.setStore_wechat(store_wechat);
        bean.setHead_img(head_img);
        bean.setStore_info(store_info);
        bean.setInfo(info);
        bean.setPhone(phone);
        bean.setLogo_url(logo_url);
        new SendUtil(Json_U.toJson(bean)).send(URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Starts at 0 so that a body that is not JSON, or that lacks an int "status",
                // counts as a failure.
                int status = 0;
                try {
                    // Example: {"status":1} gives 1 and sends what=1; {"status":0} sends what=2.
                    status = new JSONObject(responseInfo.result).getInt("status");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only exactly 1 counts as success. Any other value, including the 0 left by a
                // failed parse, sends 2.
                handler.sendEmptyMessage(status == 1 ? 1 : 2);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure also sends 2, so the caller cannot tell it apart from the
                // server refusing the save.
                handler.sendEmptyMessage(2);
            }
        });
    }
}
