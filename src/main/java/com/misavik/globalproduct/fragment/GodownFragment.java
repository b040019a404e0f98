/*
 * Shows the restocking screen: a title bar whose right button opens search, and a tab strip over a
 * ViewPager of category pages. Once the activity is created, it POSTs the stored user and store
 * ids as JSON and turns the reply's category list into tabs. The level read in onCreateView
 * decides both the extra tabs put in front of the list and which fragment each page gets.
 * PageAdapter builds the pages from that list, reusing one action fragment for the first tab when
 * level is not 2.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.SearchActivity;
import com.misavik.globalproduct.utils.Dip2PxUtils;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CateBean;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.widget.PagerSlidingTabStrip;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进货
 *
 * */

public class GodownFragment extends BaseFragment{

  public static final String TAG = "GodownFragment";
  /**
   * Stored level from preferences, 0 when absent; the value 2 drops the activity tab and makes
   * every page a goods page.
   */
  private int level;
  private Activity mActivity;
  private ViewPager mPages;
  private PagerSlidingTabStrip mSlindingTab;
  /**
   * Nothing in this code changes it, so the first tab is selected after each load.
   */
  private int mCurrentPage = 0;

  @Override
  public void onAttach(Activity activity){
    super.onAttach(activity);
    // Kept for preferences, intents and toasts; it is set before onCreateView, which reads level
    // through it.
    mActivity = activity;
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_godown, container, false);
    // Read here so it is set before the network callback in getCateListData inserts tabs based on
    // it.
    level = SPUtils.getInt(mActivity,"level",0);
    return v;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);
    initTitlebar(view);
    initViews(view);
  }

  private void initTitlebar(View view) {
    TextView title = (TextView) view.findViewById(R.id.tv_title);
    title.setText("进货");

    View leftMenu = view.findViewById(R.id.ll_back);
    // INVISIBLE rather than GONE keeps the slot's space, so the title layout does not shift.
    leftMenu.setVisibility(View.INVISIBLE);

    ImageView iv_share = (ImageView) view.findViewById(R.id.iv_title_share);
    // The share slot is reused as the search button.
    iv_share.setImageResource(R.drawable.img_title_search);

    View rightMenu = view.findViewById(R.id.ll_share);
    rightMenu.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent mIntent = new Intent();
        mIntent.setClass(mActivity, SearchActivity.class);
        startActivity(mIntent);
      }
    });
  }

  private void initViews(View view) {
    mSlindingTab = (PagerSlidingTabStrip) view.findViewById(R.id.sliding_tab);
    mPages = (ViewPager) view.findViewById(R.id.vp_pages);

    // The tab text size is given in pixels, converted from 15 sp for the device density.
    mSlindingTab.setTextSize(Dip2PxUtils.sp2px(mActivity, 15));
    mSlindingTab.setTextColor(getResources().getColor(R.color.mine_text_color));
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Started after onViewCreated has found mPages and mSlindingTab, because the callback sets the
    // adapter on them.
    getCateListData();
  }
/**
 * 获取标签列表
 * **/
  private void getCateListData() {
    HttpUtils http = new HttpUtils();
    RequestParams params = new RequestParams();
    params.addHeader("Content-Type", "application/json");
    RequestStore requestStore = new RequestStore();
    requestStore.setUser_id(SPUtils.getString(mActivity, "user_id", ""));
    requestStore.setStore_id(SPUtils.getString(mActivity, "store_id", ""));
    String json = Json_U.toJson(requestStore);
    // If UTF-8 encoding fails, entity stays null and the request is sent with a null body.
    StringEntity entity = null;
    try {
      entity = new StringEntity(json, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
    params.setBodyEntity(entity);
    http.send(HttpRequest.HttpMethod.POST, "http://shop.example/FInterface/Index/shopList1",
      params, new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
          String data = responseInfo.result.toString();//获取答案
          // Defaults only matter if parsing fails, and that path returns early with a toast.
          int status = -1;
          String message = "";
          try {
            JSONObject object = new JSONObject(data);
            status = object.getInt("status");
            message = object.getString("msg");
          } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showToast("数据获取失败");
            return;
          }
          // Status 0 means failure and its msg is shown; any other status is treated as success.
          if(status == 0)
            Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
          else{
            CateBean cateBean = Json_U.fromJson(data,CateBean.class);
            // The prefix tabs are inserted into the returned list itself; for categories [A, B],
            // level 2 gives [全部, A, B] and level 1 gives [活动, 全部, A, B], both prefixes using
            // cate_id "0".
            List<CateBean.Catogory> listTemp = cateBean.data;
            CateBean navBean = new CateBean();
            // Catogory is an inner class, so it needs an outer CateBean instance to be created.
            CateBean.Catogory activity = navBean.new Catogory();
            activity.cate_name = "活动";
            activity.cate_id = "0";

            CateBean navBean2 = new CateBean();
            CateBean.Catogory all = navBean2.new Catogory();
            all.cate_name = "全部";
            all.cate_id = "0";

            if(level == 2){
              listTemp.add(0,all);
            }else{
              listTemp.add(0, activity);
              listTemp.add(1,all);
            }

            // Child fragment manager because the pages are nested inside this fragment.
            mPages.setAdapter(new PageAdapter(getChildFragmentManager(), listTemp));
            mSlindingTab.setViewPager(mPages);
            mPages.setCurrentItem(mCurrentPage);
          }
        }
        @Override
        public void onFailure(HttpException e, String s) {
          ToastUtils.showToast("网络错误,请检查您的网络");
        }
      }
    );

  }

  /**Pager Adapter*/
  private class PageAdapter extends FragmentPagerAdapter {
    List<CateBean.Catogory> listtemp;
    public PageAdapter(FragmentManager fm
      ,List<CateBean.Catogory> list) {
      super(fm);
      listtemp = list;
    }

    @Override
    public int getCount() {
      // One page per entry, including the inserted prefix tabs.
      return listtemp.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

      return listtemp.get(position).cate_name;

    }


    /**
     * Only goDownActionFragment is reused; goDownGoodsFragment is overwritten on each call and
     * just holds the latest page.
     */
    GoDownGoodsFragment goDownGoodsFragment;
    GoDownActionFragment goDownActionFragment;
    @Override
    public Fragment getItem(int i) {
      // With level 2, every position, including 全部 at 0, gets a new goods fragment given its
      // category id through onclick.
      if(level == 2){
        goDownGoodsFragment = new GoDownGoodsFragment();
        goDownGoodsFragment.onclick(listtemp.get(i).cate_id);
        return goDownGoodsFragment;
      }else{
        switch(i) {
          case 0:
            // Position 0 is the activity tab here, so a single action fragment is shared across
            // calls.
            if (goDownActionFragment != null) {
              return goDownActionFragment;
            } else {
              goDownActionFragment = new GoDownActionFragment();
              return goDownActionFragment;
            }
          default:
            // Positions from 1 up, starting with 全部, get a new goods fragment for their category
            // id.
            goDownGoodsFragment = new GoDownGoodsFragment();
            goDownGoodsFragment.onclick(listtemp.get(i).cate_id);
            return goDownGoodsFragment;
        }
      }
    }
  }

  /**
   * Callback that receives a tab's category id.
   */
  public interface OnTabClickListener {

    void onclick(String tabId);

  }

  @Override
  public String getFragmentName() {
    return TAG;
  }
}
