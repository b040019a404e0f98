/*
 * Lets the shop owner pick a cover background. The pager has two pages: page 0, with a styled
 * welcome text, and page 1, a plain image page. Confirming posts the chosen background path, or an
 * empty string for page 1, to the save endpoint. On success the page index is stored under
 * "sp_button_confirm_background", and the confirm button stays disabled while that page is shown.
 * A bottom dialog offers gallery, online choice, camera or cancel. Gallery and camera results both
 * go through the system crop action into cropUri and then to a preview activity, which replaces
 * the host.
 */
package com.misavik.globalproduct.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.misavik.globalproduct.R;
import com.misavik.globalproduct.activity.ChooseBgActivity;
import com.misavik.globalproduct.activity.ShopBgPreShowActivity;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.SharedPreferencesUtils;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.vo.Result;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class CoverFragment extends BaseCoverFragment {

    /**
     * Tag passed to request.post_new and matched in onSuccess, so the save response is routed to
     * parseCoverResult.
     */
    private static final String COVER_FRAGMENT_UPLOAD_COVER = "cover_fragment_upload_cover";
    /**
     * Relative background path from the "imageId" argument. It is appended to the uploads base for
     * display, and it decides which page initConfirmSelected stores as saved.
     */
    private String coverUrl;
    /**
     * When true, initConfirmSelected enables the confirm button even if the stored page is 0.
     */
    private boolean fromSelect = false;
    /**
     * Set in initUI, so showCamera and the crop flow need initUI to have run first. The camera
     * writes its photo here, and the crop writes to cropUri, a separate file, so the crop never
     * overwrites its own source.
     */
    private Uri fileUri;
    private Uri cropUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them coverUrl stays null and fromSelect stays false.
        Bundle bundle = getArguments();
        if(bundle!=null){
            coverUrl = bundle.getString("imageId");
            fromSelect = bundle.getBoolean("fromSelect");
        }

    }

    /*
    * 初始化viewPager
    * */
    @Override
    public void initList() {

        // Page order matters: confirm treats index 1 as the no-background page. The list is
        // cleared first, so repeated calls do not add duplicate pages.
        View view1 = View.inflate(getActivity(), R.layout.viewpager_item1, null);
        TextView tv_welcome1 = (TextView) view1.findViewById(R.id.tv_welcome1);

        initFonts(tv_welcome1, "Welcome");
        View view2 = View.inflate(getActivity(), R.layout.imageview_item, null);
        list.clear();
        list.add(view1);
        list.add(view2);
    }

    protected void initFonts(TextView tv, String str) {
        String fontPath = "fonts/KALINGA.TTF";
        // The typeface is loaded from the app assets on each call.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), fontPath);
        tv.setTypeface(tf);
        tv.setText(str);
    }

    @Override
    public void jumpTo() {
        alertDialog();
    }

    @Override
    public void initUI() {
        fileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/cover.png"));//直接调用系统摄像头时，摄像头拍摄的结果存储到本地的文件
        cropUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "crop_cover.png"));//接收剪切的结果
        iv_bg.setImageResource(R.drawable.change_bg);
        // A non-empty coverUrl is shown from the uploads base. Otherwise the default image is
        // shown, which is the same path confirm substitutes for an empty coverUrl.
        if (coverUrl != null && !"".equals(coverUrl))
            BitmapHelper.getBitmapUtils().display(cover_bg, "http://shop-api.example/Uploads" + coverUrl);
        else
            BitmapHelper.getBitmapUtils().display(cover_bg, "http://shop-api.example/Uploads/storebg/20071279448431_2.jpg");

    }

    @Override
    public void onViewPagerPageChanged(int position) {
        // With two pages, the change-background icon is hidden only on page 1.
        if (position == list.size() - 1) {
            iv_bg.setVisibility(View.GONE);
        } else {
            iv_bg.setVisibility(View.VISIBLE);
        }
        // The default of -1 matches no page, so confirm stays enabled until a page index is
        // stored. Example: if the stored value is 0, swiping to 1 enables the button and swiping
        // back to 0 disables it.
        int currentPage = SharedPreferencesUtils.getInt(getActivity(),"sp_button_confirm_background",-1);
        if (position == currentPage) {
            tv_confirm.setBackgroundResource(R.drawable.bt_normal_cover);
            tv_confirm.setClickable(false);
        } else {
            tv_confirm.setBackgroundResource(R.drawable.bt_select_cover);
            tv_confirm.setClickable(true);
        }
    }

    /*
    * 提交当前页对应的封面
    * */
    @Override
    public void confirm() {
        // Page 1 sends an empty path, which clears the background. Page 0 sends coverUrl,
        // replacing "" with the default path. That replacement also changes the field, so a later
        // success records the default path in shopFirstInfo.
        if (viewPager.getCurrentItem() == 1) {
            upLoadCoverUrl("");
        } else {
            if ("".equals(coverUrl))
                coverUrl = "/storebg/20071279448431_2.jpg";
            upLoadCoverUrl(coverUrl);
        }
    }
    /*
    * 初始化保存的选中状态
    * */
    @Override
    public void initConfirmSelected() {
        // Seeds the stored page: an empty coverUrl stores 1, and anything else, null included,
        // stores 0. The button starts disabled and is re-enabled when the stored page is not 0 or
        // fromSelect is set. Example: coverUrl "" stores 1, so the button is enabled.
        if("".equals(coverUrl)){
            SharedPreferencesUtils.putInt(getActivity(),"sp_button_confirm_background",1);
        }else{
            SharedPreferencesUtils.putInt(getActivity(),"sp_button_confirm_background",0);
        }
        tv_confirm.setBackgroundResource(R.drawable.bt_normal_cover);
        tv_confirm.setClickable(false);
        int currentPage = SharedPreferencesUtils.getInt(getActivity(),"sp_button_confirm_background",0);
        if (currentPage != 0 || fromSelect) {
            tv_confirm.setBackgroundResource(R.drawable.bt_select_cover);
            tv_confirm.setClickable(true);
        }
    }

    /*
     * 上传封面地址
     */
    public void upLoadCoverUrl(String url) {
        // The progress dialog is dismissed in onSuccess, onFailed or onError, whichever fires.
        progressDialog.show();
        requestShopInfo.setBg_logo_url(url);
        request.post_new(COVER_FRAGMENT_UPLOAD_COVER, "http://shop-api.example/FInterface/Store/saveBgLogo", requestShopInfo);
    }

    @Override
    public void onSuccess(Result result) {
        // Only the upload tag is parsed; any other tag just dismisses the progress dialog.
        switch (result.tag) {
            case COVER_FRAGMENT_UPLOAD_COVER:
                parseCoverResult(result.result);
                break;
        }
        progressDialog.dismiss();
    }

    private void parseCoverResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int status = jsonObject.getInt("status");
            // A status of 1 means the server saved the cover. The current page becomes the stored
            // page, so confirm disables until the user swipes away.
            if (status == 1) {
                int currentPosition = viewPager.getCurrentItem();
                SharedPreferencesUtils.putInt(context,"sp_button_confirm_background",currentPosition);
                tv_confirm.setBackgroundResource(R.drawable.bt_normal_cover);
                tv_confirm.setClickable(false);
                // The local shop data is reloaded before it is patched, and bg_logo mirrors what
                // confirm sent: "" for page 1, coverUrl otherwise. It is patched only when
                // shopFirstInfo is non-null.
                readLocalData();
                if (shopFirstInfo != null) {
                    if (viewPager.getCurrentItem() == 1) {
                        shopFirstInfo.getData().getStore().setBg_logo("");
                    }else{
                        shopFirstInfo.getData().getStore().setBg_logo(coverUrl);
                    }
                }
                //更新本地数据，本地文件
                saveToLocal();
            } else {
                // Any other status is shown as "cover unchanged", and the button is disabled as on
                // success.
                ToastUtils.showToast("封面未发生改变");
                tv_confirm.setBackgroundResource(R.drawable.bt_normal_cover);
                tv_confirm.setClickable(false);
            }
        } catch (JSONException e) {
            // A malformed body shows the network-failure toast, and onSuccess still dismisses the
            // progress dialog afterwards.
            e.printStackTrace();
            ToastUtils.showToast("失败,请检查网络");
        }
    }

    @Override
    public void onFailed() {
        progressDialog.dismiss();
        ToastUtils.showToast("失败,请检查网络");
    }

    @Override
    public void onError() {
        progressDialog.dismiss();
        ToastUtils.showToast("失败,请检查网络");
    }

    @Override
    protected void initNetAndData() {

    }

    @Override
    protected View getFragmentView() {
        return null;
    }

    @Override
    protected void initTitle() {

    }

    /*
    * 初始化dialog
    * */
    private void alertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        final AlertDialog alertDialog = builder.create();
        View inflate = View.inflate(getActivity(), R.layout.alertdialog_shopfind, null);
        // The dialog is shown before setContentView, so the custom layout replaces the default
        // alert content. The window is then docked to the bottom with its own animation.
        alertDialog.show();
        initDialogView(inflate, alertDialog);
        WindowManager.LayoutParams params = alertDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        alertDialog.getWindow().setAttributes(params);
        alertDialog.getWindow().setWindowAnimations(R.style.dialog_animation_shopfind);
        alertDialog.setContentView(inflate);

    }

    private void initDialogView(View view, final AlertDialog alertDialog) {
        view.findViewById(R.id.tv_localpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPic();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_netpic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the online background chooser and finishes the host activity, so any state
                // held here is discarded.
                startActivity(new Intent(getActivity(), ChooseBgActivity.class));
                getActivity().finish();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_camerapic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCamera();
                alertDialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 跳转到系统相册
     */
    private void showPic() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // Request code 1; onActivityResult crops the picked image with request code 3.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//跳转到系统相册
        startActivityForResult(intent, 1);
    }

    private void showCamera() {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//跳转到系统相机
        // The full-size photo is written to fileUri. Because the result intent may carry no data,
        // case 2 crops from fileUri rather than from data.
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);//拍照结果保存的位置
        startActivityForResult(intent1,2);
    }

    /**
     * The requested ratio of 1 to 1.5 matches the 600x900 output used by both callers. Since
     * return-data is false, the cropped image is read from cropUri, not from the result intent.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 输出是X方向的比例
        intent.putExtra("aspectY", 1.5);
        intent.putExtra("outputX", outputX);//outputX outputY 是裁剪图片宽高
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results skip the crop and the preview entirely.
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Gallery flow: code 1 leads to a crop with code 3, which opens the preview with cropUri
        // and finishes the host. Camera flow: code 2 leads to a crop with code 4 and the same
        // ending.
        switch (requestCode) {
            case 1:
                // A gallery result without data is ignored, so no crop starts.
                if (data != null) {
                    Uri uri = data.getData();
                    cropImageUri(uri, 600, 900, 3);
                }
                break;
            case 2:
                cropImageUri(fileUri, 600, 900, 4);
                break;
            case 3:
            case 4:
                Intent intent = new Intent(getActivity(), ShopBgPreShowActivity.class);
                intent.putExtra("cropUri", cropUri);
                startActivity(intent);
                getActivity().finish();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
