/*
 * Binds a list of goods entries to list rows, one row per entry, showing name, picture, sale
 * price, the market price struck through in red and again as plain text, the sale price minus the
 * in price, and a selection tick. getView reuses a row when the list view passes one back, and
 * ViewHolder keeps that row's child views in its tag, so the lookups by id run once per row. Each
 * price string is parsed as a double and formatted to two decimals before it is shown.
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

/**货品列表展示界面
 *
 */
public class GoodsListViewAdapter extends BaseAdapter{

	/**
	 * The caller's list, held by reference; getCount, getItem and getView read it again on each
	 * call, so entries the caller adds or removes show up once the list view asks again.
	 */
	private final List<GoodsInfo.DataEntity> list;//商品信息
	private final Context context;//上下文对象
	
	/**自定义构造方法
	 * @param context 上下文对象
	 * @param list 商品信息
	 */
	public GoodsListViewAdapter(Context context, List<GoodsInfo.DataEntity> list) {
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
		// The id is the position, e.g. the third row has id 2.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so layout parameters on the XML root are not applied by
			// inflation.
			convertView = View.inflate(context,R.layout.listview_item_goods_display, null);
		}
		// For a freshly inflated row the first call builds the holder and stores it in the row's
		// tag; later binds of the same recycled row read it back.
		ViewHolder holder = ViewHolder.getHolder(convertView);
		
		GoodsInfo.DataEntity info = list.get(position);
		
		// A null entry skips binding, so a recycled row keeps the previous entry's text and
		// picture.
		if(info != null){
			// Always two decimals with the default locale's separator, e.g. 12.5 becomes "12.50"
			// and 3 becomes "3.00"; halves round to even, so 0.125 becomes "0.12".
			DecimalFormat df=new DecimalFormat("0.00");
			String tv_market_price = info.getMarket_price();
			// parseDouble throws on a null or non-numeric market price, which stops this row from
			// binding.
			double killPrice = Double.parseDouble(tv_market_price);
			String goods_name = info.getGoods_name();
			String price = info.getPrice();
			String inPrice = info.getIn_price();
			System.out.println("price"+price+"*****inprice"+inPrice);
			double price1 = Double.parseDouble(price);
			double inPrice1= Double.parseDouble(inPrice);
			// The difference keeps its sign, so price 30 with in price 25 shows "￥5.00" and price 20
			// with in price 25 shows "￥-5.00".
			double get = price1-inPrice1;
			boolean isSelect = info.getIsSelect();

			String imgUri = info.getDefault_image();
			holder.tv_good_name.setText(goods_name);
			holder.tv_price.setText("￥"+df.format(price1));
			// The box only mirrors the entry's flag; no listener is attached here, so a tap does
			// not write back to the entry.
			holder.cb.setChecked(isSelect);
			// The formatted market price, e.g. 99.5 as "99.50", gets red colour and a
			// strikethrough.
			SpannableString sp = new SpannableString(df.format(killPrice)); 
			StrikethroughSpan sps=new StrikethroughSpan();
			// Each span runs from 0 to the formatted length, 5 for "99.50", so it covers the whole
			// text; EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
			sp.setSpan(new ForegroundColorSpan(Color.RED), 0, df.format(killPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			sp.setSpan(sps, 0, df.format(killPrice).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
			holder.tv_market_price.setText(sp);
			// Plain copy of the same formatted market price, without spans.
			holder.tv_line.setText(df.format(killPrice));
			holder.tv_get.setText("￥"+df.format(get));
			// The entry's image path is appended to the upload base URL and loaded into the
			// picture view by BitmapHelper's shared loader.
			BitmapHelper.getBitmapUtils().display(holder.iv_good_pic, "http://shop.example/Uploads"+imgUri);
			
		}
		return convertView;
	}
	/**
	 * Child views of one row, each looked up once by id when the holder is built.
	 */
	static class  ViewHolder {
		public ImageView iv_good_pic;
		public TextView tv_good_name;
		public TextView tv_price;
		public TextView tv_get;
		public CheckBox cb;
		public TextView tv_market_price;
		public TextView tv_line;

		public ViewHolder(View convertView) { 
			iv_good_pic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
			tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		    tv_get = (TextView) convertView.findViewById(R.id.tv_get);
		    cb = (CheckBox) convertView.findViewById(R.id.cb);
		    tv_market_price = (TextView) convertView.findViewById(R.id.tv_market_price);
		    tv_line = (TextView) convertView.findViewById(R.id.tv_line);
        }
        /**
         * Returns the holder stored in the row's tag, or creates one and stores it when the tag is
         * empty; this relies on nothing else using the row's tag.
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
