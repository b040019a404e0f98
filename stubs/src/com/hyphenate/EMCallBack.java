// Stand-in for the Hyphenate (EaseMob) IM SDK: result callback of login/logout.
package com.hyphenate;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
