/*
 * Holds the logged-in chat username in a static, process-wide field.
 */
package com.misavik.globalproduct.im;

/**
 * 环信当前登录的用户
 */
public class UserUtils {

	public static String username;
}
