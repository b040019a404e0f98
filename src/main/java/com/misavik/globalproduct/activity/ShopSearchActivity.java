/*
 * Shop search entry screen with three sources of keywords: a typed query, saved history rows and
 * server-provided hot words. onCreate loads the history from SharedPreferences, wires the title
 * bar, builds the list and hot-word layout, then requests the hot words. The BaseNetActivity
 * callback onSuccess routes the reply by tag to parseHotJson, which adds a clickable chip per
 * word. Each path stores the keyword under "name", opens ShopSearchResultActivity with
 * "_search_key_value", finishes, and records the keyword through saveToLocal. That method keeps
 * the in-memory list and the comma-joined preference string in step.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.HistoryAdapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.MyConstant;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.CategoryLayout;
import com.misavik.globalproduct.vo.Result;
import com.misavik.globalproduct.vo.SearchHot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺搜索
 */
public class ShopSearchActivity extends BaseNetActivity {

    /**
     * Tag for the hot-word request; onSuccess switches on the same constant to find the reply.
     */
    private static final String ACTIVITY_SHOP_SEARCH_HOTDATA = "activity_shop_search_hotdata";
    private ListView listView;
    /**
     * History keywords, oldest first and newest last; every change is followed by
     * notifyDataSetChanged on historyAdapter.
     */
    private List<String> list = new ArrayList<String>();
    private HistoryAdapter historyAdapter;
    private CategoryLayout categoryLayout;
    private EditText et_find;
    private View iv_search;
    private View deleteView;
    /**
     * Reused buffer for joining the history; saveToLocal empties it before each rebuild.
     */
    private StringBuffer sb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopsearch);
        sb = new StringBuffer();
        // Loads the list before initView, which passes it to the adapter and hides the list when
        // it is empty.
        initHistoryData();
        initTitle();
        initView();
        getHotData();
    }

    /**
     * 读取本地保存的店铺搜索历史记录
     */
    private void initHistoryData() {
        list.clear();
        String shop_search_history = SharedPreferencesUtils.getString(this, "shop_search_history", "");
        if (!TextUtils.isEmpty(shop_search_history)) {
            // Entries are split on commas, so a keyword that contains a comma comes back as
            // several entries; for example "a,b" reloads as "a" and "b".
            String[] split = shop_search_history.split(",");
            for (String s : split) {
                // Empty pieces, such as those from doubled commas, are skipped.
                if (!TextUtils.isEmpty(s)) {
                    list.add(s);
                }
            }

        }
    }

    /**
     * 获取热门搜索热词
     */
    private void getHotData() {
        // The reply arrives asynchronously through onSuccess with this tag; onFailed and onError
        // do nothing, so a failed request leaves the hot-word area empty.
        request.post_new(ACTIVITY_SHOP_SEARCH_HOTDATA, "http://shop.example/FInterface/Search/index", requestShopInfo);
    }


    private void initView() {
        View clearView = LayoutInflater.from(this).inflate(R.layout.bottom_search_history_record, null);
        categoryLayout = (CategoryLayout) findViewById(R.id.category);
        categoryLayout.setHorizontalSpacing(MyConstant.dip2px(this, 13));
        categoryLayout.setVerticalSpacing(MyConstant.dip2px(this, 8));

        listView = (ListView) findViewById(R.id.listview);
        // The footer sits at position list.size(), after the last history row, and acts as the
        // clear-history button.
        listView.addFooterView(clearView);
        historyAdapter = new HistoryAdapter(this, list);
        listView.setAdapter(historyAdapter);

        if (list.size() == 0) {
            // INVISIBLE still reserves the space; the footer is hidden along with the empty list.
            listView.setVisibility(View.INVISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Excludes the footer row, whose position equals list.size(); with no header,
                // every other position indexes list directly.
                if (position != list.size()) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("_search_key_value", list.get(position));
                    SharedPreferencesUtils.putString(ShopSearchActivity.this, "name", list.get(position));
                    mIntent.setClass(ShopSearchActivity.this, ShopSearchResultActivity.class);
                    ShopSearchActivity.this.startActivity(mIntent);
                    ShopSearchActivity.this.finish();
                    // Still runs after finish(), because finish only schedules the close; this
                    // moves the clicked keyword to the end of the history.
                    saveToLocal(list.get(position));
                }

            }
        });
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDeleteDialog();
            }
        });

    }

    /**
     * 初始化EdTitle
     */
    private void initTitle() {
        et_find = (EditText) findViewById(R.id.et_find);
        Intent intent = getIntent();
        // When opened with fromShopSearch, the previous query from search_title is placed in the
        // box with the cursor at the end of its trimmed length.
        boolean fromShopSearch = intent.getBooleanExtra("fromShopSearch", false);
        String search_title = intent.getStringExtra("search_title");
        if (fromShopSearch) {
            et_find.setText(search_title);
            et_find.setSelection(et_find.getText().toString().trim().length());
        }

        iv_search = findViewById(R.id.iv_search);
        deleteView = findViewById(R.id.iv_delete);

        // Added after the prefill above, so the prefilled text does not switch the icons; only
        // later edits do.
        et_find.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only text shows the search icon; any other text shows the
                // clear button instead.
                if (s.toString().trim().length() == 0) {
                    iv_search.setVisibility(View.VISIBLE);
                    deleteView.setVisibility(View.INVISIBLE);

                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    iv_search.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_find.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                // Fires for the keyboard's search action or for an Enter key event; returning true
                // marks the event as consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    flag = true;
                    String str = v.getText().toString().trim();
                    // A trimmed empty query only shows a toast and stays on this screen.
                    if (!str.equals("") && str != null) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("_search_key_value", str);
                        SharedPreferencesUtils.putString(ShopSearchActivity.this, "name", str);
                        mIntent.setClass(ShopSearchActivity.this, ShopSearchResultActivity.class);
                        ShopSearchActivity.this.startActivity(mIntent);
                        ShopSearchActivity.this.finish();
                        saveToLocal(str);
                    } else {
                        ToastUtils.showToast("搜索字不能为空");
                    }

                }
                return flag;
            }
        });
        findViewById(R.id.bt_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button closes the screen without searching.
                finish();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which brings back the search icon.
                et_find.setText("");
            }
        });
    }

    /**
     * 保存关键字到本地
     */
    private void saveToLocal(String str) {
        // Removing an existing copy first keeps duplicates out and moves a repeated keyword to the
        // end; for example ["a","b"] with "a" becomes ["b","a"].
        if (list.contains(str)) {
            list.remove(str);
        }
        list.add(str);
        historyAdapter.notifyDataSetChanged();

        if (sb.length() > 0) {
            sb.delete(0, sb.length());
        }
        for (String s : list) {
            sb.append(s).append(",");
        }
        String string = sb.toString();
        // Drops the trailing comma: ["b","a"] builds "b,a," and is stored as "b,a". The list is
        // never empty here because of the add above, so the substring bounds hold.
        String hisStr = string.substring(0, string.length() - 1);
        SharedPreferencesUtils.putString(this, "shop_search_history", hisStr);

    }

    @Override
    public void onSuccess(Result result) {
        // Only the hot-word tag is handled; replies with other tags are ignored.
        switch (result.tag) {
            case ACTIVITY_SHOP_SEARCH_HOTDATA:
                parseHotJson(result.result);
                break;
        }
    }

    private void parseHotJson(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws JSONException when "status" is missing or not numeric, which is caught
            // below and only printed.
            int status = jsonObject.getInt("status");
            if (status == 1) {
                SearchHot searchHot = Json_U.fromJson(result, SearchHot.class);
                List<SearchHot.DataEntity> data = searchHot.getData();
                if ((data != null) && (data.size() > 0)) {
                    for (SearchHot.DataEntity dataEntity : data) {
                        String name = dataEntity.getName();
                        // Empty names are skipped, so only usable keywords become chips.
                        if (!TextUtils.isEmpty(name)) {
                            TextView textView = new TextView(this);
                            // Padding is in pixels and text size in sp.
                            textView.setPadding(35, 8, 35, 8);
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            textView.setGravity(Gravity.CENTER);
                            textView.setTextColor(getResources().getColor(R.color.black_text_light_light));
                            textView.setBackgroundResource(R.drawable.shape_rectangle_radius_grey_empty);
                            textView.setText(name);
                            categoryLayout.addView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TextView textView = (TextView) v;
                                    // Reads the keyword back from the clicked chip rather than
                                    // from the loop variable.
                                    String name = textView.getText().toString().trim();

                                    Intent mIntent = new Intent();
                                    mIntent.putExtra("_search_key_value", name);
                                    SharedPreferencesUtils.putString(ShopSearchActivity.this, "name", name);
                                    mIntent.setClass(ShopSearchActivity.this, ShopSearchResultActivity.class);
                                    ShopSearchActivity.this.startActivity(mIntent);
                                    ShopSearchActivity.this.finish();
                                    saveToLocal(name);
                                }
                            });


                        }

                    }
                }
            } else {
                // Any status other than 1 is reported as a network problem.
                ToastUtils.showToast("网络异常,请检查网络");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailed() {

    }

    @Override
    public void onError() {

    }


    private void alertDeleteDialog() {
        View deleteView = LayoutInflater.from(this).inflate(R.layout.alertdialog_delete, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        // The dialog is shown before its window attributes are changed, so the width and height
        // set below apply to the live window.
        alertDialog.show();
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Fixed width of 300dp converted to pixels; the height follows the content.
        params.width = MyConstant.dip2px(this, 300);
        alertDialog.getWindow().setAttributes(params);
        alertDialog.setContentView(deleteView);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        deleteView.findViewById(R.id.iv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog and leaves the history as it is.
                alertDialog.dismiss();
            }
        });
        deleteView.findViewById(R.id.iv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is notified of the cleared list, and ""
                // reloads as no history.
                listView.setVisibility(View.INVISIBLE);
                // The list is cleared in place rather than replaced, so the adapter still works on
                // the same object.
                list.clear();
                historyAdapter.notifyDataSetChanged();
                SharedPreferencesUtils.putString(ShopSearchActivity.this, "shop_search_history", "");
                alertDialog.dismiss();
            }
        });
    }
}
