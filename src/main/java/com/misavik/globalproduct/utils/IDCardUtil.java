/*
 * Validates Chinese resident ID numbers and mobile numbers. isIdCard trims and upper-cases the
 * input. A 15-digit number passes on its six-digit birth date prefixed with "19". An 18-character
 * number passes only if its eight-digit birth date parses strictly and lies before now, and its
 * mod-11 weighted checksum matches the last character.
 */
package com.misavik.globalproduct.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class IDCardUtil {

    /**
     * Weights for the first 17 digits, paired by position.
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by sum % 11; each entry is the expected check character.
     */
    private static final String CHECK = "10X98765432";

    /**
     * 校验身份证号: 18位(含出生日期和校验码)或15位
     */
    public static boolean isIdCard(String idcard) {
        if (TextUtils.isEmpty(idcard)) {
            return false;
        }
        // Upper-casing lets a lowercase x check character match.
        String id = idcard.trim().toUpperCase();
        if (id.matches("^\\d{15}$")) {
            return isDate("19" + id.substring(6, 12));
        }
        if (!id.matches("^\\d{17}[0-9X]$") || !isDate(id.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        // Example: a weighted sum of 132 gives 132 % 11 = 0, so the last character must be '1'. A
        // sum of 134 gives 2, which requires 'X'.
        return CHECK.charAt(sum % 11) == id.charAt(17);
    }

    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        // Non-lenient parsing rejects impossible dates such as 19990230 instead of rolling them
        // over.
        format.setLenient(false);
        try {
            // Dates later than the current moment fail as well.
            return format.parse(yyyyMMdd).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 校验手机号: 正确时返回"YES", 否则返回要提示的信息
     */
    public static String isMobileNO(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "手机号码不能为空";
        }
        // An optional prefix 0, 86 or 17951, then an 11-digit number starting 13x, 15x, 17x, 18x,
        // 145 or 147.
        if (!phone.trim().matches("^(0|86|17951)?(13[0-9]|15[0-9]|17[0-9]|18[0-9]|14[57])[0-9]{8}$")) {
            return "手机号码格式不正确";
        }
        return "YES";
    }
}
