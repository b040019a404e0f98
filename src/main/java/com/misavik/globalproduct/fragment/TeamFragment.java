/*
 * Shows the team screen. The title bar reads 团队, and the account level from shared preferences
 * decides whether the team page or the no-team page is visible. The my-team and recruit rows get
 * click handlers either way, and onClick opens the matching activity.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.MyTeamActivity;
import com.misavik.globalproduct.activity.TeamRecruitActivity;
import com.misavik.globalproduct.utils.SPUtils;

public class TeamFragment extends BaseFragment implements OnClickListener{
	public static final String TAG = "TeamFragment";
	private Activity mActivity;
	private View barView;
	private TextView mTitleText;
	private int level;
	
	@Override
	public void onAttach(Activity activity) {
		this.mActivity = activity;
		super.onAttach(activity);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_team, container, false);
		// Read on every view creation, so a level stored since the last build is picked up; 0 when
		// absent.
		level = SPUtils.getInt(mActivity, "level", 0);
		initTitleBar(view);
		initView(view);
		return view;
	}
	
	@Override
	public String getFragmentName() {
		return TAG;
	}

	private void initTitleBar(View view) {
		barView = view.findViewById(R.id.title_bar);
		mTitleText = (TextView) barView.findViewById(R.id.title_tv);
		mTitleText.setText("团队");
	}
	
	private void initView(View view) {
		View no_team_page = view.findViewById(R.id.no_team_page);
		View rl_my_team = view.findViewById(R.id.rl_my_team);
		View is_team_page = view.findViewById(R.id.is_team_page);
		// Listeners are set regardless of level, before the pages are toggled.
		rl_my_team.setOnClickListener(this);
		View rl_team_recruit = view.findViewById(R.id.rl_team_recruit);
		rl_team_recruit.setOnClickListener(this);
		// Only level 5 counts as having a team; every other value, including the default 0, shows
		// the no-team page.
		if(level == 5){
			no_team_page.setVisibility(View.GONE);
			is_team_page.setVisibility(View.VISIBLE);
		}else{
			no_team_page.setVisibility(View.VISIBLE);
			is_team_page.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through with no action, since there is no default
		// branch.
		switch (v.getId()) {
		case R.id.rl_my_team:
			startActivity(new Intent(mActivity, MyTeamActivity.class));
			break;
		case R.id.rl_team_recruit:
			startActivity(new Intent(mActivity, TeamRecruitActivity.class));
			break;
		}
	}
}
