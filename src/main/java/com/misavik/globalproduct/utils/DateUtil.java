/*
 * Formats epoch-second strings and the current time as text.
 */
package com.misavik.globalproduct.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 时间戳(秒)转换成日期字符串
     */
    public static String timeStamp2Date(String seconds, String format) {
        // The literal text "null" is treated like an empty value and yields "".
        if (TextUtils.isEmpty(seconds) || "null".equals(seconds)) {
            return "";
        }
        // Seconds are multiplied by 1000 because Date takes milliseconds. A non-numeric string
        // throws NumberFormatException. The result uses the device time zone.
        return new SimpleDateFormat(format).format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }

    /**
     * 当前时间, 用于刷新时间显示
     */
    public static String getNowTime1() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
