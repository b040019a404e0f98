/*
 * Shows a shop dashboard. A level read from shared preferences picks which of two header blocks is
 * visible, six text entries and two rows open other screens, and a posted request fills the
 * income, order and visit figures. The reply comes back through onSuccess, where its tag selects
 * parseFirstJson; that method formats the amounts and toggles two order notice views from the
 * store status. The same request repeats when the tab changes and on every resume after the first.
 * openRotateAnim plays a two-stage flip from a logo image to a store image each time the view is
 * built or resumed again.
 */
package com.misavik.globalproduct.fragment;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.BusinessStatisticsActivity;
import com.misavik.globalproduct.activity.CollegeActivity;
import com.misavik.globalproduct.activity.GoodsManageActivity;
import com.misavik.globalproduct.activity.ShopSettingActivity;
import com.misavik.globalproduct.activity.TotalOrderActivity;
import com.misavik.globalproduct.im.CustomerManagementActivity;
import com.misavik.globalproduct.listener.TabChangeListener;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.Result;
import com.misavik.globalproduct.vo.ShopFirstPageBean;
import com.misavik.globalproduct.vo.ShopFirstPageBean.DataEntity;

import java.text.DecimalFormat;

public class ShopFragment extends BaseNetFragment implements TabChangeListener, OnClickListener {
	/**
	 * Tag for the sales request; onSuccess compares result.tag with it, so the post and the switch
	 * must both use this constant.
	 */
	private static final String SHOP_FRAGMENT_FIRST_ASK="shop_fragment_first_ask";
	private View iv_order_notice;
	private ImageView iv_order_notice2,logo_rotate_anim,store_rotate_anim;
	/**
	 * Account level from shared preferences, 0 when absent; it is read in onAttach so it is ready
	 * before initView chooses a header block.
	 */
	private int level;
	private TextView tv_income;
	private TextView tv_today_income;
	private TextView tv_today_order;
	private TextView tv_today_ask;
	private Activity mActivity;
	/**
	 * True until the first onResume, which only clears it so the flip started in initView is not
	 * replayed straight away.
	 */
	private boolean isFirst=true;
	@Override
	public void onAttach(Activity activity) {
		this.mActivity=activity;
		level = SPUtils.getInt(getActivity(), "level", 0);
		super.onAttach(activity);
	}
	
	@Override
	protected View getFragmentView() {
		View view = View.inflate(mActivity, R.layout.fragment_shop, null);
		return view;
	}

	@Override
	protected void initTitle() {
		//空实现
		
	}

	@Override
	protected void initView() {
		// 显示代理商或者用户页面
				LinearLayout ll_show_addMich = (LinearLayout) fragmentView
						.findViewById(R.id.ll_show_addMich);
				LinearLayout ll_show_agentMich = (LinearLayout) fragmentView
						.findViewById(R.id.ll_show_agentMich);
				// Only level 1 swaps the blocks; for any other level both keep the visibility set
				// in the layout.
				if (level == 1) {
					ll_show_agentMich.setVisibility(View.VISIBLE);
					ll_show_addMich.setVisibility(View.GONE);
				}
				tv_income = (TextView) fragmentView.findViewById(R.id.tv_income);
				tv_today_income = (TextView) fragmentView
						.findViewById(R.id.tv_today_income);
				tv_today_order = (TextView) fragmentView
						.findViewById(R.id.tv_today_order);
				tv_today_ask = (TextView) fragmentView.findViewById(R.id.tv_today_ask);
				iv_order_notice = fragmentView.findViewById(R.id.iv_order_notice);
				fragmentView.findViewById(R.id.tv1).setOnClickListener(this);
				fragmentView.findViewById(R.id.tv2).setOnClickListener(this);
				fragmentView.findViewById(R.id.tv3).setOnClickListener(this);
				fragmentView.findViewById(R.id.tv4).setOnClickListener(this);
				fragmentView.findViewById(R.id.tv5).setOnClickListener(this);
				fragmentView.findViewById(R.id.tv6).setOnClickListener(this);
				RelativeLayout rl_order_manage = (RelativeLayout) fragmentView
						.findViewById(R.id.rl_order_manage);
				// The order row opens the same order list as tv3, but it does not hide the notice
				// or post a status change.
				rl_order_manage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(mActivity,
								TotalOrderActivity.class));
					}
				});
				iv_order_notice2 = (ImageView) fragmentView
						.findViewById(R.id.iv_order_notice2);
				RelativeLayout rl_manager_college = (RelativeLayout) fragmentView
						.findViewById(R.id.rl_manager_college);
				rl_manager_college.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(mActivity, CollegeActivity.class));
					}
				});
				logo_rotate_anim = (ImageView) fragmentView.findViewById(R.id.logo_rotate_anim);
				store_rotate_anim = (ImageView) fragmentView.findViewById(R.id.store_rotate_anim);
				// Started here so the flip runs when the view is first built; onResume replays it
				// only on later resumes.
				openRotateAnim();
	}

	@Override
	protected void initNetAndData() {
		// Posts requestShopInfo under SHOP_FRAGMENT_FIRST_ASK; the reply is handled in onSuccess.
		request.post_new(SHOP_FRAGMENT_FIRST_ASK, "http://shop.example/FInterface/StoreUser/allSales", requestShopInfo);
		
	}

	
	@Override
	public void onTabChanged() {
		// Returning to this tab refreshes the figures with the same request.
		initNetAndData();
	}

	@Override
	public void onSuccess(Result result) {
		// Only the first-page tag is parsed; replies with other tags, such as the status post from
		// tv3, reach the default branch and are dropped.
		switch (result.tag) {
		case SHOP_FRAGMENT_FIRST_ASK:
			parseFirstJson(result.result);
			break;

		default:
			break;
		}
		
	}

	private void parseFirstJson(String result) {
		// Two fixed decimals: "1234.5" shows as 1234.50 and "7" as 7.00; text that is not a number
		// makes Double.valueOf throw NumberFormatException.
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		ShopFirstPageBean shopFirstPageBean=Json_U.fromJson(result, ShopFirstPageBean.class);
		// A null bean or null data leaves every view showing its previous values.
		if (shopFirstPageBean!=null) {
			DataEntity data=shopFirstPageBean.data;
			if (data!=null) {
				if (data.Sales!=null) {
					tv_income.setText(decimalFormat.format(Double.valueOf(data.Sales)));	
				}
				if (data.todayMoney!=null) {
					tv_today_income.setText(decimalFormat.format(Double.valueOf(data.todayMoney)));
				}
				tv_today_order.setText(data.todayOrderCount);
				tv_today_ask.setText(data.todayAccessCount);
				String store_status = data.store_status;
				// Only the exact string Y shows both notices; null or any other value hides them
				// with INVISIBLE, which keeps their space in the layout.
				if ("Y".equals(store_status)) {
					iv_order_notice.setVisibility(View.VISIBLE);
					iv_order_notice2.setVisibility(View.VISIBLE);
				} else {
					iv_order_notice.setVisibility(View.INVISIBLE);
					iv_order_notice2.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onFailed() {
		
	}

	@Override
	public void onError() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv1:
			startActivity(new Intent(mActivity, ShopSettingActivity.class));
			break;
		case R.id.tv2:
			startActivity(new Intent(mActivity, GoodsManageActivity.class));
			break;
		case R.id.tv3:
			// Opening orders hides the first notice and sets store_status to N on the shared
			// request object before posting it to the status endpoint; the field stays set, so
			// later posts of requestShopInfo carry N as well.
			iv_order_notice.setVisibility(View.INVISIBLE);
			requestShopInfo.store_status="N";
			request.post_new("status","http://shop.example/FInterface/StoreUser/orderStatus",requestShopInfo);
			startActivity(new Intent(mActivity, TotalOrderActivity.class));
			break;
		case R.id.tv4:
			startActivity(new Intent(mActivity, CustomerManagementActivity.class));
			break;
		case R.id.tv5:
			startActivity(new Intent(mActivity, BusinessStatisticsActivity.class));
			break;
		case R.id.tv6:
			startActivity(new Intent(mActivity, CollegeActivity.class));
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume follows the initial build, so it only clears the flag; each later
		// resume refetches the figures and replays the flip.
		if (isFirst) {
			isFirst=false;
		} else {
			initNetAndData();
			openRotateAnim();
		}
	}
	
	/**
	 * Stage one waits 1000 ms, then turns the logo from 0 to 90 degrees about the X axis over 1000
	 * ms, leaving it edge-on. Stage two swaps in the store image at 270 degrees, also edge-on, and
	 * turns it to 360 over 1000 ms, so the swap is hidden and the whole flip takes about 3000 ms.
	 * Each call builds new animators and does not cancel ones already running.
	 */
	public void openRotateAnim(){
		// The images are reset first so a replay starts from the logo even if an earlier run ended
		// on the store image.
		logo_rotate_anim.setVisibility(View.VISIBLE);
		store_rotate_anim.setVisibility(View.GONE);
		ObjectAnimator rotateX=ObjectAnimator.ofFloat(logo_rotate_anim, "rotationX", new float[]{0f,90f});
		rotateX.setDuration(1000);
		rotateX.setInterpolator(new LinearInterpolator());
		rotateX.setStartDelay(1000);
		rotateX.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animator animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// This runs when stage one finishes and also after a cancel, since an Animator
				// calls onAnimationEnd after onAnimationCancel.
				logo_rotate_anim.setVisibility(View.GONE);
				store_rotate_anim.setVisibility(View.VISIBLE);
				ObjectAnimator rotateX2=ObjectAnimator.ofFloat(store_rotate_anim, "rotationX", new float[]{270f,360f});
				rotateX2.setDuration(1000);
				rotateX2.setInterpolator(new LinearInterpolator());
				rotateX2.start();
			}
			
			@Override
			public void onAnimationCancel(Animator animation) {
				
			}
		});
		rotateX.start();
	}

}
