/*
 * A dialog showing SMS and WeChat icons as ways to send an invitation code. Taps on both icons go
 * to the dialog's own onClick, which tells them apart by view id.
 */
package com.misavik.globalproduct.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.misavik.globalproduct.R;

public class DialogSendInvitationCode extends Dialog implements View.OnClickListener{
	
	private final View mSMS;
	private final View mWechat;

	public DialogSendInvitationCode(Context context) {
		super(context);
		// The content view has to be set before the findViewById calls below, or those lookups
		// find nothing.
		setContentView(R.layout.send_code_dialog);
		mSMS = findViewById(R.id.sms_icon);
		mWechat = findViewById(R.id.wechat_icon);
		
		mSMS.setOnClickListener(this);
		mWechat.setOnClickListener(this);
		setTitle("请选择发送方式");
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.sms_icon:
			break;
		case R.id.wechat_icon:
			break;
		}
	}

}
