/*
 * Binds goods entries to rows of a layout without a selection box, showing name, picture, sale
 * price as a bare two-decimal number, the sale price minus the in price, and the market price both
 * struck through in red and as plain text. Rows handed back by the list view are reused, and
 * ViewHolder keeps each row's child views in its tag, so the lookups by id run once per row. Every
 * price string is parsed as a double before it is formatted.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.GoodsInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 货品列表展示
 *
 */
public class GoodsListViewAdapter2 extends BaseAdapter{

	/**
	 * The caller's list, held by reference; getCount, getItem and getView read it again on each
	 * call.
	 */
	private final List<GoodsInfo.DataEntity> list;
	private final Context context;
	public GoodsListViewAdapter2(Context context, List<GoodsInfo.DataEntity> list) {
		this.context = context;
		this.list = list;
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
		// The row id is the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflates the variant layout; the holder here looks up no selection box.
			convertView = View.inflate(context,R.layout.listview_item_goods_display2, null);
		}
		ViewHolder holder = ViewHolder.getHolder(convertView);
		
		GoodsInfo.DataEntity info = list.get(position);
		
		// A null entry skips binding, so a recycled row keeps the previous entry's text and
		// picture.
		if(info != null){
			DecimalFormat df=new DecimalFormat("0.00");
			String tv_market_price = info.getMarket_price();
			// parseDouble throws on null or non-numeric text, so every entry needs numeric market,
			// sale and in prices.
			double killPrice = Double.parseDouble(tv_market_price);
			String goods_name = info.getGoods_name();
			String price = info.getPrice();
			String inPrice = info.getIn_price();
			double price1 = Double.parseDouble(price);
			double inPrice1= Double.parseDouble(inPrice);
			double get = price1-inPrice1;
			String imgUri = info.getDefault_image();
			
			holder.tv_good_name.setText(goods_name);
			// No currency sign here, unlike the profit line below: a price of 30 shows as "30.00".
			holder.tv_price.setText(df.format(price1));
			
			// The sign is kept: price 20 with in price 25 shows "￥-5.00".
			holder.tv_get.setText("￥"+df.format(get));//获利
			
			// The market price string, e.g. "99.50" for 99.5, gets red colour and a strikethrough
			// over its full length, from 0 to 5.
			SpannableString sp = new SpannableString(df.format(killPrice)); 
			StrikethroughSpan sps=new StrikethroughSpan();
			sp.setSpan(new ForegroundColorSpan(Color.RED), 0, df.format(killPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(sps, 0, df.format(killPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			holder.tv_market_price.setText(sp);
			
			// Plain copy of the same formatted market price.
			holder.tv_line.setText(df.format(killPrice));
			// The entry's image path is appended to the upload base URL and loaded by
			// BitmapHelper's shared loader.
			BitmapHelper.getBitmapUtils().display(holder.iv_good_pic, "http://shop.example/Uploads"+imgUri);		
		}
		return convertView;
	}
	/**
	 * Child views of one row, found once by id in the constructor.
	 */
	static class  ViewHolder {
		public ImageView iv_good_pic;
		public TextView tv_good_name;
		public TextView tv_price;
		public TextView tv_get;
		public TextView tv_market_price;
		public TextView tv_line;

		public ViewHolder(View convertView) { 
			iv_good_pic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
			tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		    tv_get = (TextView) convertView.findViewById(R.id.tv_get);
		    tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
		    tv_line = (TextView) convertView.findViewById(R.id.tv_line);
        }
        /**
         * Returns the holder stored in the row's tag, or builds and stores a new one on the first
         * call for that row.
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
