package com.misavik.globalproduct.widget;

import android.content.Context;

import java.util.List;

/**
 * 地址下拉选择, 与邀请码选择相同
 */
public class PopupAddress extends PopUpInvitationCodeOption {

	public PopupAddress(Context context, int width, List<String> options) {
		super(context, width, options);
	}
}
