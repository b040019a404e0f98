/*
 * Base for a paged cover screen: onCreateView restores a serialized ShopFirstInfo from local
 * storage and binds the fragment_cover views, then onActivityCreated has the subclass set up its
 * UI and fill list before that list is handed to the ViewPager. Arrow taps step the pager, page
 * changes toggle the arrows and notify the subclass, and taps on the background and confirm views
 * go to jumpTo and confirm. saveToLocal writes shopFirstInfo back to the same file readLocalData
 * reads.
 */
package com.misavik.globalproduct.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.DecorationActivity;
import com.misavik.globalproduct.adapter.CoverAdapter;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.vo.ShopFirstInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 这是封面fragment的基本抽取类
 */
public abstract class BaseCoverFragment extends BaseNetFragment implements
		View.OnClickListener {

	protected View view;
	protected ViewPager viewPager;
	protected RelativeLayout iv_right, iv_left;
	/**
	 * Pages for the ViewPager; subclasses must fill it in initList, because the adapter is built
	 * from it right after that call.
	 */
	protected List<View> list = new ArrayList<View>();
	protected ImageView iv_bg;
	protected ImageView cover_bg;
	protected TextView tv_confirm;
	/**
	 * Null until readLocalData finds a readable file or a subclass sets it; saveToLocal writes
	 * nothing while it is null.
	 */
	protected ShopFirstInfo shopFirstInfo;

	protected AlertDialogUtils progressDialog;

	/**
	 * Replaces the parent's onCreateView without calling it, so getFragmentView and initTitle are
	 * not run here; readLocalData relies on context, which onAttach has already set.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		progressDialog = new AlertDialogUtils((DecorationActivity) getActivity(), "处理中...");
		view = View.inflate(getActivity(), R.layout.fragment_cover, null);
		readLocalData(); // 读取本地店铺的信息
		initView();
		return view;
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		iv_right = (RelativeLayout) view.findViewById(R.id.iv_right);
		iv_left = (RelativeLayout) view.findViewById(R.id.iv_left);
		iv_bg = (ImageView) view.findViewById(R.id.iv_bg);
		tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		cover_bg = (ImageView) view.findViewById(R.id.cover_bg);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Runs before super, so the pager, arrows and listeners are ready before the parent's
		// initNetAndData runs.
		initData();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * 初始化数据
	 */
	protected void initData() {
		initUI(); // 初始化一些UI
		initList(); // 初始化视图、图片信息
		viewPager.setAdapter(new CoverAdapter(list)); // 适配器适配

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// Example with three pages: selecting position 2 shows the left arrow and hides the
			// right one, and position 0 does the reverse; each check also tests the current
			// visibility, so a change is made only on a transition.
			@Override
			public void onPageSelected(int position) {
				// 第一页隐藏左箭头,最后一页隐藏右箭头
				if (position > 0 && iv_left.getVisibility() == View.INVISIBLE)
					iv_left.setVisibility(View.VISIBLE);
				if (position == 0 && iv_left.getVisibility() == View.VISIBLE)
					iv_left.setVisibility(View.INVISIBLE);
				if (position < list.size() - 1
						&& iv_right.getVisibility() == View.INVISIBLE)
					iv_right.setVisibility(View.VISIBLE);
				if (position == list.size() - 1
						&& iv_right.getVisibility() == View.VISIBLE)
					iv_right.setVisibility(View.INVISIBLE);
				onViewPagerPageChanged(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
		iv_right.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_bg.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		initConfirmSelected(); // 初始化确定按钮的状态
	}

	/**
	 * 初始化确定按钮的状态
	 */
	public abstract void initConfirmSelected();

	/**
	 * 初始化封面的图片信息
	 */
	public abstract void initList();

	/**
	 * 初始化一些 UI 信息
	 */
	public abstract void initUI();

	/**
	 * 点击背景图时调用
	 */
	public abstract void jumpTo();

	/**
	 * 当viewPager的页数改变的时候调用
	 */
	public abstract void onViewPagerPageChanged(int position);

	/**
	 * 确定更换的封面
	 */
	public abstract void confirm();

	@Override
	public String getFragmentName() {
		return "";
	}

	@Override
	public void onClick(View v) {
		// Arrow taps move one page with animation; the arrows are hidden at the ends, and
		// ViewPager keeps the target within its page count.
		int currentItem = viewPager.getCurrentItem();
		switch (v.getId()) {
		case R.id.iv_right:
			viewPager.setCurrentItem(currentItem + 1, true);
			break;
		case R.id.iv_left:
			viewPager.setCurrentItem(currentItem - 1, true);
			break;
		case R.id.iv_bg:
			jumpTo();
			break;
		case R.id.tv_confirm:
			confirm();
			break;
		}
	}

	/**
	 * 读取本地的店铺信息
	 */
	protected void readLocalData() {
		try {
			// The path is the cache directory path with shop.txt appended directly, and
			// saveToLocal builds the same string, so both use one file.
			File file = new File(context.getCacheDir().getPath()
					+ "shop.txt");
			// A missing or empty file leaves shopFirstInfo as it was; any read or cast failure is
			// printed and otherwise ignored.
			if (file.exists() && file.length() > 0) {
				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					shopFirstInfo = (ShopFirstInfo) ois.readObject();
				} finally {
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存修改后的数据到本地
	 */
	public void saveToLocal() {
		if (shopFirstInfo != null) {
			try {
				// Overwrites the whole file with one serialized object; on failure the error is
				// printed and the in-memory data is kept.
				FileOutputStream fos = new FileOutputStream(new File(context
						.getCacheDir().getPath() + "shop.txt"));
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					oos.writeObject(shopFirstInfo);
					oos.flush();
					oos.close();
				} finally {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
