// Stand-in for the Hyphenate (EaseMob) chat manager: holds the conversations put into its map (none at start).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMChatManager {

	private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();

	public void loadAllConversations() {
	}

	public Map<String, EMConversation> getAllConversations() {
		return conversations;
	}
}
