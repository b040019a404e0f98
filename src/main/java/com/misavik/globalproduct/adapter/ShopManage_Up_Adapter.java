/*
 * Shows a list of shop goods entries as rows from the shopitem layout, each row holding an image,
 * a goods name and a price. The adapter keeps the caller's list by reference, so addAll grows that
 * same list and then asks the list view to redraw. getView recycles rows through a ViewHolder kept
 * in the row's tag, so child views are looked up only once, when a row is first inflated.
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
import com.misavik.globalproduct.vo.ShopManage_Up;

import java.util.List;

public class ShopManage_Up_Adapter extends BaseAdapter {
    private Context context;

    /**
     * The list object the constructor received; getCount, getItem and getView all read it
     * directly, so it must not be null.
     */
    List<ShopManage_Up.DataEntity>    dataEntities;
    public ShopManage_Up_Adapter(List<ShopManage_Up.DataEntity>  shopList, Context context) {
        this.dataEntities = shopList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return dataEntities.size();
    }

    /**
     * New entries go after the existing ones, so earlier positions, and the ids from getItemId,
     * stay the same; notifyDataSetChanged makes the list view ask getCount again and rebind.
     */
    public  void addAll(List<ShopManage_Up.DataEntity> list){
          dataEntities.addAll(list);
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
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shopitem,null);

            // A holder is built once per inflated row and kept in the tag; a recycled convertView
            // takes the else branch and reuses it.
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        ShopManage_Up.DataEntity dataEntity = dataEntities.get(position);

        BitmapUtils bitmapUtils = BitmapHelper.getUtils();
        // No separator is added between the fixed upload base and getImg, so the path must bring
        // its own leading slash, for example "/a.jpg" gives ".../Uploads/a.jpg".
        bitmapUtils.display(holder.imageView, "http://shop.example/Uploads" + dataEntity.getImg());
        holder.tv_goods_name.setText(dataEntity.getGoods_name());
        holder.tv_goods_price.setText(dataEntity.getPrice());

        return convertView;
    }



    class ViewHolder {
        ImageView imageView;
        TextView tv_goods_name;
        TextView tv_goods_price;
        public ViewHolder(View convertView) {
            imageView = (ImageView) convertView.findViewById(R.id.imageView);
            tv_goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            tv_goods_price = (TextView) convertView.findViewById(R.id.goods_price);

        }
    }
}
