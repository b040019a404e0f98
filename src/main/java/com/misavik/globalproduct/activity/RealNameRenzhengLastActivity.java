/*
 * Collects a name, an ID-card number and three photos: the user holding the card, the card's back
 * and its front. It then submits them for real-name verification. setImage takes each photo Uri,
 * from the launching Intent or from onActivityResult, downsamples it with comp, rotates it to suit
 * its slot, shows it and caches it as a JPEG under a fixed name. onClick sets isIdCard and isBack
 * before the picker opens, so the next result lands in the right slot. submit validates the form,
 * uploads the three cached files in turn on a worker thread, and then upLoad posts the returned
 * URLs with the form fields.
 */
package com.misavik.globalproduct.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.utils.IDCardUtil;
import com.misavik.globalproduct.utils.ToastUtils;
import com.misavik.globalproduct.widget.DialogUploadImgError;
import com.misavik.globalproduct.widget.PopUpGetImg;
import com.misavik.globalproduct.widget.ProgressDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证的最后一个界面
 */
public class RealNameRenzhengLastActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Slot for the photo of the user holding the card; its cached file is renzheng_withidcard.jpg
     * and its uploaded URL is sent as card_hand.
     */
    private ImageView mRenzhengImg1;
    /**
     * Front of the card; cached as idcard_forward.jpg and sent as card_front.
     */
    private ImageView mIdCardForward;
    /**
     * Back of the card; cached as idcard_back.jpg and sent as card_contrary.
     */
    private ImageView mIdCardBack;
    /**
     * Overlay faded in to half opacity while the picker popup is showing, and faded out and hidden
     * when the popup is dismissed.
     */
    private View mAlphaLayer;

    private PopUpGetImg mPopWindow;

    /**
     * mAlphaAni1 fades the overlay from 0.5 to 0 and mAlphaAni2 from 0 to 0.5, both over 500 ms
     * with the end state kept; both are created in initPopUp.
     */
    private AlphaAnimation mAlphaAni1;
    private AlphaAnimation mAlphaAni2;

    /**
     * Slot ids stored in mImgs; onActivityResult adds the literals 2 and 3, which equal
     * IDCARD_BACK and IDCARD_FORWARD.
     */
    private static int WITH_IDCARD = 1;
    private static int IDCARD_FORWARD = 2;
    private static int IDCARD_BACK = 3;

    private static final int MAX_BITMAP = 8294400;

    /**
     * Holds the bitmap being decoded, rotated and saved inside setImage; each call overwrites it.
     */
    private Bitmap mBitmap;

    private View mUpload;

    // 标志当前正在设置哪个界面的图片
    private boolean isIdCard;

    // 标志当前正在设置哪一个身份证的图片
    private boolean isBack;

    private EditText mNameEdiText;
    private EditText mIdCardEditText;

    /**
     * Raw response bodies of the three uploads in upload order: hand-held photo, back, front.
     */
    private String[] mResults = new String[3];
    /**
     * URLs parsed from those responses, keyed by the JSON field names that upLoad sends.
     */
    private Map<String, String> mUrls = new HashMap<>();

    private TextView mTitleText;
    private View mBackIcon;

    private DialogUploadImgError mErrorDialog;

    // 用来放置当前已上传图片的id
    private Set<Integer> mImgs = new TreeSet<>();

    private ProgressDialog progressDialog;
    /**
     * User id read from the launching Intent in initRenzheng; String.valueOf turns a missing id
     * into the text "null" in the final JSON.
     */
    private String mUser_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_renzheng_last);
        init();
    }

    /**
     * Order matters: views are bound before initRenzheng draws into the first ImageView and before
     * the popup's dismiss listener can touch the overlay.
     */
    private void init() {
        assignViews();
        initTitleBar();

        progressDialog = new ProgressDialog(this);

        mErrorDialog = new DialogUploadImgError(this);
        mErrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        initPopUp();
        initRenzheng();
    }


    /**
     * Marks the hand-held slot as filled and loads its photo from the Intent extra "uri". With no
     * extra, only a short toast is shown and user_id is not read.
     */
    private void initRenzheng() {
        mImgs.add(WITH_IDCARD);

        Intent intent = getIntent();
        String stringUri = intent.getStringExtra("uri");
        if (stringUri == null) {
            Toast.makeText(this, "uri  null", Toast.LENGTH_SHORT).show();
        } else {
            mUser_id = intent.getStringExtra("user_id");
            Uri uri = Uri.parse(stringUri);
            // setImage reads isIdCard to choose the rotation rule, so the flag is set to the
            // hand-held case first.
            isIdCard = false;
            setImage(uri, mRenzhengImg1, "renzheng_withidcard.jpg");
        }

    }

    /**
     * 开始就是要通过uri加载图片,然后设置
     *
     * @param uri
     */
    private void setImage(Uri uri, ImageView image, String imgName) {

        try {
            // 直接对系统提供的contentprovider的方法进行一步处理
            ContentResolver cr = getContentResolver();
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            // Decoding happens twice from two fresh streams: this bounds-only pass fills just
            // outWidth and outHeight, and the pass in comp decodes the sampled pixels. A consumed
            // stream cannot be rewound for the second pass.
            newOpts.inJustDecodeBounds = true;
            // 得到图片信息
            InputStream boundsStream = cr.openInputStream(uri);
            mBitmap = BitmapFactory.decodeStream(boundsStream, null, newOpts);
            boundsStream.close();
            // 压缩
            InputStream imgStream = cr.openInputStream(uri);
            mBitmap = comp(mBitmap, newOpts, imgStream);
            imgStream.close();
            // comp yields null when the stream cannot be decoded; the slot then keeps its previous
            // image and cache file.
            if (mBitmap == null) {
                return;
            }
            // 大小
            int currentSize = newOpts.outHeight * newOpts.outWidth * 4;

            // 要转的情况 1.a 要设置到身份证反面或者正面 b它的高度要超过宽度
            if (newOpts.outHeight > newOpts.outWidth && isIdCard) {
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.setRotate(90);
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, newOpts.outWidth, newOpts.outHeight, matrix, true);
                // 将转后的图片保存起来
                FileOutputStream fileOutputStream = new FileOutputStream(new File(getCacheDir(), imgName));
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                image.setImageBitmap(mBitmap);
                System.out.println("after   ==== " + mBitmap.getByteCount() + "   befoe ==  " + currentSize);
            } else if (newOpts.outHeight < newOpts.outWidth && !isIdCard) {
                Matrix matrix = new Matrix();
                matrix.reset();
                matrix.setRotate(90);
                mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, newOpts.outWidth, newOpts.outHeight, matrix, true);
                // 将转后的图片保存起来
                FileOutputStream fileOutputStream = new FileOutputStream(new File(getCacheDir(), imgName));
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                image.setImageBitmap(mBitmap);
            } else {
                // No rotation needed: the sampled bitmap is cached and shown as decoded.
                FileOutputStream fileOutputStream = new FileOutputStream(new File(getCacheDir(), imgName));
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.close();
                image.setImageBitmap(mBitmap);
            }
        } catch (IOException e) {
            // A failed read or write is only logged; the ImageView is updated only after the file
            // is written, so on failure it keeps its previous image.
            e.printStackTrace();
        }
    }

    /**
     * 删除图片缓存
     */
    private void removeImgCach(Uri uri) {
        // Deletes the camera output file that onActivityResult reads for request code 11; the uri
        // argument is not consulted.
        File file = new File(Environment.getExternalStorageDirectory()
                + "/cam_cache_img.jpg");
        if (file.exists()) {
            System.out.println("file_length ====    " + file.length());
            System.out.println(file.getAbsolutePath());
            file.delete();
        } else {
            System.out.println("no file    ");
        }
    }

    /**
     * Picks an integer inSampleSize against a 240x400 target and decodes the second stream with
     * it; the image argument is not read. For example, 1200x1600 is taller, giving 1600/400 = 4. A
     * 1000x600 photo is wider, giving 1000/240 = 4.16, truncated to 4. A 200x300 photo or any
     * square one keeps 1.
     */
    private Bitmap comp(Bitmap image, BitmapFactory.Options newOpts, InputStream inputStream) {
        int width = newOpts.outWidth;
        int height = newOpts.outHeight;
        float hh = 400f;// 这里设置高度为400f
        float ww = 240f;// 这里设置宽度为240f
        // 缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;// be=1表示不缩放
        if (width > height && width > ww) {// 如果宽度大的话根据宽度固定大小缩放
            be = (int) (newOpts.outWidth / ww);
        } else if (width < height && height > hh) {// 如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        // With the branches above, be is already at least 1 whenever a branch runs, since the
        // dividend exceeds the divisor; this guard only keeps a zero out.
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;// 设置缩放比例
        // Must be cleared, or the decode would again fill in only the bounds and return null.
        newOpts.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(inputStream, null, newOpts);
    }

    /**
     * Binds the three photo slots, the upload button and the two input fields, routing every click
     * to onClick.
     */
    private void assignViews() {
        mRenzhengImg1 = (ImageView) findViewById(R.id.renzheng_img1);
        mRenzhengImg1.setOnClickListener(this);

        mIdCardForward = (ImageView) findViewById(R.id.idcard_forward);
        mIdCardForward.setOnClickListener(this);

        mIdCardBack = (ImageView) findViewById(R.id.idcard_back);
        mIdCardBack.setOnClickListener(this);

        mAlphaLayer = findViewById(R.id.alpha_layer);
        mUpload = findViewById(R.id.upload);
        mUpload.setOnClickListener(this);

        mNameEdiText = (EditText) findViewById(R.id.et_name);
        mIdCardEditText = (EditText) findViewById(R.id.et_idcard);
    }

    /**
     * Shows the white back icon, which onClick wires to finish, and sets the fixed title.
     */
    private void initTitleBar() {
        mBackIcon = findViewById(R.id.iv_back_white);
        mBackIcon.setVisibility(View.VISIBLE);
        mBackIcon.setOnClickListener(this);

        mTitleText = (TextView) findViewById(R.id.title_tv);
        mTitleText.setText("实名认证");
    }

    /**
     * Creates the picker popup, calls its showWindow, and prepares the two overlay fades. The
     * dismiss listener reads mAlphaAni1 only when it fires, which is after the assignment below.
     */
    private void initPopUp() {
        mPopWindow = new PopUpGetImg(this);
        mPopWindow.showWindow();
        // 监听pop消失
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, fading the dim overlay out and hiding it.
                mAlphaLayer.startAnimation(mAlphaAni1);
                mAlphaLayer.setVisibility(View.GONE);
            }
        });
        mAlphaAni1 = new AlphaAnimation(0.5f, 0.0f);
        mAlphaAni1.setDuration(500);
        mAlphaAni1.setFillAfter(true);
        mAlphaAni2 = new AlphaAnimation(0.0f, 0.5f);
        mAlphaAni2.setDuration(500);
        mAlphaAni2.setFillAfter(true);
    }

    @Override
    public void onClick(View v) {
        // Image taps only record which slot is being filled and open the picker. The chosen photo
        // arrives later in onActivityResult, which relies on these flags still holding their
        // values.
        switch (v.getId()) {
            case R.id.renzheng_img1:
                isIdCard = false;
                showPopUp();
                break;
            case R.id.idcard_back:
                isBack = true;
                isIdCard = true;
                showPopUp();
                break;
            case R.id.idcard_forward:
                isBack = false;
                isIdCard = true;
                showPopUp();
                break;
            case R.id.upload:
                try {
                    submit();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // 出错
                }
                break;
            case R.id.iv_back_white:
                finish();
                break;
        }
    }

    /**
     * 提交
     *
     * @throws FileNotFoundException
     */
    private void submit() throws FileNotFoundException {
        // Shown first and dismissed on each early return below, so every new validation failure
        // must dismiss it as well.
        progressDialog.show();
        String idcard = mIdCardEditText.getText().toString();
        String name = mNameEdiText.getText().toString();

        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idcard)) {
            Toast.makeText(this, "请填写姓名和身份证", Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
            return;
        }
        // IDCardUtil decides the number format; only a passing number goes on to the photo check.
        boolean isIdcard = IDCardUtil.isIdCard(idcard);
        if (!isIdcard) {
            ToastUtils.showToast("身份证格式错误");
            progressDialog.dismiss();
            return;
        }
        // mImgs is a set of slot ids 1 to 3, so re-picking a photo does not count twice; all three
        // slots must be filled.
        if (mImgs.size() < 3) {
            Toast.makeText(this, "请上传完整照片信息", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
            return;
        }

        // These names match the ones setImage writes, pairing each slot with its cached file.
        final File file1 = new File(getCacheDir(), "renzheng_withidcard.jpg");
        final File file2 = new File(getCacheDir(), "idcard_back.jpg");
        final File file3 = new File(getCacheDir(), "idcard_forward.jpg");
        // Network work runs off the main thread, which Android forbids for it; UI changes go back
        // through runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                String uploadUrl = "http://api.example/FInterface/Image/UploadImg";

                // Uploads are chained: each one starts only if the previous did not return the
                // "error" marker, so a failure leaves later files unsent. By then uploadFile has
                // already shown the error dialog.
                String path1 = uploadFile(RealNameRenzhengLastActivity.this, uploadUrl, file1, "jpg", "idcard");
                System.out.println(path1 + "   成功2");
                if (path1.equals("error")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });
                } else {
                    String path2 = uploadFile(RealNameRenzhengLastActivity.this, uploadUrl, file2, "jpg", "idcard");
                    System.out.println(path2 + " 成功1 ");
                    if (path2.equals("error")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                    } else {
                        String path3 = uploadFile(RealNameRenzhengLastActivity.this, uploadUrl, file3, "jpg", "idcard");
                        System.out.println(path3 + "  成功3 ");
                        if (path3.equals("error")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.dismiss();
                                }
                            });
                        } else {
                            progressDialog.dismiss();
                            mResults[0] = path1;
                            mResults[1] = path2;
                            mResults[2] = path3;
                            // Each response must be JSON with status 1 and a url; index 0, 1 and 2
                            // map to card_hand, card_contrary and card_front. Any other status, or
                            // unparsable text, shows the error dialog and returns before upLoad.
                            for (int i = 0; i < mResults.length; i++) {
                                try {
                                    JSONObject jsonObject = new JSONObject(mResults[i]);
                                    int status = jsonObject.getInt("status");
                                    if (status == 1) {
                                        String url = jsonObject.getString("url");

                                        switch (i + 1) {
                                            case 1:
                                                mUrls.put("card_hand", url);
                                                break;
                                            case 2:
                                                mUrls.put("card_contrary", url);
                                                break;
                                            case 3:
                                                mUrls.put("card_front", url);
                                                break;
                                        }
                                    } else {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mErrorDialog.show();
                                            }
                                        });
                                        return;
                                    }
                                } catch (JSONException e) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mErrorDialog.show();
                                        }
                                    });
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            // Still on the worker thread here, so upLoad posts its dialog changes
                            // through runOnUiThread.
                            upLoad(mUrls);
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * 最后的上传
     *
     * @param mUrls
     */
    private void upLoad(Map<String, String> mUrls) {

        // Sends the final record: the three URLs, the name and card number read again from the
        // fields, and mUser_id.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressDialog.show();
            }
        });
        String card_hand = mUrls.get("card_hand");
        String card_contrary = mUrls.get("card_contrary");
        String card_front = mUrls.get("card_front");

        String name = mNameEdiText.getText().toString();
        String idcard = mIdCardEditText.getText().toString();

        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addHeader("Content-Type", "application/json");
        // Built by hand, with JSONObject.quote escaping quotes and backslashes in the inputs;
        // String.valueOf turns any missing URL into the text "null".
        String json = "{\"id_card\":" + JSONObject.quote(idcard) + ",\"card_name\":" + JSONObject.quote(name)
                + ",\"card_front\":" + JSONObject.quote(String.valueOf(card_front))
                + ",\"card_contrary\":" + JSONObject.quote(String.valueOf(card_contrary))
                + ",\"card_hand\":" + JSONObject.quote(String.valueOf(card_hand))
                + ",\"user_id\":" + JSONObject.quote(String.valueOf(mUser_id)) + "}";
        params.addHeader("Content-Type", "application/json");
        try {
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        System.out.println("uploadIdcardsend");
        // xUtils sends asynchronously and reports back through the callback, so this method
        // returns before the server answers.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://api.example/FInterface/Login/addIDCard", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("uploadIdcardsBack ======   " + responseInfo.result);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        try {
                            // The reply is expected to hold status and msg. msg is toasted in
                            // either case, and only status 1 opens LoginActivity with status=1 in
                            // its extras and closes this screen.
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            int status = jsonObject.getInt("status");
                            final String msg = jsonObject.getString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(RealNameRenzhengLastActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                            if (status == 1) {
                                Intent intent = new Intent(RealNameRenzhengLastActivity.this, LoginActivity.class);
                                intent.putExtra("status", 1);
                                startActivity(intent);
                                finish();
                            }

                        } catch (JSONException e) {
                            // A reply that is not such JSON is logged and reported as a connection
                            // failure.
                            e.printStackTrace();
                            System.out.println("出错啦！！！   " + e.toString());
                            Toast.makeText(RealNameRenzhengLastActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                            }
                        });
                        // Covers network or HTTP failures: the progress dialog is closed and a
                        // generic failure toast is shown.
                        Toast.makeText(RealNameRenzhengLastActivity.this, "连接失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Fades the overlay in and anchors the popup to the bottom centre of the R.id.main view.
     */
    private void showPopUp() {
        mAlphaLayer.setVisibility(View.VISIBLE);
        mAlphaLayer.startAnimation(mAlphaAni2);
        mPopWindow.showAtLocation((View) findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled or failed pick is ignored, leaving the flags, slots and mImgs as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        // 10: 从相册选取, 11: 拍照
        if (requestCode == 10) {
            if (data == null) {
                return;
            }
            uri = data.getData();
        } else if (requestCode == 11) {

            // The camera result carries no Uri here; the photo is read from the fixed
            // external-storage file that removeImgCach deletes.
            File file = new File(Environment.getExternalStorageDirectory() + "/cam_cache_img.jpg");
            uri = Uri.fromFile(file);
        }
        // Routes by the flags set in onClick to the hand-held slot, or else the back or front,
        // adding the slot id to mImgs before decoding.
        if (!isIdCard) {
            mImgs.add(WITH_IDCARD);
            setImage(uri, mRenzhengImg1, "renzheng_withidcard.jpg");
        } else {
            if (isBack) {
                mImgs.add(2);
                setImage(uri, mIdCardBack, "idcard_back.jpg");
            } else {
                mImgs.add(3);
                setImage(uri, mIdCardForward, "idcard_forward.jpg");
            }
        }
    }

    /**
     * Posts one file and returns the response body as text, or the literal "error" after any
     * exception, which submit tests for. The body is the text "contentType|contentDes|" (here
     * "jpg|idcard|") followed directly by the raw file bytes, with no multipart boundary.
     */
    private String uploadFile(Context context, String actionUrl, File file, String contentType, String contentDes) {
        String response;
        HttpURLConnection con = null;
        try {
            System.out.println("开始上传图片、。。。。。。。。。。。。。。。。。。。。");
            URL url = new URL(actionUrl);
            con = (HttpURLConnection) url.openConnection();
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false); // post方式不能使用缓存
            // 设置请求头信息
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type",
                    "multipart/form-data");
            OutputStream out = con.getOutputStream();
            String contentTypes = contentType + "|" + contentDes + "|";
            out.write(contentTypes.getBytes());
            out.flush();
            //得到请求的输出流对象
            DataOutputStream ds = new DataOutputStream(out);
            //把文件以流文件的方式 推入到url中
            FileInputStream fStream = new FileInputStream(file);
            // Copies the file in 8192-byte chunks; fStream is closed even if a write fails.
            int bufferSize = 8192;
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            try {
                while ((length = fStream.read(buffer)) != -1) {
                    ds.write(buffer, 0, length);
                }
            } finally {
                fStream.close();
            }
            // Closing ds also closes out, which ends the request body before the response is read.
            ds.close();
            // 取得Response内容
            InputStream is = con.getInputStream();
            int ch;
            StringBuffer sb = new StringBuffer();
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            is.close();

            response = sb.toString();
        } catch (Exception e) {

            // On any failure the error dialog is shown on the UI thread, and the "error" marker is
            // returned instead of throwing.
            progressDialog.dismiss();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mErrorDialog.show();
                }
            });
            System.out.println("出错啦！！      " + e.toString());
            response = "error";
        } finally {
            // con stays null if the URL or connection could not be created, hence the check.
            if (con != null) {
                con.disconnect();
            }
        }
        return response;

    }
}
