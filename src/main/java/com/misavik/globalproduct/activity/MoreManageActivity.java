/*
 * Batch management screen for a store's goods: it loads a paged goods list from an endpoint named
 * in the launching intent, lets the user tick rows one at a time or all at once, and posts the
 * ticked ids to a fixed endpoint to put them up or take them down. requestNet builds a JSON body
 * through initParams from the current page number x, and on success parseJson appends the page to
 * list, which the adapter shares, and advances x. Stopping a scroll at the bottom of a list of ten
 * or more rows loads the next page, with isload blocking overlaps. requestNet_UPGoods joins the
 * selected ids and upInfo posts them. On status 1 the selected rows are removed, and if select-all
 * was on, page 1 is reloaded 200 ms later.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.GoodsListViewAdapterForMore;
import com.misavik.globalproduct.utils.AlertDialogUtils;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.GoodsInfo;
import com.misavik.globalproduct.vo.RequestShopInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreManageActivity extends BaseActivity implements View.OnClickListener {
   private static final int RECOMMAND = 0x001;
   private ListView lvGoods;
   private CheckBox cbSelectall;
   private TextView tvDown, tvUp;
   /**
    * Next page number to request, starting at 1. It advances only when a page returns data, and
    * a successful select-all up/down action resets it to 1.
    */
   private int x = 1;
   /**
    * Set just before a scroll-triggered page request and cleared in both requestNet callbacks, so
    * a second idle scroll at the bottom cannot start another request while one is pending.
    */
   private boolean isload;
   private GoodsListViewAdapterForMore goodsListViewAdapter;
   private List<GoodsInfo.DataEntity> list = new ArrayList<GoodsInfo.DataEntity>();
   /**
    * True while select-all is on. The select-all checkbox toggles it, and a row tap or any parsed
    * up/down response clears it. upInfo reads it to decide whether to reset x and reload.
    */
   private boolean all;
   /**
    * Replaced in onCreate by the intent extra, which is null when the launcher did not set it.
    */
   private String cate_id = "0";
   /**
    * Page size sent in every list request; with 10, the scroll trigger's list.size() > 9 means at
    * least one full page is loaded.
    */
   private int page_count = 10;
   private String store_id;
   private String user_id;
   /**
    * Shown at the start of each list request and each up/down action, and dismissed in every
    * callback path.
    */
   private AlertDialogUtils progressDialog;
   private String uri;
   private String value;
   private String set;
   private boolean isShopping;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_moremanage);
      // Read once and sent in every list and up/down request body.
      store_id = SPUtils.getString(getApplicationContext(), "store_id", "");
      user_id = SPUtils.getString(getApplicationContext(), "user_id", "");
      progressDialog = new AlertDialogUtils(this);

      // The list endpoint and its filters come from the launching intent and are kept in fields,
      // so later pages and the reload after an up/down action repeat the same query.
      uri = getIntent().getStringExtra("uri");
      value = getIntent().getStringExtra("value");
      set = getIntent().getStringExtra("set");
      cate_id = getIntent().getStringExtra("cate_id");
      // Defaults to true when the extra is missing, which makes the down button the one shown.
      isShopping = getIntent().getBooleanExtra("isShopping", true);

      initTitle();
      assignViews();
      // Loads the first page; x is still 1 here.
      requestNet(uri, value, set,cate_id);
   }

   /**
    * 标题
    */
   private void initTitle() {
      TextView tv_title = (TextView) findViewById(R.id.tv_title);
      tv_title.setText("批量管理");
      tv_title.setVisibility(View.VISIBLE);
      findViewById(R.id.iv_back).setOnClickListener(this);
   }

   private void assignViews() {
      lvGoods = (ListView) findViewById(R.id.lv_goods);
      cbSelectall = (CheckBox) findViewById(R.id.cb_selectall);
      tvUp = (TextView) findViewById(R.id.tv_up);
      tvDown = (TextView) findViewById(R.id.tv_down);
      findViewById(R.id.tv_prelook).setOnClickListener(this);
      tvUp.setOnClickListener(this);
      tvDown.setOnClickListener(this);
      cbSelectall.setOnClickListener(this);

      // Only one action button is visible: the down button (if_show 2) when isShopping is true,
      // otherwise the up button (if_show 1).
      if (isShopping) {
         tvDown.setVisibility(View.VISIBLE);
         tvUp.setVisibility(View.GONE);
      } else {
         tvDown.setVisibility(View.GONE);
         tvUp.setVisibility(View.VISIBLE);
      }

      lvGoods.setOnScrollListener(new AbsListView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Fires only when the list is idle, its last row is visible, no load is pending, and
            // it holds at least ten rows. For example, a first page of 7 rows never asks for page
            // 2.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lvGoods.getLastVisiblePosition() >= list.size() - 1 && !isload && list.size() > 9) {
               isload = true;
               requestNet(uri, value, set,cate_id);
            }
         }

         @Override
         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
         }
      });

      lvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            GoodsInfo.DataEntity dataEntity = list.get(i);
            // Any row tap turns select-all off and unticks its checkbox, even when every row is
            // still selected.
            all = false;
            cbSelectall.setChecked(false);
            if (dataEntity != null) {
               boolean isSelect = dataEntity.getIsSelect();
               // The flag is flipped on the data entity and the row's checkbox is set directly,
               // without notifying the adapter.
               dataEntity.setIsSelect(!isSelect);
               CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
               if (cb != null) {
                  cb.setChecked(!isSelect);
               }
            }
         }
      });
   }

   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.cb_selectall:
            // Toggles on the all field rather than the checkbox's own state, and marks or clears
            // every row loaded so far.
            if (!all) {
               all = true;
               if (list != null && list.size() > 0) {
                  for (GoodsInfo.DataEntity info : list) {
                     info.setIsSelect(true);
                  }
               }
            } else {
               all = false;
               if (list != null && list.size() > 0) {
                  for (GoodsInfo.DataEntity info : list) {
                     info.setIsSelect(false);
                  }
               }
            }
            // The adapter is null until the first page has been parsed.
            if (goodsListViewAdapter != null) {
               goodsListViewAdapter.notifyDataSetChanged();
            }
            break;
         case R.id.tv_up:
            // Nothing is sent while the list is empty. A non-empty list with no selection is
            // rejected in requestNet_UPGoods, which dismisses the dialog shown here.
            if (list.size() > 0) {
               progressDialog.show();
               requestNet_UPGoods(1);
            }
            break;
         case R.id.tv_down:
            if (list.size() > 0) {
               progressDialog.show();
               requestNet_UPGoods(2);
            }
            break;
         case R.id.iv_back:
            // Back opens GoodsManageActivity before finishing, instead of only finishing.
            startActivity(new Intent(this,GoodsManageActivity.class));
            finish();
            break;
         case R.id.tv_prelook:
            startActivity(new Intent(this,StoreInfoSettingTwoActivity.class));
            break;
      }
   }

   /**
    * 分页获取商品列表
    */
   private void requestNet(String url, String goods_value, String goods_set, String cate_id) {
      progressDialog.show();
      HttpUtils http = new HttpUtils();
      RequestParams params = new RequestParams();
      // initParams reads the field x at call time, so the page asked for is whatever parseJson or
      // upInfo left there.
      initParams(params, goods_value, goods_set,cate_id);
      http.send(HttpRequest.HttpMethod.POST, url,
            params,
            new RequestCallBack<String>() {
               @Override
               public void onSuccess(ResponseInfo<String> responseInfo) {
                  // Cleared on success and on failure, so a later idle scroll can try the next
                  // page again.
                  isload = false;
                  String result = responseInfo.result;
                  parseJson(result);
                  progressDialog.dismiss();
               }

               @Override
               public void onFailure(HttpException e, String s) {
                  isload = false;
                  progressDialog.dismiss();
                  ToastUtils.showToast("网络错误,请检查您的网络");
               }
            });
   }

   private void initParams(RequestParams params, String goods_value, String goods_set, String cate_id) {
      // The body is the JSON form of RequestShopInfo rather than form fields, hence the explicit
      // content type.
      params.addHeader("Content-Type", "application/json");
      RequestShopInfo requestShopInfo = new RequestShopInfo();
      requestShopInfo.setUser_id(user_id);
      requestShopInfo.setStore_id(store_id);
      requestShopInfo.setPage_count(page_count);
      requestShopInfo.setPage_no(x);
      requestShopInfo.setCate_id(cate_id);
      requestShopInfo.setGoods_value(goods_value);
      requestShopInfo.setGoods_set(goods_set);

      String s = Json_U.toJson(requestShopInfo);
      StringEntity entity = null;
      try {
         // UTF-8 is always supported by Java, so the catch, which would leave the body entity
         // null, is not expected to run.
         entity = new StringEntity(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      params.setBodyEntity(entity);
   }

   private void parseJson(String sJson) {
      GoodsInfo goodsInfo = Json_U.fromJson(sJson, GoodsInfo.class);
      // A null parse result shows the no-more toast and leaves list, x and the adapter untouched.
      if (goodsInfo != null) {
         List<GoodsInfo.DataEntity> data = goodsInfo.getData();
         // A non-null page is appended and x advanced, so an empty but non-null page still moves x
         // on. A null data field keeps x, so the next scroll asks for the same page again.
         if (!list.contains(data) && data != null) {
            list.addAll(data);
            ++x;
         } else {
            ToastUtils.showToast("没有更多的商品了");
         }
         // The adapter is built once, on the first parsed page, around the same list instance.
         // Later pages and removals only need notifyDataSetChanged.
         if (goodsListViewAdapter == null) {
            goodsListViewAdapter = new GoodsListViewAdapterForMore(this, list);
            lvGoods.setAdapter(goodsListViewAdapter);
         } else {
            goodsListViewAdapter.notifyDataSetChanged();
         }
      } else {
         ToastUtils.showToast("没有更多的商品了");
      }
   }

   /**
    * 上架或者下架
    *
    * @param if_show 1上架  2下架
    */
   private void requestNet_UPGoods(int if_show) {
      StringBuffer sb = new StringBuffer();
      // Walk backwards over the list. Selected rows stay in the local list until the server
      // reports success. For ids [12, 7] both selected, sb becomes "7,12,".
      for (int x = list.size() - 1; x >= 0; x--) {
         GoodsInfo.DataEntity info = list.get(x);
         boolean b = info.getIsSelect();
         if (b) {
            String goods_id = info.getGoods_id();
            sb.append(goods_id).append(",");
         }
      }

      String s = sb.toString();
      // An empty string means no row is selected. Otherwise the trailing comma is cut, so "7,12,"
      // becomes "7,12".
      if (s.length() > 0) {
         String substring = s.substring(0, s.length() - 1);
         upInfo(if_show, substring);
      } else {
         progressDialog.dismiss();
         ToastUtils.showToast("您还没有进行选择");
      }
   }

   /**
    * Sends the comma-separated ids and the if_show action with the user and store ids; no paging
    * or filter fields are set for this request.
    */
   private void upInfo(int if_show, String goods_ids) {
      HttpUtils httpUtils = new HttpUtils();
      RequestParams params = new RequestParams();
      params.addHeader("Content-Type", "application/json");
      RequestShopInfo requestShopInfo = new RequestShopInfo();
      requestShopInfo.setUser_id(user_id);
      requestShopInfo.setStore_id(store_id);
      requestShopInfo.setGoods_ids(goods_ids);
      requestShopInfo.setIf_show(if_show);

      String s = Json_U.toJson(requestShopInfo);
      StringEntity entity = null;
      try {
         entity = new StringEntity(s, "UTF-8");
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      }
      params.setBodyEntity(entity);
      httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.store.example/FInterface/Goods/ifshowGoodsids", params, new RequestCallBack<String>() {
         @Override
         public void onSuccess(ResponseInfo<String> responseInfo) {
            String result = responseInfo.result;
            try {
               JSONObject obj = new JSONObject(result);
               // getInt throws JSONException when status is missing or not a number, which lands
               // in the catch below with a failure toast.
               int status = obj.getInt("status");
               progressDialog.dismiss();
               if (status == 1) {
                  ToastUtils.showToast("操作成功");
                  // Removal runs from the end so earlier indices stay valid while rows are
                  // deleted.
                  for (int i = list.size() - 1; i >= 0; i--) {
                     if (list.get(i).getIsSelect()) {
                        list.remove(i);
                     }
                  }
                  // Only after a select-all action: x goes back to 1 and the first page is
                  // requested 200 ms later, appended to whatever rows remain after the removal.
                  if (all) {
                     x = 1;
                     new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                           requestNet(uri, value, set,cate_id);
                        }
                     },200);
                  }
               } else {
                  ToastUtils.showToast("操作失败,请检查网络");
               }
               // Runs on both status outcomes, so the list is redrawn and select-all is cleared
               // even when the server reports failure.
               goodsListViewAdapter.notifyDataSetChanged();
               cbSelectall.setChecked(false);
               all = false;
            } catch (JSONException e) {
               e.printStackTrace();
               // An unparseable response dismisses the dialog, keeps every selection and skips the
               // redraw and select-all reset below.
               progressDialog.dismiss();
               ToastUtils.showToast("操作失败,请检查网络");
            }
         }

         @Override
         public void onFailure(HttpException e, String s) {
            // On a network failure, selections and select-all stay as they were, so the user can
            // retry the same action.
            e.printStackTrace();
            progressDialog.dismiss();
            ToastUtils.showToast("操作失败,请检查网络");
         }
      });
   }
}
