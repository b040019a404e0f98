/*
 * Lets a user who is not yet an agent submit an invitation code. On a status 1 reply it records
 * registration status 2 both in preferences and on the host MainActivity, then swaps the center
 * layout to a new RealNameDetailFrag. The host must be MainActivity, since onAttach casts to it
 * and the later steps use its fields.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.misavik.globalproduct.MainActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SendUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.ProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请码：非代理先填邀请码，验证通过后进入实名认证
 */
public class CodeFragment extends BaseFragment {

	private MainActivity mAct;
	private EditText et_code;
	private ProgressDialog progressDialog;

	public CodeFragment() {
	}

	public CodeFragment(int index) {
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		setArguments(bundle);
	}

	@Override
	public String getFragmentName() {
		return "CodeFragment";
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mAct = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_code, container, false);
		((TextView) view.findViewById(R.id.title_tv)).setText("邀请码");
		et_code = (EditText) view.findViewById(R.id.et_code);
		view.findViewById(R.id.bt_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		// Built here with mAct, which onAttach has already set before onCreateView runs.
		progressDialog = new ProgressDialog(mAct);
		return view;
	}

	private void submit() {
		String code = et_code.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			ToastUtils.showToast("请输入邀请码");
			return;
		}
		// The code is escaped with JSONObject.quote, so ab"c becomes "ab\"c", while user_id is
		// placed inside quotes exactly as stored.
		String json = "{\"user_id\":\"" + SPUtils.getString(mAct, "user_id", "") + "\",\"code\":" + JSONObject.quote(code) + "}";
		progressDialog.show();
		new SendUtil(json).send("http://api.shop.example/FInterface/Login/useCode", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				progressDialog.dismiss();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					// The server's msg is shown for every reply that parses, whether it succeeded
					// or not; only status 1 moves on.
					ToastUtils.showToast(jsonObject.getString("msg"));
					if (jsonObject.getInt("status") == 1) {
						// 邀请码已用，下一步实名认证（成功后由 RealNameDetailFrag 改为代理）
						SPUtils.saveInt(mAct, "regist_status", 2);
						// The activity field is updated along with the saved value, so code that
						// reads mAct.mRegStatus sees 2 at once.
						mAct.mRegStatus = 2;
						mAct.mRealDetailFrag = new RealNameDetailFrag();
						mAct.getSupportFragmentManager().beginTransaction()
								.replace(R.id.center_layout, mAct.mRealDetailFrag).commit();
					}
				} catch (JSONException e) {
					// A malformed reply is only logged: the dialog is already dismissed and the
					// screen stays where it is.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				progressDialog.dismiss();
				ToastUtils.showToast("连接失败");
			}
		});
	}
}
