/*
 * Builds one pager page for a shop: a rotating image strip fed from a list of strings, a logo
 * image and a notice image. getView inflates the page and keeps the strip in svp. setList,
 * notifyViewPager and stop all act on that kept strip, so they affect the page built last.
 * notifyViewPager and stop do nothing if getView has not run yet.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.misavik.globalproduct.R;

import java.util.List;

/**
 * ViewAdapter中Item对应的对象
 */
public class PagerItemForShop {
    private final Context context;
    /**
     * 滚动广告数据
     */
    private List<String> list;
    /**
     * 店铺logo
     */
    private final int logoId;
    /**
     * 店铺公告
     */
    private final int noticeId;
    private ScrollViewPager2 svp;

    public PagerItemForShop(Context context, List<String> list, int logoId, int noticeId) {
        this.context = context;
        this.list = list;
        this.logoId = logoId;
        this.noticeId = noticeId;
    }

    /**
     * 停止滚动并重新设置图片数据
     *
     * @param newList 新的图片数据
     */
    public void setList(List<String> newList) {
        // Needs getView() first. The list field is updated too, so a later getView() builds
        // from the new list.
        this.list = newList;
        // The rotation is stopped before the strip is given new data.
        svp.stop();
        svp.initList(newList);
    }

    /**
     * 重新初始化适配器
     */
    public void notifyViewPager() {
        if (svp != null) {
            svp.initAdapter();
        }
    }

    /**
     * 获取视图
     */
    public View getView() {
        View view = View.inflate(context, R.layout.pager_item_for_shop, null);
        svp = (ScrollViewPager2) view.findViewById(R.id.svp);
        // The strip needs its data before its adapter is created.
        svp.initList(list);
        svp.initAdapter();
        ImageView iv_display = (ImageView) view.findViewById(R.id.iv_display);
        iv_display.setImageResource(logoId);
        ImageView notice = (ImageView) view.findViewById(R.id.notice);
        notice.setImageResource(noticeId);
        return view;
    }

    /**
     * 停止轮播
     */
    public void stop() {
        if (svp != null) {
            svp.stop();
        }
    }
}
