/*
 * Shows a team page with two tabs, commission and members, each a fragment placed in
 * R.id.container. Radio-button clicks go through onClick to setTabSelection, which hides every
 * fragment already created and then adds or shows the chosen one in a single transaction.
 * Fragments are created only when their tab is first opened. After recreation, the fragments are
 * found again by tag, so they are shown again instead of being added twice.
 */
package com.misavik.globalproduct.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.fragment.TeamCommissionFragment;
import com.misavik.globalproduct.fragment.TeamMemberFragment;

/**
 * 我的团队页面
 * 
 */
public class MyTeamActivity extends BaseActivity implements View.OnClickListener {
	private View backView;// 返回键
	private RadioButton rbt_commission;// 团队佣金页面入口
	private View line_commission;
	private RadioButton rbt_team;// 团队成员页面
	private View line_team;
	private FragmentManager manager;// Fragment管理器
	private TeamCommissionFragment teamCommissionFragment;// 团队佣金页面
	private TeamMemberFragment teamMemberFragment;// 团队成员页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_team);
		manager = getSupportFragmentManager();
		// Only a restored state can hold fragments from before. Looking them up by the same tags
		// used in add keeps the fields from staying null, which would otherwise add a second copy
		// over the old one.
		if (savedInstanceState != null) {
			teamCommissionFragment = (TeamCommissionFragment) manager.findFragmentByTag("teamCommission");
			teamMemberFragment = (TeamMemberFragment) manager.findFragmentByTag("teamMember");
		}
		// Views must be bound before setTabSelection, because it writes to the line and
		// radio-button fields.
		initTitleBar();
		// Every creation opens on the commission tab, even after a restore.
		setTabSelection(0);
	}

	/**
	 * 初始化控件
	 */
	private void initTitleBar() {
		backView = findViewById(R.id.iv_back_black);
		backView.setOnClickListener(this);
		rbt_commission = (RadioButton) findViewById(R.id.rbt_commission);
		rbt_commission.setOnClickListener(this);
		line_commission = findViewById(R.id.line_commission);
		rbt_team = (RadioButton) findViewById(R.id.rbt_team);
		rbt_team.setOnClickListener(this);
		line_team = findViewById(R.id.line_team);
	}

	/**
	 * 按钮点击事件
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back_black:
			finish();
			break;
		case R.id.rbt_commission:
			setTabSelection(0);
			break;
		case R.id.rbt_team:
			setTabSelection(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示团队佣金，1表示团队成员。
	 */
	private void setTabSelection(int index) {
		// 开启一个Fragment事务
		FragmentTransaction transaction = manager.beginTransaction();
		// 先隐藏掉所有的Fragment
		hideFragments(transaction);
		// Both cases also swap the underline visibility and the text colour, so only the selected
		// tab shows mine_text_color2. An index other than 0 or 1 leaves everything hidden.
		switch (index) {
		case 0:
			line_commission.setVisibility(View.VISIBLE);
			line_team.setVisibility(View.INVISIBLE);
			rbt_commission.setTextColor(getResources().getColor(
					R.color.mine_text_color2));
			rbt_team.setTextColor(getResources()
					.getColor(R.color.mine_text_color));
			if (teamCommissionFragment == null) {
				// 如果TeamCommissionFragment为空，则创建一个并添加到界面上
				teamCommissionFragment = new TeamCommissionFragment();
				// The tag must match the one onCreate looks up after recreation.
				transaction.add(R.id.container, teamCommissionFragment, "teamCommission");
			} else {
				// 如果TeamCommissionFragment不为空，则直接将它显示出来
				transaction.show(teamCommissionFragment);
			}
			break;
		case 1:
			line_commission.setVisibility(View.INVISIBLE);
			line_team.setVisibility(View.VISIBLE);
			rbt_commission.setTextColor(getResources().getColor(
					R.color.mine_text_color));
			rbt_team.setTextColor(getResources().getColor(
					R.color.mine_text_color2));
			if (teamMemberFragment == null) {
				// 如果TeamMemberFragment为空，则创建一个并添加到界面上
				teamMemberFragment = new TeamMemberFragment();
				transaction.add(R.id.container, teamMemberFragment, "teamMember");
			} else {
				// 如果TeamMemberFragment不为空，则直接将它显示出来
				transaction.show(teamMemberFragment);
			}
			break;
		}
		transaction.commit();
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Null checks skip tabs that were never opened. Hiding both fragments before the switch
		// lets the selected one be shown with no other fragment visible.
		if (teamMemberFragment != null) {
			transaction.hide(teamMemberFragment);
		}
		if (teamCommissionFragment != null) {
			transaction.hide(teamCommissionFragment);
		}
	}

}
