package com.misavik.globalproduct.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * 省市区选择弹窗: AddressActivity 只创建它并设置监听(地区由 AddEditShengActivity 选择)
 */
public class PopUpAddressSelect extends PopupWindow {

	private AddressChangeListener listener;

	public interface AddressChangeListener {
		void setChange(String sheng, String shi, String qu);
	}

	public PopUpAddressSelect(Context context) {
		super(context);
	}

	public void setAddressChangeListener(AddressChangeListener listener) {
		this.listener = listener;
	}
}
