/*
 * Binds goods entries to management rows that show picture, origin flag, name, price and profit,
 * plus show and recommend toggles that report taps to a Handler. The profit shown depends on a
 * level read once from SPUtils when the adapter is built. A tap on a toggle area sends a Message
 * carrying the goods id and the position, so the code that owns the handler makes the actual
 * change. setIfhide switches rows between toggle mode and checkbox mode, and the switch takes
 * effect as rows are bound again. ViewHolder keeps the child views in each row's tag.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.vo.GoodsInfoBean.DataEntity;

import java.text.DecimalFormat;
import java.util.List;

public class GoodsManageAdapter extends BaseAdapter {

	/**
	 * Read once from SPUtils under the key "level", default 0; a change made after construction is
	 * not seen by this adapter.
	 */
	private final int level;
	/**
	 * Message.what codes sent to the handler: IF_SHOW for the show toggle and IF_RECOMMEND for the
	 * recommend toggle.
	 */
	public static final int IF_SHOW=1;
	public static final int IF_RECOMMEND = 2;
	private Context context;
	private List<DataEntity> list;
	/**
	 * Receives the toggle messages on its looper; the adapter only sends to it.
	 */
	private Handler handler;

	/**
	 * True puts rows in checkbox mode; it is read only in getView.
	 */
	private boolean ifhide = false;
	
	public void setIfhide(boolean ifhide){
		this.ifhide = ifhide;
	}

	public GoodsManageAdapter(Context context, List<DataEntity> list, Handler handler) {
		super();
		this.context = context;
		this.list = list;
		this.handler = handler;
		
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Two decimals with the default locale's separator.
		DecimalFormat df=new DecimalFormat("0.00");
		
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_goods, null);
		}
		ViewHolder holder = ViewHolder.getHolder(convertView);
		final DataEntity dataEntity = list.get(position);
		
		// The image path is appended to the upload base URL and loaded through BitmapHelper's
		// shared loader.
		BitmapHelper.getBitmapUtils().display(holder.iv_pic, "http://shop.example/Uploads"+dataEntity.default_image);
		// A null or empty country image falls back to a bundled drawable; any other value is
		// loaded from the same base URL.
		if(dataEntity.country_img==null||"".equals(dataEntity.country_img)){
			holder.iv_country.setImageResource(R.drawable.iv_china_made);
		}else{
			BitmapHelper.getBitmapUtils().display(holder.iv_country,"http://shop.example/Uploads"+dataEntity.country_img);
		}
		holder.tv_name.setText(dataEntity.goods_name);
	    
      // Level 2 shows the full profit and level 3 shows 80 percent of it. For price 30 and in
      // price 25, level 2 shows "￥5.00" and level 3 shows (30-25)*0.8 = 4 as "￥4.00". Any other
      // level leaves price and profit untouched.
      switch (level) {
		case 2:
	  		// Double.valueOf throws on null or non-numeric price text.
	  		holder.tv_price.setText("￥"+ df.format(Double.valueOf(dataEntity.price)));
			//计算利润
			holder.tv_get.setText("￥"+df.format(Double.valueOf(dataEntity.price)-Double.valueOf(dataEntity.in_price))+"");
			break;
		case 3:
	  		holder.tv_price.setText("￥"+ df.format(Double.valueOf(dataEntity.price)));
			//计算利润
			holder.tv_get.setText("￥"+df.format((Double.valueOf(dataEntity.price)-Double.valueOf(dataEntity.in_price))*0.8)+"");
			break;
		default:
			break;
		}
		// Only the value 1 counts as shown; any other value picks the unshown icon.
		if(dataEntity.if_show==1){
			holder.iv_ifshow.setImageResource(R.drawable.show);
		}else{
			holder.iv_ifshow.setImageResource(R.drawable.unshow);
		}
		// Only the exact string "Y" counts as recommended; null and other values pick the other
		// icon.
		if("Y".equals(dataEntity.if_recommend)){
			holder.iv_ifrecommend.setImageResource(R.drawable.recommend);
		}else{
			holder.iv_ifrecommend.setImageResource(R.drawable.unrecommend);
		}

		//点击事件
		holder.iv_ifshow.setTag("ifshow" + position);
		// The tags carry the position as text, e.g. "ifrecommend3" for row 3.
		holder.iv_ifrecommend.setTag("ifrecommend" + position);

		// A new listener replaces the old one on each bind, so a recycled row reports its current
		// position.
		holder.rl_ifshow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Message.obtain takes a message from the shared pool; obj is the goods id read
				// from the list at click time and arg1 is the row position.
				Message msg = Message.obtain();
				msg.what=IF_SHOW;
				msg.obj = list.get(position).goods_id;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});

		holder.rl_ifrecommend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what=IF_RECOMMEND;
				msg.obj = list.get(position).goods_id;
				msg.arg1 = position;
				handler.sendMessage(msg);
			}
		});
		// Checkbox mode shows the box with the entry's checked flag and hides both toggle areas;
		// toggle mode does the reverse.
		if(ifhide){
			holder.cb.setVisibility(View.VISIBLE);
			holder.rl_ifshow.setVisibility(View.GONE);
			holder.rl_ifrecommend.setVisibility(View.GONE);
			
			// Display only here; no listener writes the box back to the entry.
			holder.cb.setChecked(list.get(position).checked);
		}else{
			holder.cb.setVisibility(View.GONE);
			holder.rl_ifshow.setVisibility(View.VISIBLE);
			holder.rl_ifrecommend.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Child views for one row, each found once by id.
	 */
	static class ViewHolder {
		public ImageView iv_pic;
		public TextView tv_name;
		public ImageView iv_country;
		public TextView tv_price;
		public TextView tv_get;
		public ImageView iv_ifrecommend;
		public RelativeLayout rl_ifrecommend;
		public ImageView iv_ifshow;
		public RelativeLayout rl_ifshow;
		public CheckBox cb;

		public ViewHolder(View convertView) {
			iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			iv_country = (ImageView) convertView.findViewById(R.id.iv_country);
			tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			tv_get = (TextView) convertView.findViewById(R.id.tv_get);
			iv_ifrecommend = (ImageView) convertView.findViewById(R.id.iv_ifrecommend);
			rl_ifrecommend = (RelativeLayout) convertView.findViewById(R.id.rl_ifrecommend);
			iv_ifshow = (ImageView) convertView.findViewById(R.id.iv_ifshow);
			rl_ifshow = (RelativeLayout) convertView.findViewById(R.id.rl_ifshow);
			cb = (CheckBox) convertView.findViewById(R.id.cb);
		}

		/**
		 * Returns the holder stored in the row's tag, creating and storing one on first use.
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
