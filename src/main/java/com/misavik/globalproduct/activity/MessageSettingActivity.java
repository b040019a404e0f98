/*
 * Shows the message settings screen with a fixed title and a back control that closes the
 * activity, hides the title bar's share control, and looks up an ad on/off checkbox.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;

public class MessageSettingActivity extends BaseActivity implements View.OnClickListener {
   private TextView mTxtTitle;
   private View mImgBack;
   private View mImgShare;
   private CheckBox check_ad_onoroff;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_message_setting);
      initView();
   }

   private void initView() {
      mImgBack = findViewById(R.id.ll_back);
      mImgShare = findViewById(R.id.ll_share);
      mTxtTitle = ((TextView) this.findViewById(R.id.tv_title));
      mTxtTitle.setText("消息设置");
      mImgBack.setOnClickListener(this);
      // INVISIBLE rather than GONE, so the hidden share control still keeps its space in the title
      // bar layout.
      mImgShare.setVisibility(View.INVISIBLE);
      check_ad_onoroff = (CheckBox) findViewById(R.id.ad_onoroff);
   }

   @Override
   public void onClick(View v) {
      // Only the back control is registered with this listener, so any other view reaching here is
      // ignored.
      if (v == mImgBack) {
         finish();
      }
   }
}
