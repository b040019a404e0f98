/*
 * Drives a shopping cart list whose rows are section headers (AllBean) and goods of two groups
 * (R1Entity, R2Entity), in the order of the caller's list. The runtime class of each element picks
 * its row kind and layout. The adapter changes no data itself. Header select-all clicks, single
 * checkbox clicks and quantity plus or minus clicks are each packed into a Message whose what is
 * one of the constants declared below, and the Message is sent to the Handler passed in at
 * construction.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.AllBean;
import com.misavik.globalproduct.vo.ShoppingCar2;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCarAdapter3 extends BaseAdapter {

    /**
     * Display-order rows shared by reference with the caller. A change made there shows up once
     * the adapter is notified.
     */
    private List<Object> list = new ArrayList<>();
    private List<Object> list1 = new ArrayList<>();
    private List<Object> list2 = new ArrayList<>();
    /**
     * Target of every click message. Handling happens when its Looper processes the message, after
     * the click returns.
     */
    private final Handler handler;
    int x=100;
    private Context context;

    public ShoppingCarAdapter3(Context context,List<Object> list,List<Object> list1,List<Object> list2,Handler handler) {
        this.list = list;
        this.list1 = list1;
        this.list2 = list2;
        this.context = context;
        this.handler = handler;
    }
    @Override
    public int getCount() {
        return  list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values from getItemViewType. The list view then
        // recycles a convertView only into rows of the same kind, which lets getView reuse it
        // without checking which layout it holds.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The else branch sends every unknown class to type 2, and getView casts type 2 to
        // R2Entity. Elements of any other class therefore fail with ClassCastException.
        Object object=list.get(position);
        if (object instanceof AllBean) {
            return 0;
        }else if(object instanceof ShoppingCar2.DataEntity.R1Entity){
            return 1;
        }else{
            return 2;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = list.get(position);
        int viewType = getItemViewType(position);
        // All listeners are reattached on each call because views are recycled. Otherwise a reused
        // row would still send the cart id and position of an earlier row.
        switch (viewType) {
            case 0:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_shopping_car_content_tag2, null);
                }
                // No holder is kept for headers; the checkbox is found again on each bind.
                final CheckBox cb_selectall = (CheckBox) convertView.findViewById(R.id.cb);
                final AllBean bean = (AllBean) object;
                cb_selectall.setText(bean.getName());
                // The checked state is restored from the bean each time, so a reused header view
                // never shows a stale check.
                cb_selectall.setChecked(bean.getIsSelect());
                cb_selectall.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg=Message.obtain();
                        // The header named by this literal yields ALL_R1, and any other name
                        // yields ALL_R2. arg1 holds the header's position, and the tag stores "r1"
                        // or "r2" to match.
                        if ("R1发货区".equals(bean.getName())) {
                            cb_selectall.setTag("r1");
                            msg.arg1=position;
                            msg.what=ALL_R1;
                        } else {
                            cb_selectall.setTag("r2");
                            msg.arg1=position;
                            msg.what=ALL_R2;
                        }
                        handler.sendMessage(msg);
                    }
                });
                break;
            case 1:
                if (convertView == null) {
                    convertView = View.inflate(context, R.layout.item_shopping_car_content2, null);
                }
                // getHolder returns the holder stored in the tag, creating and storing one the
                // first time this view is bound.
                final ViewHolder holder = ViewHolder.getHolder(convertView);
                final ShoppingCar2.DataEntity.R1Entity r1Entity = (ShoppingCar2.DataEntity.R1Entity) object;
                // SINGLE_SELECT: obj is the cart id and arg1 the row position.
                holder.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = Message.obtain();
                        msg.what=SINGLE_SELECT;
                        msg.obj=r1Entity.getCart_id();
                        msg.arg1=position;
                        handler.sendMessage(msg);
                    }
                });
                // The image path is appended to the upload base as is, so any separator must
                // already be part of it.
                BitmapHelper.getBitmapUtils().display(holder.iv_show, "http://shop.example/Uploads"+r1Entity.getDefault_image());
                holder.tv_name.setText(r1Entity.getGoods_name());
                holder.tv_price.setText(r1Entity.getPrice());
                // The plus and minus listeners parse this text back with Integer.valueOf, so a
                // quantity that is not an integer makes those clicks throw NumberFormatException.
                holder.tv_num.setText(r1Entity.getQuantity());
                // Only the exact string "0" unchecks; null or any other value checks the box.
                if ("0".equals(r1Entity.getChoose())) {
                    holder.cb.setChecked(false);
                }else{
                    holder.cb.setChecked(true);
                }
                //减
                holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The count is read from the displayed text, and this code never writes
                        // the new value back, so the number shown changes only on the next bind.
                        // Example: text 3 leads to REDUCE with arg1 2, while text 1 gives 0 and
                        // shows a toast instead.
                        int num = Integer.valueOf(holder.tv_num.getText().toString().trim());
                        num--;
                        if (num < 1) {
                            ToastUtils.showToast("数量不能小于1");
                        } else {
                            Message msg = Message.obtain();
                            msg.what = REDUCE;
                            msg.obj=r1Entity.getCart_id();
                            // For REDUCE and ADD, arg1 is the requested quantity, arg2 the row
                            // position and obj the cart id.
                            msg.arg1 = num;
                            msg.arg2=position;
                            handler.sendMessage(msg);
                        }
                    }
                });
                //加
                holder.tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: text 42 leads to ADD with arg1 43, while text 100 gives 101,
                        // which exceeds the cap, so only the toast appears. Requested quantities
                        // therefore stay between 1 and 100.
                        int num = Integer.valueOf(holder.tv_num.getText().toString().trim());
                        num++;
                        if (num > 100) {
                            ToastUtils.showToast("数量不能超过100");
                        } else {
                            Message msg = Message.obtain();
                            msg.what = ADD;
                            msg.obj=r1Entity.getCart_id();
                            msg.arg1 = num;
                            msg.arg2=position;
                            handler.sendMessage(msg);
                        }
                    }
                });
                break;

            case 2:
                if (convertView == null) {
                    // This layout is shared with type 1 rows, but the distinct view type keeps the
                    // two kinds from being recycled into each other.
                    convertView = View.inflate(context, R.layout.item_shopping_car_content2, null);
                }
                // Same binding as the R1Entity branch, applied to R2Entity fields. The what codes
                // are identical, so the handler separates the groups only through cart id or
                // position.
                final ViewHolder holder2 = ViewHolder.getHolder(convertView);
                final ShoppingCar2.DataEntity.R2Entity r2Entity = (ShoppingCar2.DataEntity.R2Entity) object;
                holder2.cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Message msg = Message.obtain();
                        msg.what=SINGLE_SELECT;
                        msg.obj=r2Entity.getCart_id();
                        msg.arg1=position;
                        handler.sendMessage(msg);
                    }
                });
                BitmapHelper.getBitmapUtils().display(holder2.iv_show, "http://shop.example/Uploads"+r2Entity.getDefault_image());
                holder2.tv_name.setText(r2Entity.getGoods_name());
                holder2.tv_price.setText(r2Entity.getPrice());
                holder2.tv_num.setText(r2Entity.getQuantity());
                // As in the R1Entity branch, only "0" unchecks.
                if ("0".equals(r2Entity.getChoose())){
                    holder2.cb.setChecked(false);
                }else{
                    holder2.cb.setChecked(true);
                }
                //减
                holder2.tv_reduce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A displayed 1 would drop to 0, so a toast is shown and no message is
                        // sent.
                        int num = Integer.valueOf(holder2.tv_num.getText().toString().trim());
                        num--;
                        if (num < 1) {
                            ToastUtils.showToast("数量不能小于1");
                        } else {
                            Message msg = Message.obtain();
                            msg.what = REDUCE;
                            msg.obj=r2Entity.getCart_id();
                            msg.arg1 = num;
                            msg.arg2=position;
                            handler.sendMessage(msg);
                        }
                    }
                });
                //加
                holder2.tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A displayed 100 would rise to 101, so a toast is shown and no message is
                        // sent.
                        int num = Integer.valueOf(holder2.tv_num.getText().toString().trim());
                        num++;
                        if (num > 100) {
                            ToastUtils.showToast("数量不能超过100");
                        } else {
                            Message msg = Message.obtain();
                            msg.what = ADD;
                            msg.obj=r2Entity.getCart_id();
                            msg.arg1 = num;
                            msg.arg2=position;
                            handler.sendMessage(msg);
                        }
                    }
                });
                break;

            default:
                break;
        }

        return convertView;
    }
    /**
     * The five what codes the handler's owner switches on; every message from this adapter carries
     * one of them.
     */
    public static final int ADD=1;
    public static final int REDUCE=2;
    public static final int ALL_R1=3;
    public static final int ALL_R2=4;
    public static final int SINGLE_SELECT=5;
    /**
     * Holds the seven child views of a goods row, found once per inflated view.
     */
    static class ViewHolder {
        public CheckBox cb;
        public TextView tv_name;
        public TextView tv_price;
        public ImageView iv_show;
        public TextView tv_reduce;
        public TextView tv_add;
        public TextView tv_num;

        public ViewHolder(View convertView) {
            cb = (CheckBox) convertView.findViewById(R.id.cb);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            iv_show = (ImageView) convertView.findViewById(R.id.iv_show);
            tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
            tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
        }
        /**
         * The tag is null only the first time a given view passes through here; later binds of
         * that view get the same holder back.
         */
        public static ViewHolder getHolder(View convertView){
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
