/*
 * Builds a search screen with a hot-keyword grid filled from a POST request and a list of past
 * keywords. Past keywords are kept as one comma-joined string under "history" in the
 * "search_history" preferences. Typing a keyword, tapping a history row or tapping a hot keyword
 * each stores the keyword under "name", opens SearchResultActivity with it in "_search_key_value"
 * and finishes this screen. Typed and hot keywords are also appended to history by save. Clearing
 * history goes through a confirm dialog that wipes the preferences and posts a message to
 * mHandler, which detaches the footer and adapter. Leaving by the button or by back sends the
 * local "action_updata_cart_count" broadcast.
 */
package com.misavik.globalproduct.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.CommonUtils;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.MyConstant;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.misavik.globalproduct.vo.CategoryLayout;
import com.misavik.globalproduct.vo.RequestStore;
import com.misavik.globalproduct.vo.SearchHot;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Objects;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mImgSearchTextClean;
	private TextView mImgClearHistoryRecord;
	private EditText mEdtSearchMerchant;
	private ListView mListRecord;
	private Button bt_search;
	private HistoryRecordAdapter adapter;
	/**
	 * Result of splitting the stored history; row clicks index straight into it, so its order must
	 * match the adapter rows.
	 */
	private String[] history_arr = null;
	private View bottomClean;
	private SharedPreferences sp;
	private LocalBroadcastManager mLocalBroadcastManager;
	private CategoryLayout flowLayoutOne;

	private AlertDialog mDialog;
	private TextView mConfirm;
	private TextView mCancle;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Same preferences file that save and the clear dialog read and write, so all three see
		// one history string.
		sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
		
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		assignViews();

	}

	private void assignViews() {
		progressDialog = new ProgressDialog(this);
		flowLayoutOne = (CategoryLayout) findViewById(R.id.flow_layout1);
		flowLayoutOne.setHorizontalSpacing(MyConstant.dip2px(this, 13));
		flowLayoutOne.setVerticalSpacing(MyConstant.dip2px(this, 8));//设置垂直间距
		mListRecord = (ListView) findViewById(R.id.list_history_record);
		mListRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				//底部清除栏不属于历史记录
				if (position < adapter.getCount()) {
					Intent mIntent = new Intent(); 
					// With more than 10 entries the adapter shows only the first 10, which are
					// also the first 10 of history_arr, so row positions still line up with the
					// array.
					mIntent.putExtra("_search_key_value", history_arr[position]);
					// No save here because a tapped row is already in history.
					SharedPreferencesUtils.putString(SearchActivity.this,"name",history_arr[position]);
					mIntent.setClass(SearchActivity.this, SearchResultActivity.class); 
					startActivity(mIntent);  
					finish();
				}
			}
		});
		// Inflated without a parent and added as a footer, so it scrolls below the rows; mHandler
		// removes it after a confirmed clear.
		bottomClean = LayoutInflater.from(this).inflate(R.layout.bottom_search_history_record, null);
		mListRecord.addFooterView(bottomClean);
		mImgClearHistoryRecord = (TextView) bottomClean.findViewById(R.id.iv_search_clear_history_record);
		mImgClearHistoryRecord.setOnClickListener(this);
		bt_search = (Button) findViewById(R.id.bt_search);
		bt_search.setOnClickListener(this);
		mImgSearchTextClean = (ImageView) findViewById(R.id.iv_search_clear_text);
		mImgSearchTextClean.setVisibility(View.INVISIBLE);
		mEdtSearchMerchant = (EditText) findViewById(R.id.edt_search_merchant);	
		Intent intent = getIntent();
		  // When coming back from the result screen the previous keyword is prefilled;
		  // search_title must be non-null whenever this flag is true.
		  boolean fromSearchResult = intent.getBooleanExtra("fromSearchResult",
		  false);
		  String search_title = intent.getStringExtra("search_title");
		  if (fromSearchResult) { 
			  mEdtSearchMerchant.setText(search_title);
		      // The cursor goes to the trimmed length, so "shoe " (length 5) puts it at 4, before
		      // the trailing space.
		      mEdtSearchMerchant.setSelection(search_title.trim().length());
		
		  }
		 
		mImgSearchTextClean.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEdtSearchMerchant.setText("");
			}
		});
		mEdtSearchMerchant.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// 3 is EditorInfo.IME_ACTION_SEARCH; a hardware Enter key is accepted as well.
				if (actionId == 3 || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {  //判断是否是搜索键或回车键
					String keyword = v.getText().toString().trim();
					if (!(keyword.equals("")) && keyword != null) {
						Intent mIntent = new Intent();
						mIntent.putExtra("_search_key_value", keyword);
						SharedPreferencesUtils.putString(SearchActivity.this,"name",keyword);
						mIntent.setClass(SearchActivity.this, SearchResultActivity.class);

						startActivity(mIntent);
						// The keyword is saved after the result screen is started and before this
						// one finishes.
						save(keyword);
						finish();
					} else {
						Toast.makeText(SearchActivity.this, "搜索字不能为空", Toast.LENGTH_SHORT).show();
					}
					// Returning true consumes the key in both the valid and the empty case, so an
					// empty search only shows the toast.
					return true;
				}
				return false;
			}
		});
		//输入框的内容变化
		mEdtSearchMerchant.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Whitespace-only text counts as empty, so the clear icon stays hidden.
				if (s.toString().trim().length() == 0) {
					mImgSearchTextClean.setVisibility(View.INVISIBLE);
				} else {
					mImgSearchTextClean.setVisibility(View.VISIBLE);
				}
			}
		});
		// The hot-keyword request runs asynchronously, so history is usually shown before the hot
		// grid fills.
		getHostRecord();
		getHistory();
	}

	/**
	 * Reads the history string and rebuilds the adapter; an empty string or "0" leaves the list
	 * untouched. For example "a,b,c," splits to three entries because String.split drops trailing
	 * empty strings. save appends, so when there are more than 10 entries the 10 oldest are shown.
	 */
	public void getHistory(){
		String history = sp.getString("history", "");  
    	if(!history.equals("") && !history.equals("0")){
	    	history_arr = history.split(","); 
	    	if(history_arr.length>10){
		    	String[] newArrays = new String[10];  
				System.arraycopy(history_arr, 0, newArrays, 0, 10);
				adapter = new HistoryRecordAdapter(newArrays);
		        mListRecord.setAdapter(adapter);
	    	} else {
	    		if (history_arr != null) {
	    			adapter = new HistoryRecordAdapter(history_arr);
			        mListRecord.setAdapter(adapter);
		    	}
	    	}
    	}
	}
	
	//活动返回或者回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Reload history so keywords saved while another screen was open appear.
		super.onActivityResult(requestCode, resultCode, data);
		//重新获取历史纪录
		getHistory();
	}
	/**
	 * Appends the keyword plus a comma to the history. The duplicate test wraps the stored text in
	 * commas: stored "a,b," becomes ",a,b,", which contains ",b,", so "b" is not added again,
	 * while "c" yields "a,b,c,". A keyword that contains a comma is later split into several
	 * entries.
	 */
	public void save(String keyword){
		String text = keyword; 
		SharedPreferences mysp = getSharedPreferences("search_history",Context.MODE_PRIVATE);
		
		//在原有记录的基础上追加信息
		StringBuilder builder = new StringBuilder(mysp.getString("history", "")); 
	    builder.append(text + ","); 
	    //记录中不存在该关键字时才存值
	    if (!("," + mysp.getString("history", "")).contains("," + text + ",")) {
		    Editor myeditor = mysp.edit();  
		    // Clearing first means "history" is the only key left in this preferences file after
		    // the commit.
		    myeditor.clear();
		    myeditor.putString("history",builder.toString());  
		    myeditor.commit();
	    }
	}
	
	/**
	 * Lists the history strings, one TextView per row; getItem returns null, so click handling
	 * reads history_arr instead.
	 */
	public class HistoryRecordAdapter extends BaseAdapter {
		String[] arrays;
		
		public HistoryRecordAdapter(String[] arrays) {
			this.arrays = arrays;
		}

		@Override
		public int getCount() {
			return arrays.length;
		}

		@Override
		public Objects getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			Holder holder = null;
			// Rows are recycled: a new view stores its Holder as the tag, and a reused view gets
			// it back, so findViewById runs once per row view.
			if (view == null) {
                 holder = new Holder();
				view = LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_search_history_record, null);
				holder.mTxtHistoryRecord = (TextView) view.findViewById(R.id.tv_history);
				//设置Tag
				view.setTag(holder);
			}else {
				holder = (Holder)view.getTag();
			}
			holder.mTxtHistoryRecord.setText(arrays[position]);		
			return view;
		}
		class Holder {
			private TextView mTxtHistoryRecord;
		}
	}

	/**
	 * Builds the confirm dialog for clearing history. Cancel and back-cancel reload history_arr
	 * from preferences, undoing the empty array that onClick set. Confirm wipes the file and sends
	 * what 2 to mHandler.
	 */
	private void connectKefuDialog() {
		    AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    mDialog = builder.create();
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					// Runs when the dialog is cancelled with back; restores the array that onClick
					// emptied.
					history_arr = sp.getString("history", "").split(",");
				}
			});
	        View view = LayoutInflater.from(this).inflate(R.layout.alertdialog_delete, null);
	        title = (TextView) view.findViewById(R.id.title);
	        title.setText("确定删除全部历史搜索？");
	        mCancle = (TextView) view.findViewById(R.id.iv_dialog_cancle);
	        mCancle.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	String history = sp.getString("history", "");  
	            	history_arr = history.split(","); 
	                mDialog.dismiss();
	            }
	        });
	        mConfirm = (TextView) view.findViewById(R.id.iv_dialog_confirm);
	        mConfirm.setOnClickListener(new View.OnClickListener() {

	            @Override
	            public void onClick(View v) {
	            	mDialog.dismiss();
	            	SharedPreferences sp = getSharedPreferences("search_history", Activity.MODE_PRIVATE);
				    Editor editor = sp.edit();
				    editor.clear();
				    editor.commit();
				    Toast.makeText(SearchActivity.this, "清除成功", Toast.LENGTH_SHORT).show();
				    Message msg = Message.obtain();
		            msg.what = 2;
		    	    mHandler.sendMessage(msg);
	            }
	        });
	       
	        mDialog.show();
	        // The custom view is set after show().
	        mDialog.setContentView(view);
	}

	/**
	 * Processes the message posted by the clear dialog. what 2, the only value sent in this class,
	 * removes the footer, drops the adapter and hides the clear button. Any other value shows the
	 * button again.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
            	mListRecord.removeFooterView(bottomClean);
            	mListRecord.setAdapter(null);
            	mImgClearHistoryRecord.setVisibility(View.INVISIBLE);
    			adapter.notifyDataSetChanged();
            } else {
            	mImgClearHistoryRecord.setVisibility(View.VISIBLE);
            }
        }
    };
	@Override
	public void onClick(View v) {
		if (v == mImgClearHistoryRecord) {
			// history_arr is null until getHistory finds stored history, so this branch also
			// covers a first run.
			if (history_arr == null || history_arr.length < 1) {
				Toast.makeText(this, "没有历史记录", Toast.LENGTH_SHORT).show();
			}else{
				connectKefuDialog();
				// Emptied at once; if the user confirms it stays empty, so a second tap shows the
				// no-history toast, while cancel restores it.
				history_arr = new String[]{};
			}
		} else if (v == bt_search) {
			// This button closes the screen instead of searching: it hides the keyboard, sends the
			// same broadcast as back, then finishes.
			CommonUtils.hideSoftKeybord(this);
			Intent mBroadIntent = new Intent();
			mBroadIntent.setAction("action_updata_cart_count");
			mLocalBroadcastManager.sendBroadcast(mBroadIntent);
			finish();
		}
	}



	//动态添加
	private ProgressDialog progressDialog;
	/**
	 * POSTs a JSON body with user_id and store_id from SPUtils and fills the hot grid from the
	 * reply. The progress dialog is dismissed in both callbacks.
	 */
	private void getHostRecord() {
		HttpUtils http = new HttpUtils();
		progressDialog.show();
		RequestParams params = new RequestParams();
		params.addHeader("Content-Type", "application/json");
		RequestStore st = new RequestStore();
		st.setUser_id(SPUtils.getString(this, "user_id", ""));
		st.setStore_id(SPUtils.getString(this, "store_id", ""));
		String json = Json_U.toJson(st);
		StringEntity entity = null;
		try {
			entity = new StringEntity(json,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.setBodyEntity(entity);
		http.send(HttpRequest.HttpMethod.POST,
				"http://shop.example/FInterface/Search/index",
				params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						progressDialog.dismiss();
						String result0 = responseInfo.result.toString();
						// The default of -1 means a reply whose status cannot be read goes to the
						// else branch. Only status 0 shows msg; any other value is parsed as
						// SearchHot.
						int status = -1;
						String msg = "";
						try {
							JSONObject jo = new JSONObject(result0);
							status = jo.getInt("status");
							msg = jo.getString("msg");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (status == 0) {
							Toast.makeText(SearchActivity.this, msg, Toast.LENGTH_SHORT).show();
						} else {
							SearchHot searchHot = Json_U.fromJson(responseInfo.result.toString(), SearchHot.class);
							List<SearchHot.DataEntity> data = searchHot.getData();
							// Hot keywords are appended to the grid without removing earlier
							// children.
							addChildToHot(flowLayoutOne, data);
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						progressDialog.dismiss();
					}
				});
	}

	/**
	 * Adds one fixed 60x30 dp TextView per hot keyword. An empty name makes its view invisible,
	 * but the view still takes a slot and still gets a listener. Null data empties and hides the
	 * grid.
	 */
	private void addChildToHot(CategoryLayout flowLayout, List<SearchHot.DataEntity> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				TextView btn = new TextView(this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp2px(60), dp2px(30));
				// Padding is given in raw pixels, unlike the dp-based size.
				btn.setPadding(35, 8, 35, 8);
				btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				btn.setGravity(Gravity.CENTER);//居中
				btn.setTextColor(getResources().getColor(R.color.black_text_light_light));
				btn.setBackgroundResource(R.drawable.shape_rectangle_radius_grey_empty);
				if (data.get(i).getName().equals("")) {
					btn.setVisibility(View.INVISIBLE);
				} else {
					btn.setText(data.get(i).getName());
				}
				btn.setLayoutParams(layoutParams);
				flowLayout.addView(btn);
				btn.setOnClickListener(new searchResultListener(data.get(i).getName()));
			}

		} else {
			flowLayout.removeAllViews();
			flowLayout.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Holds the keyword of one hot button, so each button opens the result screen for its own name
	 * and saves it to history.
	 */
	private class searchResultListener implements View.OnClickListener{
		private String name;
		public searchResultListener(String name){
			this.name = name;
		}
		@Override
		public void onClick(View v) {
			Intent mIntent = new Intent();
			mIntent.putExtra("_search_key_value",
					name);
			SharedPreferencesUtils.putString(SearchActivity.this,"name",name);
			mIntent.setClass(SearchActivity.this, SearchResultActivity.class);

			startActivity(mIntent);
			save(name);
			finish();
		}
	}
	/**
	 * Truncates rather than rounds: at density 2.75, 30 dp gives 82.5, which becomes 82 px.
	 */
	public int dp2px(int dpValue) {
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	@Override
	public void onBackPressed() {
		// The broadcast is sent after the default back handling, matching the close button.
		super.onBackPressed();
		Intent mBroadIntent = new Intent();
		mBroadIntent.setAction("action_updata_cart_count");
		mLocalBroadcastManager.sendBroadcast(mBroadIntent);
	}
}
