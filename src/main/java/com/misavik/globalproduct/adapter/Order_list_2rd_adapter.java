/*
 * Lists the goods images of one order, loading each from a fixed base URL followed by the goods'
 * image path.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.Order_TotleEntity;

import java.util.ArrayList;
import java.util.List;

public class Order_list_2rd_adapter extends BaseAdapter {

    Context context;
    /**
     * Starts empty, so getCount returns 0 until addAll supplies data.
     */
    List<Order_TotleEntity.DataEntity.OrderGoodsEntity> order_goods =  new ArrayList<>();
    public Order_list_2rd_adapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        return order_goods.size();
    }
    /**
     * Replaces the list reference instead of appending, then asks the list view to redraw.
     */
    public void addAll(List<Order_TotleEntity.DataEntity.OrderGoodsEntity> data){
        order_goods = data;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return order_goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each bind also
        // repeats the findViewById lookup.
        View view  = LayoutInflater.from(context).inflate(R.layout.item_order_list2_rd,null);

        ImageView user_Icon = (ImageView) view.findViewById(R.id.iv_order_icon);
        Order_TotleEntity.DataEntity.OrderGoodsEntity orderGoodsEntity = order_goods.get(position);


        BitmapUtils utils = BitmapHelper.getUtils();
        utils.display(user_Icon, "http://shop.example/Uploads"+orderGoodsEntity.getGoods_image());
        return view;
    }
}
