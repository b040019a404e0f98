/*
 * Binds goods entries to rows of the "more" list layout, showing name, picture, sale price, a
 * selection tick, profit, and the market price both struck through in red and as plain text. Rows
 * handed back by the list view are reused, and ViewHolder stores each row's child views in its
 * tag, so the lookups by id run once per row. Market, sale and in prices must all parse as
 * doubles, yet the sale price itself is shown as received rather than reformatted.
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
import android.widget.CheckBox;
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
public class GoodsListViewAdapterForMore extends BaseAdapter{

	/**
	 * The caller's list, held by reference and read again on each getCount, getItem and getView
	 * call.
	 */
	private final List<GoodsInfo.DataEntity> list;
	private final Context context;
	public GoodsListViewAdapterForMore(Context context, List<GoodsInfo.DataEntity> list) {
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
		// The row id equals the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflates this list's own layout; the holder also looks up a recommend image view in
			// it.
			convertView = View.inflate(context,R.layout.listview_item_goods_display_more, null);
		}
		ViewHolder holder = ViewHolder.getHolder(convertView);
		
		GoodsInfo.DataEntity info = list.get(position);
		
		// A null entry skips binding and leaves a recycled row showing its previous content.
		if(info != null){
			// Two decimals with halves rounding to even, so 0.125 becomes "0.12" and 7 becomes
			// "7.00".
			DecimalFormat df=new DecimalFormat("0.00");
			String tv_market_price = info.getMarket_price();
			// Throws on a null or non-numeric market price; the sale and in prices below must
			// parse too, even though the sale price text is shown raw.
			double killPrice = Double.parseDouble(tv_market_price);
			String goods_name = info.getGoods_name();
			String price = info.getPrice();
			String inPrice = info.getIn_price();
			double price1 = Double.parseDouble(price);
			double inPrice1= Double.parseDouble(inPrice);
			double get = price1-inPrice1;
			boolean isSelect = info.getIsSelect();
			String imgUri = info.getDefault_image();
			
			holder.tv_good_name.setText(goods_name);
			// The raw sale price string is shown, so "30" stays "30" while the market price reads
			// "99.50".
			holder.tv_price.setText("￥"+price);
			// Display only: no change listener is set, so a tap does not update the entry's flag.
			holder.cb.setChecked(isSelect);
			// The red and strikethrough spans cover the whole formatted string, from 0 to its
			// length.
			SpannableString sp = new SpannableString(df.format(killPrice)); 
			StrikethroughSpan sps=new StrikethroughSpan();
			sp.setSpan(new ForegroundColorSpan(Color.RED), 0, df.format(killPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(sps, 0, df.format(killPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			holder.tv_market_price.setText(sp);
			holder.tv_line.setText(df.format(killPrice));//原价
			// The profit uses the same 0.00 format as the market price and keeps its sign.
			holder.tv_get.setText("￥"+df.format(get));//盈利
			// The image path is appended to the upload base URL and loaded through BitmapHelper's
			// shared loader.
			BitmapHelper.getBitmapUtils().display(holder.iv_good_pic, "http://shop.example/Uploads"+imgUri);		
		}
		return convertView;
	}
	/**
	 * Child views of one row, including the recommend image, found once by id.
	 */
	static class  ViewHolder {
		public ImageView iv_good_pic;
		public TextView tv_good_name;
		public TextView tv_price;
		public TextView tv_get;
		public CheckBox cb;
		public TextView tv_market_price;
		public TextView tv_line;
		public ImageView iv_recommand;
		
		public ViewHolder(View convertView) { 
			iv_good_pic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
			tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		    tv_get = (TextView) convertView.findViewById(R.id.tv_get);
		    cb = (CheckBox) convertView.findViewById(R.id.cb);
		    tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
		    tv_line = (TextView) convertView.findViewById(R.id.tv_line);
		    iv_recommand = (ImageView) convertView.findViewById(R.id.iv_recommand);
        }
        /**
         * Returns the holder in the row's tag, or creates and stores one for a fresh row.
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
