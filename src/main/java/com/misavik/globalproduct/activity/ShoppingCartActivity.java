/*
 * Shows the user's cart, keeps it in step with the server and totals the chosen items. Row buttons
 * in ShoppingCartAdapter post messages to handler with a row index. The handler takes the isLoad
 * lock, stores position and quantity, and fires one tagged request through the request object.
 * onSuccess sends each reply by its tag to a parser, which updates list and the visible row,
 * recomputes the total and releases the lock; onFailed and onError also release it. Deletion goes
 * through a confirm dialog first, and every resume after the first reloads the whole cart.
 */
package com.misavik.globalproduct.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.misavik.globalproduct.MainActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.adapter.ShoppingCartAdapter;
import com.misavik.globalproduct.utils.Json_U;
import com.misavik.globalproduct.utils.MyConstant;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.Result;
import com.misavik.globalproduct.vo.ShoppingCartBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends BaseNetActivity implements View.OnClickListener {
    /**
     * Tags passed with each post_new call. onSuccess matches result.tag against them to pick a
     * parser, so each request kind needs its own tag.
     */
    private static final String SHOPPING_CART_GOODS = "shopping_cart_goods", SHOPPING_CART_CHOOSE = "shopping_cart_choose",
            SHOPPING_CART_QUANTITY = "shopping_cart_quantity", SHOPPING_CART_DELETE = "shopping_cart_delete",
            SHOPPING_CART_CHOOSE_ALL = "shopping_cart_choose_all";
    /**
     * Lock held from the moment a row message is accepted until its reply, a failure or a
     * cancelled dialog. While it is true, handler drops new row messages, so position and quantity
     * cannot be overwritten mid-request.
     */
    private boolean isLoad = false;
    /**
     * Row index and count of the request in flight: handler writes them, and the parsers read them
     * back when the reply arrives.
     */
    private int position = 0, quantity = 1;
    private List<ShoppingCartBean.DataEntity> list = new ArrayList<>();
    private ListView listView;
    private ShoppingCartAdapter shoppingCartAdapter;
    private LinearLayout ll_show, ll_empty;
    private CheckBox cb_selectall;
    private TextView tv_totalprice, tv_pay;
    /**
     * level picks which price field handlePriceShow sums. quantity_goods is the chosen-item count
     * it last computed, and it gates the pay button.
     */
    private int level, quantity_goods;
    private Button bt_go;
    /**
     * Lets onResume skip the first resume, because onCreate has already requested the cart.
     */
    private boolean isFirst = true;
    private LocalBroadcastManager mLocalBroadcastManager;

    /**
     * msg.what picks the action (1 reduce, 2 add, 3 delete, 4 choose), and msg.obj must be an
     * Integer row index. Messages that arrive while isLoad is true are ignored outright, not
     * queued.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!isLoad) {
                isLoad = true;
                position = (int) msg.obj;
                switch (msg.what) {
                    case 1:
                        // Starts from the count held in the model, not the text on screen.
                        quantity = list.get(position).quantity;
                        handleReduce();
                        break;
                    case 2:
                        quantity = list.get(position).quantity;
                        handleAdd();
                        break;
                    case 3:
                        handleDelete();
                        break;
                    case 4:
                        handleChoose();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void handleChoose() {
        requestShopInfo.cart_id = list.get(position).cart_id;
        request.post_new(SHOPPING_CART_CHOOSE, "http://cart.shop.example/FInterface/Cart/choose", requestShopInfo);
    }

    private void handleAdd() {
        // Caps the count at 100. At the cap no request is sent, so the lock must be released here;
        // for example, 99 becomes 100 and is posted, while 100 stays and nothing is sent.
        if (quantity >= 100) {
            isLoad = false;
        } else {
            ++quantity;
            requestNetForQuantity();
        }

    }

    private void handleReduce() {
        // Floor of 1, mirroring handleAdd: 2 becomes 1 and is posted, while 1 sends nothing and
        // frees the lock.
        if (quantity <= 1) {
            isLoad = false;
        } else {
            --quantity;
            requestNetForQuantity();
        }

    }

    /**
     * The new count is sent before the model changes; list is updated only from the server's reply
     * in parseJsonForQuantity.
     */
    private void requestNetForQuantity() {
        requestShopInfo.cart_id = list.get(position).cart_id;
        requestShopInfo.setQuantity(String.valueOf(quantity));
        request.post_new(SHOPPING_CART_QUANTITY, "http://cart.shop.example/FInterface/Cart/update", requestShopInfo);
    }

    private void handleDelete() {
        // The lock stays held while the dialog is open, and the dialog's own listeners release it.
        alertDeleteDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // A missing level reads as 0, which matches no case in handlePriceShow, so the total label
        // is not written and pay stays blocked.
        level = SPUtils.getInt(this, "level", 0);
        initTitle();
        initView();
        requestNetForGoods();
    }

    private void requestNetForGoods() {
        // The dialog is dismissed in parseJsonForGoods, onFailed or onError.
        progressDialog.show();
        request.post_new(SHOPPING_CART_GOODS, "http://cart.shop.example/FInterface/Cart/cartIndex", requestShopInfo);
    }

    private void initView() {
        listView = (ListView) findViewById(R.id.listView);
        ll_show = (LinearLayout) findViewById(R.id.ll_show);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        bt_go = (Button) findViewById(R.id.bt_go);
        cb_selectall = (CheckBox) findViewById(R.id.cb_selectall);
        tv_totalprice = (TextView) findViewById(R.id.tv_totalprice);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        cb_selectall.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        bt_go.setOnClickListener(this);
    }

    private void initTitle() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("购物车");
        tv_title.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_back).setOnClickListener(this);

        // The empty-state panel has its own title bar with the same ids, so its views are found
        // inside empty_title. Its back button only finishes, without the count broadcast that the
        // main back button sends.
        TextView tv_title2 = (TextView) findViewById(R.id.empty_title).findViewById(R.id.tv_title);
        tv_title2.setText("购物车");
        tv_title2.setVisibility(View.VISIBLE);
        findViewById(R.id.empty_title).findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onSuccess(Result result) {
        switch (result.tag) {
            case SHOPPING_CART_GOODS:
                parseJsonForGoods(result.result);
                break;
            case SHOPPING_CART_CHOOSE:
                parseJsonForChoose(result.result);
                break;
            case SHOPPING_CART_QUANTITY:
                parseJsonForQuantity(result.result);
                break;
            case SHOPPING_CART_DELETE:
                parseJsonForDelete(result.result);
                break;
            case SHOPPING_CART_CHOOSE_ALL:
                parseJsonForChooseAll(result.result);
                break;
            default:
                break;
        }
        // Runs after every successful reply, whatever its tag, so the total and pay count follow
        // list.
        handlePriceShow(level);
        isLoad = false;
    }

    /**
     * The CheckBox has already toggled itself when clicked. On success list is set to match its
     * state; on a failed status or bad JSON the click is undone by flipping it back.
     */
    private void parseJsonForChooseAll(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 1) {
                if (cb_selectall.isChecked()) {
                    for (int x = 0; x < list.size(); ++x) {
                        list.get(x).choose = "1";
                    }
                } else {
                    for (int x = 0; x < list.size(); ++x) {
                        list.get(x).choose = "0";
                    }
                }
                if (shoppingCartAdapter != null) {
                    shoppingCartAdapter.notifyDataSetChanged();
                }
            } else {
                cb_selectall.setChecked(!cb_selectall.isChecked());
                ToastUtils.showToast("网络异常,请检查网络");
            }
        } catch (JSONException e) {
            cb_selectall.setChecked(!cb_selectall.isChecked());
            ToastUtils.showToast("网络异常,请检查网络");
            e.printStackTrace();
        }
    }

    private void parseJsonForDelete(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getInt("status") == 1) {
                ToastUtils.showToast("删除成功");
                // Removes the row saved in position when the delete message arrived; the held lock
                // kept that index from changing until now.
                list.remove(position);
                if (shoppingCartAdapter != null) {
                    shoppingCartAdapter.notifyDataSetChanged();
                }
                ifEmpty();
            } else {
                ToastUtils.showToast("删除失败,请检查网络");
            }
        } catch (JSONException e) {
            ToastUtils.showToast("网络异常,请检查网络");
            e.printStackTrace();
        }
    }

    /**
     * 解析商品加减的json
     *
     * @param result
     */
    private void parseJsonForQuantity(String result) {
        try {
            // Rows are found by tags that contain the position, so a row scrolled out of view
            // gives null. The model is still updated, and only the screen update is skipped.
            View view = listView.findViewWithTag("quantity" + position);
            View addView = listView.findViewWithTag("tv_add" + position);
            View reduceView = listView.findViewWithTag("tv_reduce" + position);
            TextView tv_num = view == null ? null : (TextView) view.findViewById(R.id.tv_num);
            TextView add = addView == null ? null : (TextView) addView.findViewById(R.id.tv_add);
            TextView reduce = reduceView == null ? null : (TextView) reduceView.findViewById(R.id.tv_reduce);
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                // This local quantity is the count the server accepted, and it shadows the field.
                int quantity = jsonObject.getJSONObject("data").getInt("quantity");
                list.get(position).quantity = quantity;
                if (tv_num == null || add == null || reduce == null) {
                    return;
                }
                tv_num.setText(String.valueOf(quantity));
                // The reduce and add button images change only at quantity 1 and 100.
                if (quantity == 1) {
                    reduce.setBackgroundResource(R.drawable.iv_reduce2);
                } else if (quantity == 100) {
                    add.setBackgroundResource(R.drawable.iv_add2);
                } else {
                    reduce.setBackgroundResource(R.drawable.iv_reduce);
                    add.setBackgroundResource(R.drawable.iv_add);
                }
            } else {
                // Any status other than 1 is shown as out of stock, and list keeps its old count.
                ToastUtils.showToast("库存不足");
            }
        } catch (JSONException e) {
            ToastUtils.showToast("网络异常,请检查网络---");
            e.printStackTrace();
        }

    }

    /**
     * 单选的json解析
     *
     * @param result
     */
    private void parseJsonForChoose(String result) {
        try {
            View chooseView = listView.findViewWithTag("choose" + position);
            CheckBox cb = chooseView == null ? null : (CheckBox) chooseView.findViewById(R.id.cb);
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            if (status == 1) {
                // The server decides the new state; any value except "0" counts as chosen.
                String choose_status = jsonObject.getJSONObject("data").getString("choose_status");
                list.get(position).choose = choose_status;
                if (cb != null) {
                    if ("0".equals(choose_status)) {
                        cb.setChecked(false);
                    } else {
                        cb.setChecked(true);
                    }
                }
                initSelectAllChecked();
            } else {
                ToastUtils.showToast("网络异常,请检查网络");
            }
        } catch (Exception e) {
            ToastUtils.showToast("网络异常,请检查网络");
            e.printStackTrace();
        }
    }

    /**
     * 所有商品都已选中时勾选"全选",否则取消勾选
     */
    private void initSelectAllChecked() {
        // Each chosen item adds one and each unchosen item subtracts one, so count equals the size
        // only when no item is "0". Example: three items with one "0" give 1+1-1 = 1, not 3, so
        // select-all is cleared; an empty list gives 0 == 0 and checks it.
        int count = 0;
        for (int x = 0; x < list.size(); ++x) {
            if ("0".equals(list.get(x).choose)) {
                --count;
            } else {
                ++count;
            }
        }
        if (count == list.size()) {
            cb_selectall.setChecked(true);
        } else {
            cb_selectall.setChecked(false);
        }
    }

    private void parseJsonForGoods(String result) {
        ShoppingCartBean shoppingCartBean;
        shoppingCartBean = Json_U.fromJson(result, ShoppingCartBean.class);
        // A null bean means the reply could not be parsed; the adapter and the empty view are
        // still refreshed below.
        if (shoppingCartBean != null) {
            List<ShoppingCartBean.DataEntity> data = shoppingCartBean.data;
            if (data != null && data instanceof List && data.size() > 0) {
                if (!list.contains(data)) {
                    list.addAll(data);
                    initSelectAllChecked();
                }
            }

        } else {
            ToastUtils.showToast("网络异常,请检查网络");
        }
        // The adapter is built once per load. onResume sets it to null, so a reload binds a fresh
        // adapter to the same list.
        if (shoppingCartAdapter == null) {
            shoppingCartAdapter = new ShoppingCartAdapter(ShoppingCartActivity.this, list, handler);
            listView.setAdapter(shoppingCartAdapter);
        } else {
            shoppingCartAdapter.notifyDataSetChanged();
        }
        progressDialog.dismiss();
        ifEmpty();
    }

    @Override
    public void onFailed() {
        progressDialog.dismiss();
        ifEmpty();
        ToastUtils.showToast("网络异常,请检查网络");
        isLoad = false;
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
        ifEmpty();
        ToastUtils.showToast("网络异常,请检查网络");
        isLoad = false;
    }

    /**
     * 显示对应的界面,list若是为空
     */
    private void ifEmpty() {
        // ll_show and ll_empty are shown one at a time, depending on whether list has rows.
        if (list.size() == 0) {
            ll_empty.setVisibility(View.VISIBLE);
            ll_show.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.GONE);
            ll_show.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹出删除商品的框
     */
    private void alertDeleteDialog() {
        View deleteView = LayoutInflater.from(this).inflate(R.layout.alertdialog_delete, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The window is sized after show(). Its width is fixed at 300 dp converted to pixels, and
        // its height wraps the content.
        WindowManager.LayoutParams attributes = alertDialog.getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = MyConstant.dip2px(this, 300);
        alertDialog.getWindow().setAttributes(attributes);
        alertDialog.setContentView(deleteView);
        // Runs when the dialog closes without Confirm, including back or a touch outside, so a cancelled delete
        // never leaves the lock held.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isLoad = false;
            }
        });

        deleteView.findViewById(R.id.iv_dialog_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                isLoad = false;
            }
        });
        deleteView.findViewById(R.id.iv_dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestShopInfo.cart_id = list.get(position).cart_id;
                request.post_new(SHOPPING_CART_DELETE, "http://cart.shop.example/FInterface/Cart/delete", requestShopInfo);
                // Clearing the dismiss listener first keeps isLoad held through this dismiss, so
                // no other row action starts before the delete reply arrives. onSuccess, onFailed
                // or onError then release the lock.
                alertDialog.setOnDismissListener(null);
                alertDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay:
                // quantity_goods comes from the last handlePriceShow run, so it is 0 when nothing
                // is chosen.
                if (quantity_goods == 0) {
                    ToastUtils.showToast("请先选择要购买的商品");
                } else {
                    startActivity(new Intent(this, PurchaseActivity.class));
                }
                break;
            case R.id.bt_go:
                startActivity(new Intent(this, MainActivity.class).putExtra("isCart", true));
                finish();
                break;
            case R.id.iv_back://发送广播, 更新购物车数量
                // Tells in-process receivers to refresh the cart count before this screen closes;
                // onBackPressed sends the same action.
                Intent mBroadIntent = new Intent();
                mBroadIntent.setAction("action_updata_cart_count");
                mLocalBroadcastManager.sendBroadcast(mBroadIntent);
                finish();
                break;
            case R.id.cb_selectall:
                handleSelectAll();
                break;
            default:
                break;
        }
    }

    /**
     * 处理全选按钮的请求事件
     */
    private void handleSelectAll() {
        // Reads the state the CheckBox has already switched to on this click; this request does
        // not take the lock.
        if (cb_selectall.isChecked()) {
            requestShopInfo.choose = "1";
        } else {
            requestShopInfo.choose = "0";
        }
        request.post_new(SHOPPING_CART_CHOOSE_ALL, "http://cart.shop.example/FInterface/Cart/setchooseAllNew", requestShopInfo);
    }

    /**
     * 总价格的的处理
     *
     * @param level
     */
    private void handlePriceShow(int level) {
        // Sums unit price times quantity over chosen items only, using acting_price for level 1,
        // in_price for level 2 and price for level 3. Example at level 1: items at 12.50 x 2 and
        // 3.00 x 1 give ￥28.00 and 结算(3).
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double sumPrice = 0.00;
        // Reset before the switch, so any other level leaves it at 0 and the labels unchanged.
        quantity_goods = 0;
        switch (level) {
            case 1:
                for (int x = 0; x < list.size(); ++x) {
                    ShoppingCartBean.DataEntity dataEntity = list.get(x);
                    if ("1".equals(dataEntity.choose)) {
                        double acting_price = Double.valueOf(dataEntity.acting_price);
                        double price_good = acting_price * dataEntity.quantity;
                        sumPrice += price_good;
                        quantity_goods += dataEntity.quantity;
                    }
                }
                tv_totalprice.setText("￥" + decimalFormat.format(sumPrice));
                tv_pay.setText("结算(" + quantity_goods + ")");
                break;
            case 2:
                for (int x = 0; x < list.size(); ++x) {
                    ShoppingCartBean.DataEntity dataEntity = list.get(x);
                    if ("1".equals(dataEntity.choose)) {
                        double in_price = Double.valueOf(dataEntity.in_price);
                        double price_good = in_price * dataEntity.quantity;
                        sumPrice += price_good;
                        quantity_goods += dataEntity.quantity;
                    }
                }
                tv_totalprice.setText("￥" + decimalFormat.format(sumPrice));
                tv_pay.setText("结算(" + quantity_goods + ")");
                break;
            case 3:
                for (int x = 0; x < list.size(); ++x) {
                    ShoppingCartBean.DataEntity dataEntity = list.get(x);
                    if ("1".equals(dataEntity.choose)) {
                        double price = Double.valueOf(dataEntity.price);
                        double price_good = price * dataEntity.quantity;
                        sumPrice += price_good;
                        quantity_goods += dataEntity.quantity;
                    }
                }
                tv_totalprice.setText("￥" + decimalFormat.format(sumPrice));
                tv_pay.setText("结算(" + quantity_goods + ")");
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // The broadcast is sent after super has started finishing the screen, matching the back
        // icon in onClick.
        super.onBackPressed();
        Intent mBroadIntent = new Intent();
        mBroadIntent.setAction("action_updata_cart_count");
        mLocalBroadcastManager.sendBroadcast(mBroadIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
        } else {
            // Every later resume, such as a return from checkout, drops the local rows and the
            // adapter and fetches the cart again, so the screen shows the server's current cart.
            list.clear();
            shoppingCartAdapter = null;
            requestNetForGoods();
        }
    }
}
