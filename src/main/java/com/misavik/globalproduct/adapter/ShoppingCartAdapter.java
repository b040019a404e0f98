/*
 * Binds shopping cart entries to list rows and turns row taps into Handler messages rather than
 * changing the cart itself. getView fills each recycled row from the entry at its position,
 * choosing the shown price by a level read once from SPUtils, and attaches listeners that send
 * REDUCE, ADD, CHOOSE or DELETE with the row position as obj. Whoever owns the Handler must update
 * the shared list and refresh the adapter, since this class holds the list by reference and only
 * reads it.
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
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.ShoppingCartBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 购物车的适配器
 */
public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingCartBean.DataEntity> list;
    /**
     * Receives every row action. Its what is one of the four constants below and its obj is the
     * boxed row position.
     */
    private Handler handler;
    /**
     * Read only in the constructor, so a later change to the stored "level" is not seen by this
     * adapter.
     */
    private final int level;
    public static final int REDUCE = 1; // 减少数量
    public static final int ADD = 2; // 增加数量
    public static final int DELETE = 3; // 长按删除
    public static final int CHOOSE = 4; // 选择

    public ShoppingCartAdapter(Context context, List<ShoppingCartBean.DataEntity> list,
                               Handler handler) {
        this.context = context;
        this.list = list;
        this.handler = handler;
        // Falls back to 0 when nothing is stored. Level 0 matches no case in getView's price
        // switch.
        level = SPUtils.getInt(context, "level", 0);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so an id names a slot in the list, not a specific cart
        // entry.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Always two decimals, e.g. "12.5" shows as 12.50 and "3" as 3.00. The separator follows
        // the default locale.
        DecimalFormat df = new DecimalFormat("0.00");
        if (convertView == null) {
            convertView = View
                    .inflate(context, R.layout.listview_item_shopping_cart,
                            null);
        }
        // Binding runs on every call, so every view state below must be set explicitly on each
        // call.
        ViewHolder holder = ViewHolder.getHolder(convertView);
        ShoppingCartBean.DataEntity bean = list.get(position);
        // String tags are per position, e.g. row 3's checkbox gets "choose3". The row view itself
        // keeps the ViewHolder tag.
        holder.cb.setTag("choose" + position);
        holder.tv_num.setTag("quantity" + position);
        holder.tv_reduce.setTag("tv_reduce" + position);
        holder.tv_add.setTag("tv_add" + position);
        // Only the exact string "0" unchecks. Any other value, null included, shows the box
        // checked.
        if ("0".equals(bean.choose)) {
            holder.cb.setChecked(false);
        } else {
            holder.cb.setChecked(true);
        }
        BitmapHelper.getBitmapUtils().display(
                holder.iv_pic,
                "http://shop.example/Uploads"
                        + bean.default_image);
        holder.tv_name.setText(bean.goods_name);
        // Only an empty string hides the spec. INVISIBLE still keeps the label's space in the
        // layout.
        if ("".equals(bean.spec_name)) {
            holder.tv_type.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("规格:" + bean.spec_name);
        }
        holder.tv_num.setText(String.valueOf(bean.quantity));
        // Every branch sets both button backgrounds because rows are recycled. Quantity 1 shows
        // the alternate reduce image and 100 shows the alternate add image; any other value shows
        // the normal pair.
        if (bean.quantity == 1) {
            holder.tv_reduce.setBackgroundResource(R.drawable.iv_reduce2);
            holder.tv_add.setBackgroundResource(R.drawable.iv_add);
        } else if (bean.quantity == 100) {
            holder.tv_add.setBackgroundResource(R.drawable.iv_add2);
            holder.tv_reduce.setBackgroundResource(R.drawable.iv_reduce);
        } else {
            holder.tv_reduce.setBackgroundResource(R.drawable.iv_reduce);
            holder.tv_add.setBackgroundResource(R.drawable.iv_add);
        }
        // Levels 1, 2 and 3 show acting_price, in_price and price. Any other level leaves the
        // price text as it was. Double.valueOf throws on a null or non-numeric field.
        switch (level) {
            case 1:
                holder.tv_price.setText("￥"
                        + df.format(Double.valueOf(bean.acting_price)));
                break;
            case 2:
                holder.tv_price.setText("￥"
                        + df.format(Double.valueOf(bean.in_price)));
                break;
            case 3:
                holder.tv_price.setText("￥"
                        + df.format(Double.valueOf(bean.price)));
                break;
        }

        // Listeners are replaced on every bind, so each captures the current position and not the
        // one from the row's earlier use.
        holder.reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message localMessage = Message.obtain();
                localMessage.what = REDUCE;
                localMessage.obj = position;
                handler.sendMessage(localMessage);
            }
        });
        holder.add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Message localMessage = Message.obtain();
                localMessage.what = ADD;
                localMessage.obj = position;
                handler.sendMessage(localMessage);
            }
        });
        // 选择
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = Message.obtain();
                msg.what = ShoppingCartAdapter.CHOOSE;
                msg.obj = position;
                handler.sendMessage(msg);
            }
        });
        // 长按删除
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Message msg = Message.obtain();
                msg.what = DELETE;
                msg.obj = position;
                handler.sendMessage(msg);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Caches child lookups in the row's tag so findViewById runs once per inflated row.
     */
    static class ViewHolder {
        public CheckBox cb;
        public ImageView iv_pic;
        public TextView tv_name;
        public TextView tv_type;
        public TextView tv_price;
        public View reduce;
        public View add;
        public TextView tv_num;
        public TextView tv_add;
        public TextView tv_reduce;

        public ViewHolder(View convertView) {
            cb = (CheckBox) convertView.findViewById(R.id.cb);
            iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_type = (TextView) convertView.findViewById(R.id.tv_type);
            tv_price = (TextView) convertView.findViewById(R.id.tv_price);
            reduce = convertView.findViewById(R.id.reduce);
            add = convertView.findViewById(R.id.add);
            tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            tv_add = (TextView) convertView.findViewById(R.id.tv_add);
            tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
        }

        /**
         * Relies on the row's tag being null or a ViewHolder. Any other tag would make the cast
         * throw.
         */
        public static ViewHolder getHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }
    }
}
