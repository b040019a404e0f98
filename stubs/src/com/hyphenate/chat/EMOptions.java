// Stand-in for the Hyphenate (EaseMob) IM SDK: client options; nothing here reads them.
package com.hyphenate.chat;

public class EMOptions {

	public void setAcceptInvitationAlways(boolean value) {
	}
}
