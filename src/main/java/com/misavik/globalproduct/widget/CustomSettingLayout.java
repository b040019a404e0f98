/*
 * A settings row that inflates a name and description pair of text views into itself and fills
 * them from the custom `name` and `description` XML attributes; setText can replace the
 * description later. init must run before initAttrs, because initAttrs writes into the views that
 * init looks up.
 */
package com.misavik.globalproduct.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.misavik.globalproduct.R;

/**
 * 商城版设置layout
 */
public class CustomSettingLayout extends FrameLayout {

    private TextView tv_name, tv_des;

    public CustomSettingLayout(Context context) {
        super(context);
        // Without attributes both texts keep what the inflated layout gives them.
        init();
    }

    public CustomSettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initAttrs(attrs);
    }


    public CustomSettingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initAttrs(attrs);
    }

    /**
     * 初始化视图
     */
    private void init() {
        View view = View.inflate(getContext(), R.layout.setting_item_shop, this);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_des = (TextView) view.findViewById(R.id.tv_des);

    }

    /**
     * 初始化属性
     */
    private void initAttrs(AttributeSet attrs) {

        // Reads the attribute text from the app namespace, resolving string references, rather
        // than going through a TypedArray.
        String name = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "name");
        String des = attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "description");
        // With no resource reference this returns the default 0, so the literal string read above
        // is kept. A reference id instead replaces it with the resolved string below.
        int nameRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "name", 0);
        int desRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "description", 0);
        if (nameRes != 0) {
            name = getContext().getString(nameRes);
        }
        if (desRes != 0) {
            des = getContext().getString(desRes);
        }
        // A missing attribute leaves the value null, and the layout's own text then stays.
        if (name != null) {
            tv_name.setText(name);
        }
        if (des != null) {
            tv_des.setText(des);
        }
    }

    /**
     * 设置描述内容
     */
    public void setText(String text) {
        // A null argument is ignored, so the current description is kept.
        if (text != null) {
            tv_des.setText(text);
        }
    }

}
