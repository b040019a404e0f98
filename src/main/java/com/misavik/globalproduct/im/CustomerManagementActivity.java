/*
 * Shows the user's Hyphenate chat conversations as plain text rows, each giving the conversation
 * id followed by its unread count when that count is above zero. The list is rebuilt in onResume
 * so that counts refresh when the user comes back to the screen.
 */
package com.misavik.globalproduct.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户管理：环信里与客户的会话列表
 */
public class CustomerManagementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_management);
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_tv)).setText("客户管理");
	}

	@Override
	protected void onResume() {
		super.onResume();
		List<String> rows = new ArrayList<String>();
		for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
			int unread = conversation.getUnreadMsgCount();
			// For example, id "u1" with 3 unread messages shows as "u1（3条未读）", and with 0 unread
			// shows just "u1".
			rows.add(conversation.conversationId() + (unread > 0 ? "（" + unread + "条未读）" : ""));
		}
		ListView listView = (ListView) findViewById(R.id.lv_list);
		// A fresh adapter is set on each resume instead of updating the old one.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		// The no-data view shows when there are no conversations.
		findViewById(R.id.tv_no_data).setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
