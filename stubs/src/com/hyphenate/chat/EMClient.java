// Stand-in for the Hyphenate (EaseMob) IM SDK client: no IM server here, so login and logout simply succeed.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

	private static final EMClient INSTANCE = new EMClient();
	private final EMChatManager chatManager = new EMChatManager();

	public static EMClient getInstance() {
		return INSTANCE;
	}

	public void init(Context context, EMOptions options) {
	}

	public void login(String username, String password, EMCallBack callback) {
		callback.onSuccess();
	}

	public void logout(boolean unbindToken, EMCallBack callback) {
		callback.onSuccess();
	}

	public EMChatManager chatManager() {
		return chatManager;
	}
}
