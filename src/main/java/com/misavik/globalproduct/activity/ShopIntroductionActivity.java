/*
 * Screen for editing the shop introduction, with the same logic as ShopInfoActivity and the same
 * "shop.txt" cache path, so each screen reads what the other saved. onCreate deserializes the
 * cached ShopFirstInfo and fills the EditText from its store info. Confirm uploads the trimmed
 * text through UploadBeanInfoHelper, and the handler gets the outcome as a message code. A success
 * stores the text in the cached object, rewrites the file and finishes with a result.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.SPUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.utils.UploadBeanInfoHelper;
import com.misavik.globalproduct.vo.ShopFirstInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 店铺简介
 */
public class ShopIntroductionActivity extends BaseActivity {

    /**
     * Introduction shown at open time; the confirm button compares the trimmed input against it.
     */
    private String info;
    /**
     * Holds the submitted text until the handler reports success and copies it into shopFirstInfo.
     */
    private String trim;
    private String store_id;
    private String user_id;
    /**
     * Fresh instance unless readLocalData deserializes a cached one over it.
     */
    private ShopFirstInfo shopFirstInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_description);

        shopFirstInfo = new ShopFirstInfo();
        store_id = SPUtils.getString(getApplicationContext(), "store_id", "");
        user_id = SPUtils.getString(getApplicationContext(), "user_id", "");

        // Must come before the EditText is filled, since it can swap in the cached object.
        readLocalData();


        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("店铺简介");
        tv_title.setVisibility(View.VISIBLE);

        final EditText et_shopnotice = (EditText) findViewById(R.id.et_shopnotice);
        if (shopFirstInfo != null) {
            info = shopFirstInfo.getData().getStore().getInfo();
            et_shopnotice.setText(info);
            if (info != null) {
                // Moves the cursor to the end of the loaded text; skipped when no text was cached.
                et_shopnotice.setSelection(info.length());
            }
        }
        findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                trim = et_shopnotice.getText().toString().trim();
                // A null info never counts as unchanged, so the request is sent even for blank
                // input.
                if (info != null && info.equals(trim)) {
                    ToastUtils.showToast("简介未发生改变");
                } else {
                    UploadBeanInfoHelper.upLoadBeanInfo(handler, user_id, store_id, null, null, null, null, trim, null, null);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void readLocalData() {
        try {
            // Same path string as saveToLocal: the cache directory path followed directly by
            // "shop.txt".
            File fileCache = new File(mContext.getCacheDir().getPath() + "shop" + ".txt");
            // An absent or zero-length file keeps the fresh object.
            if (fileCache.exists() && fileCache.length() > 0) {
                FileInputStream fis = new FileInputStream(fileCache);
                try {
                    ObjectInputStream ois = new ObjectInputStream(fis);
                    shopFirstInfo = (ShopFirstInfo) ois.readObject();
                    ois.close();
                } finally {
                    fis.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 1 is success and 2 is failure; any other code does nothing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1:
                    ToastUtils.showToast("保存成功");
                    Intent intent = new Intent();
                    // The cached object gets the new text before it is written, so the file
                    // matches what was uploaded.
                    shopFirstInfo.getData().getStore().setInfo(trim);
                    saveToLocal();
                    // Sets result code 0 with an empty Intent, then finish closes the screen.
                    ShopIntroductionActivity.this.setResult(0, intent);
                    finish();
                    break;
                case 2:
                    ToastUtils.showToast("保存失败");
                    break;
            }
        }

        ;
    };

    private void saveToLocal() {
        if (shopFirstInfo != null) {
            try {
                FileOutputStream fos = new FileOutputStream(new File(getCacheDir().getPath() + "shop" + ".txt"));
                try {
                    ObjectOutputStream oos = new ObjectOutputStream(fos);
                    oos.writeObject(shopFirstInfo);
                    oos.flush();
                    oos.close();
                } finally {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
