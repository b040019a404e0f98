/*
 * Screen with a back button, an invite button that opens DialogSendInvitationCode and a button
 * that opens TuijianFriendActivity; all three clicks go through the single onClick switch on view
 * id.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.widget.DialogSendInvitationCode;

/**
 * 团队招募：发送邀请码、查看我的推荐
 */
public class TeamRecruitActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_recruit);
		View back = findViewById(R.id.iv_back_black);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv)).setText("团队招募");
		findViewById(R.id.bt_invite).setOnClickListener(this);
		findViewById(R.id.bt_my_tuijian).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.bt_invite:
			// A new dialog instance is created on each tap rather than kept and reused.
			new DialogSendInvitationCode(this).show();
			break;
		case R.id.bt_my_tuijian:
			startActivity(new Intent(this, TuijianFriendActivity.class));
			break;
		}
	}
}
