/*
 * Shows a waiting dialog for two seconds when the update button is tapped, then closes it and
 * reports that the app is up to date; no version lookup happens in this code.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.misavik.globalproduct.R;

public class CheckUpdateActivity extends Activity {
	
	private ProgressDialog mPrDialog;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == DOWN_ERROR) {
			}
			super.handleMessage(msg);
		}
	};
	private int DOWN_ERROR = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_check_udapte);

		Button update = (Button) findViewById(R.id.update);
		
		update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPrDialog = ProgressDialog.show(CheckUpdateActivity.this, "提示", "正在检查，请稍等。。");
				// The delayed task runs on the main thread through handler, so it can dismiss the
				// dialog and show the toast directly.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPrDialog.dismiss();
						Toast.makeText(CheckUpdateActivity.this, "当前为最新版本。", Toast.LENGTH_SHORT).show();
					}
				}, 2000);
			}
		});

	}
}
