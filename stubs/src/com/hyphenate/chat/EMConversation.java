// Stand-in for the Hyphenate (EaseMob) conversation: the id and unread count of one chat.
package com.hyphenate.chat;

public class EMConversation {

	private final String conversationId;
	private final int unreadMsgCount;

	public EMConversation(String conversationId, int unreadMsgCount) {
		this.conversationId = conversationId;
		this.unreadMsgCount = unreadMsgCount;
	}

	public String conversationId() {
		return conversationId;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}
}
