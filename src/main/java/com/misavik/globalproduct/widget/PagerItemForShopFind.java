/*
 * One pager page with a logo, a notice image and a background picture. getView inflates the page
 * and keeps the background ImageView, so that update and updateLocal can swap the picture later.
 * Both of those use that field without a null check, so getView must run first.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.BitmapHelper;

/**
 * ViewAdapter中Item对应的对象
 */
public class PagerItemForShopFind {
    private final Context context;
    /**
     * 背景图链接
     */
    private final String imgUrl;
    /**
     * 店铺logo
     */
    private final int logoId;
    /**
     * 店铺公告
     */
    private final int noticeId;
    private ImageView iv_shopfind;

    public PagerItemForShopFind(Context context, String imagUrl, int logoId, int noticeId) {
        this.context = context;
        this.logoId = logoId;
        this.noticeId = noticeId;
        this.imgUrl = imagUrl;
    }

    /**
     * 获取视图
     */
    public View getView() {
        View view = View.inflate(context, R.layout.pager_item_for_shopfind, null);
        ImageView iv_display = (ImageView) view.findViewById(R.id.iv_display);
        iv_display.setImageResource(logoId);
        ImageView notice = (ImageView) view.findViewById(R.id.notice);
        notice.setImageResource(noticeId);
        iv_shopfind = (ImageView) view.findViewById(R.id.iv_shopfind);
        // An empty string shows the bundled placeholder. Any other value, null included, goes to
        // the shared loader unchanged as a full address.
        if ("".equals(imgUrl)) {
            iv_shopfind.setImageResource(R.drawable.head_bg);
        } else {
            BitmapHelper.getBitmapUtils().display(iv_shopfind, imgUrl);
        }
        return view;
    }

    /**
     * 重新设置背景图
     *
     * @param imgUrl 图片相对路径
     */
    public void update(String imgUrl) {
        // Unlike getView, this takes a relative path and appends it straight after the fixed
        // upload base with no separator, so the path must bring its own leading slash.
        BitmapHelper.getBitmapUtils().display(iv_shopfind, "http://images.shop.example/Uploads" + imgUrl);
    }

    /**
     * 加载本地或者最初的
     *
     * @param bitmap
     */
    public void updateLocal(Bitmap bitmap) {
        // Sets the bitmap directly, without the shared loader.
        iv_shopfind.setImageBitmap(bitmap);
    }
}
