/*
 * Fills product rows with a picture, an origin flag, the name, sale and market prices, the margin
 * between sale price and in_price, and two status icons for listing and recommendation. Rows reuse
 * views through ViewHolder.getHolder, which keeps the holder in the view's tag. Taps on the
 * listing area and on the recommend icon are not handled here; they post messages to the supplied
 * Handler with IF_SHOW or RECOMMEND as what, the goods id as obj and the row position as arg1.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.SearchMerchandise;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 产品列表的适配器
 */
public class SearchResultAdapter extends BaseAdapter {
	/**
	 * Message codes placed in msg.what; they are public so the Handler's owner can compare against
	 * them.
	 */
	public static final int IF_SHOW = 1;
	public static final int RECOMMEND = 2;
	private final Context context;
	/**
	 * Held by reference and read again at tap time, so changes the owner makes to these entries
	 * are seen by the recommend check below.
	 */
	private final List<SearchMerchandise.Data> list;
	private final Handler handler;

	public SearchResultAdapter(Context context,
			List<SearchMerchandise.Data> list, Handler handler) {
		this.context = context;
		this.list = list;
		this.handler = handler;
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchMerchandise.Data data = list.get(position);
		// The "0.00" pattern always prints two decimals, so 12.5 becomes "12.50".
		DecimalFormat df = new DecimalFormat("0.00");
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_product_list2,
					null);
		}
		//将布局中需要的控件进行赋值
		ViewHolder holder = ViewHolder.getHolder(convertView);
		//将返回值赋值
		String good_img = data.getDefault_image();
		String country_img = data.getImg();
		String goods_name = data.getGoods_name();
		String price = data.getPrice();
		String market_price = data.getMarket_price();
		String in_price = data.getIn_price();
		String if_show = data.getIf_show();
		String if_recommend = data.if_recommend;
		final String goods_id = data.getGoods_id();
		// Shows price less in_price with its sign. With in_price "80" and price "100" it shows
		// "20.00". Both strings must be non-null and numeric, or Double.valueOf throws.
		String get = df.format(Double.valueOf(price)
				- Double.valueOf(in_price));
		//数据填充
		BitmapHelper.getBitmapUtils().display(holder.iv,
				"http://shop.example/Uploads" + good_img);
		// An empty flag path shows the bundled flag drawable instead of loading an image; a null
		// path throws here.
		if (country_img.equals("")) {
			holder.country_pic.setImageResource(R.drawable.img_product_flat);
		} else {
			BitmapHelper
					.getUtils()
					.display(holder.country_pic,
							"http://shop.example/Uploads" + country_img);
		}
		// Only the exact string "Y" counts as recommended; null or any other value shows the
		// unrecommended icon.
		if ("Y".equals(if_recommend)) {
			holder.iv_recommend.setImageResource(R.drawable.recommand);
		} else {
			holder.iv_recommend.setImageResource(R.drawable.unrecommand);
		}
		// if_show equal to "1" marks the goods as listed; unlike the check above, a null if_show
		// throws here.
		if (if_show.equals("1")) {
			holder.iv_ifshow.setImageResource(R.drawable.img_product_added);
		} else {
			holder.iv_ifshow.setImageResource(R.drawable.img_product_add);
		}
		// Each tag joins the position and a suffix, so row 3 gets "3if_show" and "3recommend".
		holder.iv_ifshow.setTag(position + "if_show");
		holder.iv_recommend.setTag(position + "recommend");

		holder.goods_name.setText(goods_name);
		// Market price must also be a numeric string; a price of "100" shows as "¥100.00".
		holder.price.setText("¥" + df.format(Double.valueOf(price)));
		holder.marketprice.setText("¥" + df.format(Double.valueOf(market_price)));
		holder.get.setText("¥" + get);

		// The listing tap is taken on the whole container, while the recommend tap below is taken
		// on the icon alone.
		holder.rl_ifshow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = IF_SHOW;
				msg.obj = goods_id;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		holder.iv_recommend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads if_show from the list at tap time rather than the value seen at binding.
				// Until the goods are listed, the tap only shows a toast asking for them to be
				// listed first and sends nothing.
				if (!"1".equals(list.get(position).getIf_show())) {
					ToastUtils.showToast("请先上架该商品");
				} else {
					Message msg = Message.obtain();
					msg.what = RECOMMEND;
					msg.obj = goods_id;
					msg.arg1 = position;
					handler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}

	/**
	 * View的复用类
	 */
	static class ViewHolder {
		// 设置图片
		public ImageView iv;
		public ImageView country_pic;
		public TextView goods_name;
		public TextView price, marketprice, get;
		// 设置推荐
		public RelativeLayout rl_recommend;
		public ImageView iv_recommend;
		// 设置上架
		public RelativeLayout rl_ifshow;
		public ImageView iv_ifshow;

		public ViewHolder(View convertView) {
			iv = (ImageView) convertView
					.findViewById(R.id.iv_product_list_pic); // 商品预览图
			country_pic = (ImageView) convertView
					.findViewById(R.id.iv_product_list_country_flat); // 国家旗帜
			goods_name = (TextView) convertView
					.findViewById(R.id.tv_product_list_short); // 商品标题
			price = (TextView) convertView.findViewById(R.id.tv_product_list_new_price);
			marketprice = (TextView) convertView.findViewById(R.id.tv_product_list_old_price);
			get = (TextView) convertView.findViewById(R.id.tv_get);

			rl_recommend = (RelativeLayout) convertView.findViewById(R.id.rl_recommand);
			iv_recommend = (ImageView) convertView.findViewById(R.id.iv_recommand);

			rl_ifshow = (RelativeLayout) convertView.findViewById(R.id.rl);
			iv_ifshow = (ImageView) convertView.findViewById(R.id.iv_product_list_added);
		}

		/**
		 * 重用View
		 */
		public static ViewHolder getHolder(View convertView) {
			// Creates and tags the holder the first time a view is seen; later binds of the same
			// view get it back from the tag.
			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder == null) {
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			return holder;
		}

	}

}
