/*
 * Binds search result entries to label rows, showing name, picture, sale price, the sale price
 * minus the in price, a selection tick and a country flag. Each new row gets a ViewHolder stored
 * in its tag, and recycled rows read it back, so the lookups by id run once per row. Both price
 * strings must parse as numbers for the profit line.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.SearchMerchandise;

import java.text.DecimalFormat;
import java.util.List;

public class LabelsShowAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Package-private and held by reference; getCount, getItem and getView read it on each call.
	 */
	List<SearchMerchandise.Data> goodsList;

	public LabelsShowAdapter(Context context, List<SearchMerchandise.Data> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated with no parent and gets its holder in the tag; a recycled row is
		// expected to carry one already.
		if(convertView == null){ 
		    convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_label, null);
		     holder = new ViewHolder(convertView);
		    convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		SearchMerchandise.Data info = goodsList.get(position);		
		// A null entry skips binding, leaving a recycled row with its previous content.
		if(info != null){
			String goods_name = info.getGoods_name();
			String country_img = info.getImg();
			// Two decimals with halves rounding to even, e.g. 0.125 becomes "0.12".
			DecimalFormat df=new DecimalFormat("0.00");
			String price = info.getPrice();
			String inPrice = info.getIn_price();
			// Double.valueOf throws on a null or non-numeric price. The difference keeps its
			// sign, e.g. 20 - 25 -> "-5.00".
			String get = df.format(Double.valueOf(price) - Double.valueOf(inPrice));
			boolean isSelect = info.getIsSelect();
			String imgUri = info.getDefault_image();
			holder.tv_good_name.setText(goods_name);
			// The sale price is shown as received, so "30" stays "30" while the profit reads
			// "5.00".
			holder.tv_price.setText("￥"+price);
			// Display only; no listener writes the tick back to the entry.
			holder.cb.setChecked(isSelect);
			holder.tv_get.setText("￥"+get);
			// The image path is appended to the upload base URL and loaded through BitmapHelper's
			// shared loader.
			BitmapHelper.getBitmapUtils().display(holder.iv_good_pic, "http://shop.example/Uploads" + imgUri);
			// A null country image throws here. An empty string sets the placeholder, and any
			// other value is loaded as the flag image.
			if(country_img.equals("")){
				holder.country_pic.setImageResource(R.drawable.img_product_flat);
			}else{
				BitmapHelper.getBitmapUtils().display(holder.country_pic, "http://shop.example/Uploads" + country_img);
			}
		}
		return convertView;

	}
	 
	  /**
	   * An inner class, not static, so each holder keeps a reference to its adapter; its fields
	   * are found once by id.
	   */
	  class  ViewHolder {
		public ImageView iv_good_pic;
		public TextView tv_good_name;
		public TextView tv_price;
		public TextView tv_get;
		public CheckBox cb;
		public ImageView country_pic;
		
		public ViewHolder(View convertView) { 
			iv_good_pic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
			tv_good_name = (TextView) convertView.findViewById(R.id.tv_good_name);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		    tv_get = (TextView) convertView.findViewById(R.id.tv_get);
		    cb = (CheckBox) convertView.findViewById(R.id.cb);
		    country_pic = (ImageView) convertView.findViewById(R.id.iv_product_list_country_flat);
        }

	}
}
