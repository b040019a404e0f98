/*
 * Checks the static helpers that the app's forms and network replies depend on, under Robolectric.
 * It covers identity-number validation, the mobile-number check that returns either "YES" or an
 * error message, timestamp formatting, and Gson parsing that yields null instead of throwing.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.misavik.globalproduct.utils.DateUtil;
import com.misavik.globalproduct.utils.IDCardUtil;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.vo.LoginInfoBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that registration, real-name verification and every reply parse rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    @Test
    public void idCardNeedsItsCheckDigitAndARealPastDate() {
        // An 18-character number whose check character is a lowercase x is accepted.
        assertTrue(IDCardUtil.isIdCard("11010519491231002x"));
        // The same number with a different final digit fails the check-character test. The next
        // one fails because the thirtieth of February is not a real date.
        assertFalse(IDCardUtil.isIdCard("110105194912310021"));
        assertFalse(IDCardUtil.isIdCard("110105194902301234"));
        // The 15-digit form has no check character and is still accepted.
        assertTrue(IDCardUtil.isIdCard("110105491231002"));
        assertFalse(IDCardUtil.isIdCard(""));
    }

    @Test
    public void mobileCheckAnswersYesOrTheMessage() {
        assertEquals("YES", IDCardUtil.isMobileNO("13800000002"));
        assertEquals("手机号码格式不正确", IDCardUtil.isMobileNO("12800000002"));
        assertEquals("手机号码不能为空", IDCardUtil.isMobileNO(""));
    }

    @Test
    public void timestampsAreSeconds() {
        // 86400 seconds is one day past the epoch, so the year is 1970 in every time zone. The
        // literal text "null" formats to an empty string rather than throwing.
        assertEquals("1970", DateUtil.timeStamp2Date("86400", "yyyy"));
        assertEquals("", DateUtil.timeStamp2Date("null", "yyyy"));
    }

    @Test
    public void badJsonGivesNull() {
        // A non-JSON body such as HTML parses to null instead of raising an exception.
        assertNull(Json_U.fromJson("<html>", LoginInfoBack.class));
        assertEquals(1, Json_U.fromJson("{\"status\":1}", LoginInfoBack.class).getStatus());
        // Serialising a default object writes no null fields.
        assertFalse(Json_U.toJson(new LoginInfoBack()).contains("null"));
    }
}
