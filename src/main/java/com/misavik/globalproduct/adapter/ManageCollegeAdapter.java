/*
 * Binds a list of posts to rows of the item layout, each showing a platform icon and name, a
 * relative post time, a title, body text and a grid of up to six attachment images loaded from a
 * fixed base URL. Rows reuse inflated views through a ViewHolder kept in the view's tag, so every
 * bind must reset any visibility it changes. The three text buttons on a row do no work
 * themselves: each posts a Message to the Handler supplied by the owner, with what set to 1, 2 or
 * 3 to tell the owner which button was pressed.
 */
package com.misavik.globalproduct.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.vo.ManageColege_Child;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ManageCollegeAdapter extends BaseAdapter{

    private final Context context;
    /**
     * Replaced wholesale by addAil's caller data; getCount and getView read it directly, so it
     * must not be null when the list view first asks for rows.
     */
    List<ManageColege_Child.DataEntity> dataList;
    /**
     * Receives every button press from the rows; the adapter never reads anything back from it, so
     * all handling lives with whoever supplied it.
     */
    Handler handler;
    public ManageCollegeAdapter(Context context, List<ManageColege_Child.DataEntity> dataList, Handler handler){
        this.context = context;
        this.dataList = dataList;
        this.handler = handler;
    }

    /**
     * Swaps in the new list rather than appending to the old one, then notifies the list view so
     * visible rows are rebound from the new data.
     */
    public void addAll(List<ManageColege_Child.DataEntity> data){
        this.dataList = data;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id refers to a different post after addAll changes
        // the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view gets its child views looked up once and stored in its tag; a recycled view
        // already carries its ViewHolder, so the lookup is skipped.
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        // Captured as final so the click listeners below post the entity of this bind, not that of
        // whatever row later reuses the view.
        final ManageColege_Child.DataEntity dataEntity = dataList.get(position);
        // A null or blank logo skips the load and clears the icon.
        if(dataEntity.getPlatformLogo()!=null && dataEntity.getPlatformLogo().trim().length()!=0){
            BitmapHelper.getBitmapUtils().display(holder.college_find_plateIcon,"http://shop.example/youpin"+dataEntity.getPlatformLogo());
        }else{
            holder.college_find_plateIcon.setImageDrawable(null);
        }

        List<String> imgUrls = dataEntity.getAllAttachmentImgUrl();
        // All slots are hidden first because the view may be recycled from a post with more
        // images; the switch then shows just the slots this post fills. The first three slots
        // collapse with GONE, while the last three use INVISIBLE, so a partly filled second line
        // keeps its slot widths.
        if(imgUrls != null && imgUrls.size() > 0){
            holder.img_first.setVisibility(View.GONE);
            holder.img_second.setVisibility(View.GONE);
            holder.img_third.setVisibility(View.GONE);
            holder.lineSecondImg.setVisibility(View.GONE);
            holder.img_forth.setVisibility(View.INVISIBLE);
            holder.img_fifth.setVisibility(View.INVISIBLE);
            holder.img_sixth.setVisibility(View.INVISIBLE);
            // For example, five URLs show the second line and slots one to five, leaving the sixth
            // slot invisible but still taking space.
            switch(imgUrls.size()){
                case 1:
                    holder.lineSecondImg.setVisibility(View.GONE);
                    holder.img_first.setVisibility(View.VISIBLE);
                    BitmapHelper.getBitmapUtils().display(holder.img_first,"http://shop.example/youpin"+imgUrls.get(0));
                    break;
                case 2:
                    holder.lineSecondImg.setVisibility(View.GONE);
                    holder.img_first.setVisibility(View.VISIBLE);
                    holder.img_second.setVisibility(View.VISIBLE);
                    BitmapHelper.getBitmapUtils().display(holder.img_first,"http://shop.example/youpin"+imgUrls.get(0));
                    BitmapHelper.getBitmapUtils().display(holder.img_second,"http://shop.example/youpin" + imgUrls.get(1));
                    break;
                case 3:
                    holder.lineSecondImg.setVisibility(View.GONE);
                    holder.img_first.setVisibility(View.VISIBLE);
                    holder.img_second.setVisibility(View.VISIBLE);
                    holder.img_third.setVisibility(View.VISIBLE);
                    BitmapHelper.getBitmapUtils().display(holder.img_first,"http://shop.example/youpin"+imgUrls.get(0));
                    BitmapHelper.getBitmapUtils().display(holder.img_second,"http://shop.example/youpin" + imgUrls.get(1));
                    BitmapHelper.getBitmapUtils().display(holder.img_third,"http://shop.example/youpin" + imgUrls.get(2));
                    break;
                case 4:
                    holder.lineSecondImg.setVisibility(View.VISIBLE);
                    holder.img_first.setVisibility(View.VISIBLE);
                    holder.img_second.setVisibility(View.VISIBLE);
                    holder.img_third.setVisibility(View.VISIBLE);
                    holder.img_forth.setVisibility(View.VISIBLE);
                    BitmapHelper.getBitmapUtils().display(holder.img_first,"http://shop.example/youpin"+imgUrls.get(0));
                    BitmapHelper.getBitmapUtils().display(holder.img_second,"http://shop.example/youpin" + imgUrls.get(1));
                    BitmapHelper.getBitmapUtils().display(holder.img_third,"http://shop.example/youpin" + imgUrls.get(2));
                    BitmapHelper.getBitmapUtils().display(holder.img_forth,"http://shop.example/youpin" + imgUrls.get(3));
                    break;
                case 5:
                    holder.lineSecondImg.setVisibility(View.VISIBLE);
                    holder.img_first.setVisibility(View.VISIBLE);
                    holder.img_second.setVisibility(View.VISIBLE);
                    holder.img_third.setVisibility(View.VISIBLE);
                    holder.img_forth.setVisibility(View.VISIBLE);
                    holder.img_fifth.setVisibility(View.VISIBLE);
                    BitmapHelper.getBitmapUtils().display(holder.img_first,"http://shop.example/youpin"+imgUrls.get(0));
                    BitmapHelper.getBitmapUtils().display(holder.img_second,"http://shop.example/youpin" + imgUrls.get(1));
                    BitmapHelper.getBitmapUtils().display(holder.img_third,"http://shop.example/youpin" + imgUrls.get(2));
                    BitmapHelper.getBitmapUtils().display(holder.img_forth,"http://shop.example/youpin" + imgUrls.get(3));
                    BitmapHelper.getBitmapUtils().display(holder.img_fifth,"http://shop.example/youpin" + imgUrls.get(4));
                    break;
                // Covers six or more URLs; only the first six are loaded and any further ones are
                // ignored.
                default:
                    holder.lineSecondImg.setVisibility(View.VISIBLE);
                    holder.img_first.setVisibility(View.VISIBLE);
                    holder.img_second.setVisibility(View.VISIBLE);
                    holder.img_third.setVisibility(View.VISIBLE);
                    holder.img_forth.setVisibility(View.VISIBLE);
                    holder.img_fifth.setVisibility(View.VISIBLE);
                    holder.img_sixth.setVisibility(View.VISIBLE);
                    BitmapHelper.getBitmapUtils().display(holder.img_first,"http://shop.example/youpin"+imgUrls.get(0));
                    BitmapHelper.getBitmapUtils().display(holder.img_second,"http://shop.example/youpin" + imgUrls.get(1));
                    BitmapHelper.getBitmapUtils().display(holder.img_third,"http://shop.example/youpin" + imgUrls.get(2));
                    BitmapHelper.getBitmapUtils().display(holder.img_forth,"http://shop.example/youpin" + imgUrls.get(3));
                    BitmapHelper.getBitmapUtils().display(holder.img_fifth,"http://shop.example/youpin" + imgUrls.get(4));
                    BitmapHelper.getBitmapUtils().display(holder.img_sixth,"http://shop.example/youpin" + imgUrls.get(5));
                    break;
            }
        }else{
            // No URLs, or a null list, hides the first three slots and the second-line container.
            holder.img_first.setVisibility(View.GONE);
            holder.img_second.setVisibility(View.GONE);
            holder.img_third.setVisibility(View.GONE);
            holder.lineSecondImg.setVisibility(View.GONE);
        }

        holder.college_find_plateName.setText(dataEntity.getPlatformUsername());
        try{
            // The pattern must match the dateline text exactly, and it is parsed in the device's
            // default time zone. If the parse fails, the exception is logged and the time
            // label shows the raw dateline.
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = sf.parse(dataEntity.getDateline());
            long lastModifyTime = d1.getTime();
            long currentTime = System.currentTimeMillis();
            // Integer division truncates to whole hours: a dateline 3 h 40 min old gives
            // 13,200,000 ms / 3,600,000 = 3, shown as three hours ago, while one 40 minutes old
            // gives 0.
            int hTime = (int)((currentTime - lastModifyTime)/(1000*60*60));

            // Anything over 24 whole hours falls back to the raw dateline text; exactly 24 still
            // shows as hours ago.
            if(hTime > 24){
                holder.college_find_sendTime.setText(dataEntity.getDateline());
            }else{
                // Zero whole hours shows the within-one-hour label instead of a count of 0.
                if(hTime == 0){
                    holder.college_find_sendTime.setText("1小时内");
                }else{
                    holder.college_find_sendTime.setText(hTime+"小时前");
                }

            }
        }catch(Exception e){
            e.printStackTrace();
            holder.college_find_sendTime.setText(dataEntity.getDateline());
        }

        holder.college_find_acticleTitle.setText(dataEntity.getTitle());
        // getMessage must be non-null here because trim is called on it directly; a null message
        // throws out of getView.
        holder.college_find_acticleContent.setText(dataEntity.getMessage().trim());
        // Listeners are set again on every bind so a recycled row never keeps the listener of the
        // post it showed before. Code 1 carries the untrimmed message text in obj.
        holder.college_find_copyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = Message.obtain();
                message.what=1;
                message.obj = dataEntity.getMessage();
                handler.sendMessage(message);
            }
        });
        holder.college_find_seveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 carries only the row position in arg1, so the owner must look the post up
                // in its own copy of the data.
                Message message = Message.obtain();
                message.what=2;
                message.arg1=position;
                handler.sendMessage(message);
            }
        });
        holder.college_find_shareProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 3 carries the whole entity in obj.
                Message message = Message.obtain();
                message.what=3;
                message.obj = dataEntity;
                handler.sendMessage(message);
            }
        });
        return convertView;
    }
    /**
     * Holds the row's child views, found once when the row is inflated, so rebinding a recycled
     * row skips every findViewById call.
     */
    class ViewHolder{
        ImageView college_find_plateIcon;
        TextView college_find_plateName;
        TextView college_find_sendTime;
        TextView college_find_acticleTitle;
        TextView college_find_acticleContent;
        TextView college_find_copyText;
        TextView college_find_seveImg;
        TextView college_find_shareProduct;

        LinearLayout lineSecondImg;
        ImageView img_first;
        ImageView img_second;
        ImageView img_third;
        ImageView img_forth;
        ImageView img_fifth;
        ImageView img_sixth;
        public ViewHolder(View view){
            college_find_plateIcon = (ImageView) view.findViewById(R.id.college_find_plateIcon);
            college_find_plateName = (TextView) view.findViewById(R.id.college_find_plateName);
            college_find_sendTime = (TextView) view.findViewById(R.id.college_find_sendTime);
            college_find_acticleTitle = (TextView) view.findViewById(R.id.college_find_acticleTitle);
            college_find_acticleContent = (TextView) view.findViewById(R.id.college_find_acticleContent);
            college_find_copyText = (TextView) view.findViewById(R.id.college_find_copyText);
            college_find_seveImg = (TextView) view.findViewById(R.id.college_find_seveImg);
            college_find_shareProduct = (TextView) view.findViewById(R.id.college_find_shareProduct);
            lineSecondImg = (LinearLayout) view.findViewById(R.id.ll_secondLine);
            img_first = (ImageView) view.findViewById(R.id.first);
            img_second = (ImageView) view.findViewById(R.id.second);
            img_third = (ImageView) view.findViewById(R.id.third);
            img_forth = (ImageView) view.findViewById(R.id.forth);
            img_fifth = (ImageView) view.findViewById(R.id.fifth);
            img_sixth = (ImageView) view.findViewById(R.id.sixth);
        }
    }
}
