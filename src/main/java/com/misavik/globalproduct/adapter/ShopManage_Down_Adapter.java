/*
 * Shows goods rows with an image, name and price from a list handed in by the caller, which addAll
 * grows in place. Rows reuse views through a ViewHolder stored in the view's tag.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.ShopManage_Down;

import java.util.List;

/**
 * ShopManageDown Adapter
 */

public class ShopManage_Down_Adapter extends BaseAdapter {
    /**
     * The caller's own list object, not a copy, so it must be non-null because getCount reads its
     * size directly.
     */
    List<ShopManage_Down.DataEntity> dataEntities;
    private Context context;

    public ShopManage_Down_Adapter(List <ShopManage_Down.DataEntity> dataEntities, Context context) {
        this.dataEntities = dataEntities;
        this.context = context;
    }

    @Override

    public int getCount() {
        return dataEntities.size();
    }

    /**
     * Appends to the existing list rather than replacing it, so the list the caller passed to the
     * constructor grows too; then the list view redraws.
     */
    public void addAll(List<ShopManage_Down.DataEntity> data) {
        dataEntities.addAll(data);
        notifyDataSetChanged();
    }

    @Override

    public Object getItem(int position) {
        return dataEntities.get(position);
    }

    @Override

    public long getItemId(int position) {
        return position;
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflates only when no recycled row is offered; a recycled row brings its holder in
            // its tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.shopitem, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopManage_Down.DataEntity dataEntity = dataEntities.get(position);
        BitmapUtils bitmapUtils = BitmapHelper.getUtils();
        // The image path is appended to a fixed base URL for the shared loader.
        bitmapUtils.display(holder.imageView, "http://shop.example/Uploads" + dataEntity.getImg());
        holder.tv_goods_name.setText(dataEntity.getGoods_name());
        // The price string is shown as received, with no number formatting.
        holder.tv_goods_price.setText(dataEntity.getPrice());
        return convertView;
    }
    class ViewHolder {
        ImageView imageView;
        TextView tv_goods_name;
        TextView tv_goods_price;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.imageView);
            tv_goods_name = (TextView) view.findViewById(R.id.goods_name);
            tv_goods_price = (TextView) view.findViewById(R.id.goods_price);
        }
    }
}
