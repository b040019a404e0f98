/*
 * Drives the shop-settings screens under Robolectric against the stub server, signed in as store
 * 2002, and checks each save in three places: the server's stores row, the settings page and the
 * shop.txt cache. settings() reaches the settings page through the main screen's shop tab. edit()
 * and save() run one editor round trip: the editor is built from the intent the settings page
 * recorded, and its result is fed back by hand with receiveResult. coverFromNet() and decoration()
 * walk the cover flows. Tests that change the server's behaviour replace a route before any screen
 * opens.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.misavik.globalproduct.activity.ChooseBgActivity;
import com.misavik.globalproduct.activity.ChooseCardActivity2;
import com.misavik.globalproduct.activity.DecorationActivity;
import com.misavik.globalproduct.activity.LabelListActivity;
import com.misavik.globalproduct.activity.MessageActivity;
import com.misavik.globalproduct.activity.ShopBgPreShowActivity;
import com.misavik.globalproduct.activity.ShopEditActivity;
import com.misavik.globalproduct.activity.ShopSettingActivity;
import com.misavik.globalproduct.activity.ShopShareActivity;
import com.misavik.globalproduct.activity.StoreInfoSettingTwoActivity;
import com.misavik.globalproduct.activity.TabActivity;
import com.misavik.globalproduct.vo.ShopFirstInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Server;

public class ShopSettingsTest extends AppTestBase {

    /** Signs in store 2002 as login does, clicks the shop tab's settings row and waits for the shop data. */
    private ShopSettingActivity settings() {
        final ShopSettingActivity s = openSettings();
        // openSettings returns before the shop data has arrived, so waiting for the shop name
        // makes later reads of other rows and of shop.txt see loaded values.
        waitUntil(() -> "二号掌柜店".equals(text(s, R.id.tv_shop_name)));
        return s;
    }

    /**
     * This is kept apart from settings() so a test whose shop-data request fails can still open
     * the page without waiting for a name that never appears.
     */
    private ShopSettingActivity openSettings() {
        signIn("1002", 2, "N");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The shop tab's fragment sits in center_layout. Its tv1 row starts the settings screen,
        // which open() then builds from the main screen.
        Fragment shop = main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
        shop.getView().findViewById(R.id.tv1).performClick();
        return open(main, ShopSettingActivity.class);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String store(String key) {
        // Reads a column of store 2002's row in the stub server's stores table, which is the
        // server-side value the assertions compare with the screen and the cache.
        return Server.str(Server.find("stores", "store_id", "2002"), key);
    }

    /** The shop data the screens keep in shop.txt. */
    private static ShopFirstInfo.DataEntity.StoreEntity cached() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir().getPath() + "shop.txt");
        // This is plain Java deserialization of a ShopFirstInfo. It throws when the file is
        // absent, so any test that calls cached() also checks that the screens wrote the file.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            return ((ShopFirstInfo) in.readObject()).getData().getStore();
        }
    }

    /** Opens the edit page of a settings row; returns it with the request the settings page made. */
    private ShopEditActivity edit(ShopSettingActivity s, int row, String title) {
        s.findViewById(row).performClick();
        // The settings page starts the editor for a result. Building ShopEditActivity from the
        // recorded intent gives it the same title and extras the settings page sent.
        Intent next = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(title, next.getStringExtra("title"));
        return Robolectric.buildActivity(ShopEditActivity.class, next).setup().get();
    }

    /** Saves the edit page and hands its result back to the settings page. */
    private void save(ShopSettingActivity s, final ShopEditActivity e) {
        // tv_prelook is the editor's save action. The save is asynchronous, so the wait for
        // finishing covers the round trip before the result code and data are read.
        e.findViewById(R.id.tv_prelook).performClick();
        waitUntil(e::isFinishing);
        ShadowActivity se = shadowOf(e);
        // Separately built activities do not pass results to each other, so the editor's result
        // code and data are delivered to the settings page's result handling by hand.
        shadowOf(s).receiveResult(new Intent(s, ShopEditActivity.class), se.getResultCode(), se.getResultIntent());
    }

    @Test
    public void settingsShowTheShopAndAnEditedIntroIsSaved() throws Exception {
        ShopSettingActivity s = settings();
        assertEquals("店铺2简介", text(s, R.id.tv_shop_info));
        assertEquals("欢迎光临", text(s, R.id.tv_shop_notice));
        assertEquals("13800000002", text(s, R.id.tv_shop_kefu));
        // The cache already holds the store name right after loading, which shows the settings
        // page writes shop.txt when it opens.
        assertEquals("二号掌柜店", cached().getStore_name());

        ShopEditActivity e = edit(s, R.id.rl_shop_info, "店铺简介");
        EditText et = (EditText) e.findViewById(R.id.et3);
        assertEquals("店铺2简介", et.getText().toString());
        et.setText("进口好货");
        // After four characters are typed, the counter reads 46, so it counts the characters
        // remaining rather than the characters used.
        assertEquals("46字", text(e, R.id.tv3));
        save(s, e);
        // One save updates the server row, the settings row and the cached copy.
        assertEquals("进口好货", store("info"));
        assertEquals("进口好货", text(s, R.id.tv_shop_info));
        assertEquals("进口好货", cached().getInfo());
    }

    @Test
    public void customerServiceRefusesAnInvalidPhoneAndSavesPhoneAndWechat() throws Exception {
        ShopSettingActivity s = settings();
        ShopEditActivity e = edit(s, R.id.rl_shop_kefu, "店铺客服");
        EditText phone = (EditText) e.findViewById(R.id.et1);
        assertEquals("13800000002", phone.getText().toString());
        assertEquals("wx_shop2", ((EditText) e.findViewById(R.id.et2)).getText().toString());
        // This number has eleven digits but still fails the format check. An empty field gets a
        // message of its own. Neither case closes the editor or reaches the server, as the
        // unchanged photo column shows.
        phone.setText("12345678901");
        e.findViewById(R.id.tv_prelook).performClick();
        assertEquals("电话格式不正确", ShadowToast.getTextOfLatestToast());
        phone.setText("");
        e.findViewById(R.id.tv_prelook).performClick();
        assertEquals("保存失败,电话不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(e.isFinishing());
        assertEquals("13800000002", store("photo"));

        phone.setText("13912345678");
        ((EditText) e.findViewById(R.id.et2)).setText("wx_new");
        save(s, e);
        // the phone is saved first; the WeChat id follows in a request of its own
        waitUntil(() -> "13912345678".equals(text(s, R.id.tv_shop_kefu)) && "wx_new".equals(store("store_wechat")));
        assertEquals("13912345678", store("photo"));
        // Both requests also update shop.txt, which now carries the new WeChat id.
        assertEquals("wx_new", cached().getStore_wechat());
    }

    @Test
    public void previewLoadsTheShopPageAndShareOpensMessages() {
        ShopSettingActivity s = settings();
        s.findViewById(R.id.rl_prelook).performClick();
        StoreInfoSettingTwoActivity pre = open(s, StoreInfoSettingTwoActivity.class);
        assertEquals("店铺预览", text(pre, R.id.tv_title));
        // The preview URL carries store_id=2002, so the preview takes its id from the signed-in
        // store.
        assertEquals("http://api.shop.example/Index/index?store_id=2002",
                shadowOf((WebView) pre.findViewById(R.id.webView)).getLastLoadedUrl());

        s.findViewById(R.id.rl_share).performClick();
        ShopShareActivity share = open(s, ShopShareActivity.class);
        assertEquals("店铺分享", text(share, R.id.title_tv));
        share.findViewById(R.id.iv_message).performClick();
        // Only the recorded intent is inspected; MessageActivity is never built.
        assertEquals(MessageActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    /** The decoration page's cover (0) or sign (1) page. */
    private static Fragment page(DecorationActivity d, int i) {
        // Pages are looked up by their index in the decoration ViewPager through the base class's
        // pagerPage.
        return pagerPage(d.getSupportFragmentManager(), R.id.viewpager, i);
    }

    /** Taps a page's picture and picks one of the dialog's choices. */
    private static void choose(Fragment page, int choice) {
        page.getView().findViewById(R.id.iv_bg).performClick();
        // The picture tap opens a dialog whose choices are tv_netpic, tv_localpic and
        // tv_camerapic. The latest dialog is the one that tap just showed.
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
    }

    /** From the settings: decoration → choose a cover from the net → preview → set; returns the decoration page it opens. */
    private DecorationActivity coverFromNet(ShopSettingActivity s, int position) {
        s.findViewById(R.id.rl_decoration).performClick();
        DecorationActivity d = open(s, DecorationActivity.class);
        // Choosing a net picture finishes this decoration page. The flow later returns to a new
        // DecorationActivity started by the preview, which is the one this helper returns.
        choose(page(d, 0), R.id.tv_netpic);
        assertTrue(d.isFinishing());
        final ChooseBgActivity bg = open(d, ChooseBgActivity.class);
        final AdapterView<?> grid = (AdapterView<?>) bg.findViewById(R.id.gv_display_recommand1);
        // The stub offers two covers. Position 0 leads to /storebg/1.png, and position 1 to
        // /storebg/2.png, which store 2002 already has. Waiting for both rows avoids clicking an
        // empty grid.
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        grid.performItemClick(null, position, position);
        final ShopBgPreShowActivity pre = open(bg, ShopBgPreShowActivity.class);
        // bt_setting is pressed only once the preview image has been drawn.
        waitUntil(() -> ((ImageView) pre.findViewById(R.id.iv)).getDrawable() != null);
        pre.findViewById(R.id.bt_setting).performClick();
        return open(pre, DecorationActivity.class);
    }

    @Test
    public void aCoverFromTheNetIsPreviewedAndSet() throws Exception {
        DecorationActivity d = coverFromNet(settings(), 0);
        // A successful save makes tv_confirm unclickable. The second wait therefore marks the end
        // of the page's update, and only after it is the cache read.
        page(d, 0).getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "/storebg/1.png".equals(store("bg_logo")));
        waitUntil(() -> !page(d, 0).getView().findViewById(R.id.tv_confirm).isClickable());
        assertEquals("/storebg/1.png", cached().getBg_logo());
    }

    @Test
    public void aCoverIsSetWhenTheShopDataFailedToLoad() throws Exception {
        Map<String, Server.Handler> routes = routes();
        String path = "/FInterface/StoreUser/myData";
        // The shop-data route now answers an empty object, so loading fails with a toast. The
        // route must be replaced before openSettings, or the real answer would already be on its
        // way.
        routes.put(path, req -> new JsonObject());
        ShopSettingActivity s = openSettings();
        waitUntil(() -> "数据获取失败".equals(ShadowToast.getTextOfLatestToast()));
        // The cover flow and its save still work without the loaded shop data.
        DecorationActivity d = coverFromNet(s, 0);
        page(d, 0).getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "/storebg/1.png".equals(store("bg_logo")));
        waitUntil(() -> !page(d, 0).getView().findViewById(R.id.tv_confirm).isClickable());
    }

    @Test
    public void theSameCoverAgainIsRefused() {
        DecorationActivity d = coverFromNet(settings(), 1);
        // Position 1 picked the cover already stored, so confirming only toasts, and the server
        // keeps /storebg/2.png.
        page(d, 0).getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "封面未发生改变".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("/storebg/2.png", store("bg_logo"));
    }

    private static File image(File f) throws Exception {
        // Copies a fixed PNG from the stub server's uploads into f, replacing any earlier copy, so
        // the app has a real image file to decode.
        Files.copy(Paths.get("stubs/server/uploads/logo/2.png"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return f;
    }

    /** Opens the decoration page from the shop settings, with the media store the camera needs. */
    private DecorationActivity decoration() {
        Robolectric.setupContentProvider(RegisterTest.MediaScanner.class, "media");
        ShopSettingActivity s = settings();
        s.findViewById(R.id.rl_decoration).performClick();
        return open(s, DecorationActivity.class);
    }

    @Test
    public void aCoverFromTheGalleryOrCameraIsCroppedUploadedAndSet() throws Exception {
        DecorationActivity d = decoration();
        choose(page(d, 0), R.id.tv_camerapic);
        Intent camera = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no data. The crop input is the Uri the app itself put in
        // EXTRA_OUTPUT, as the next assertion checks.
        shadowOf(d).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT), crop.getData());

        choose(page(d, 0), R.id.tv_localpic);
        Intent pick = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.fromFile(image(new File(d.getFilesDir(), "gallery.png")));
        // For the gallery, the Uri in the result's data is passed unchanged to the crop request.
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        crop = shadowOf(d).getNextStartedActivityForResult().intent;
        assertEquals(picked, crop.getData());
        // The preview shows the file crop_cover.png in external storage, so a real image is placed
        // there before the crop result, which is an empty intent.
        image(new File(Environment.getExternalStorageDirectory(), "crop_cover.png"));
        shadowOf(d).receiveResult(crop, Activity.RESULT_OK, new Intent());
        final ShopBgPreShowActivity pre = open(d, ShopBgPreShowActivity.class);
        assertNotNull(((ImageView) pre.findViewById(R.id.iv)).getDrawable());

        pre.findViewById(R.id.bt_setting).performClick();
        waitUntil(pre::isFinishing);
        DecorationActivity d2 = open(pre, DecorationActivity.class);
        // After the upload, the new decoration page receives the server's path as imageId. It has
        // a generated name such as /storebg/u17.png, and that same path is then saved as bg_logo.
        final String url = d2.getIntent().getStringExtra("imageId");
        assertTrue(url, url.matches("/storebg/u\\d+\\.png"));
        page(d2, 0).getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> url.equals(store("bg_logo")));
        waitUntil(() -> !page(d2, 0).getView().findViewById(R.id.tv_confirm).isClickable());
        assertEquals(url, cached().getBg_logo());
    }

    @Test
    public void aCancelledCameraOrCropStartsNothingAndTheDecorationPageStays() {
        DecorationActivity d = decoration();
        choose(page(d, 0), R.id.tv_camerapic);
        Intent camera = shadowOf(d).getNextStartedActivityForResult().intent;
        // Clearing the recorded starts first lets the null check below see only what the cancelled
        // result started.
        shadowOf(d).clearNextStartedActivities();
        shadowOf(d).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(d).getNextStartedActivity());

        choose(page(d, 0), R.id.tv_camerapic); // the camera again, this time with a photo
        shadowOf(d).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(d).getNextStartedActivityForResult().intent;
        shadowOf(d).clearNextStartedActivities();
        shadowOf(d).receiveResult(crop, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(d).getNextStartedActivity());
        // Neither cancel closes the decoration page.
        assertFalse(d.isFinishing());
    }

    @Test
    public void aSignPictureIsChosenAndSet() throws Exception {
        ShopSettingActivity s = settings();
        s.findViewById(R.id.rl_decoration).performClick();
        DecorationActivity d = open(s, DecorationActivity.class);
        ((ViewPager) page(d, 0).getView().findViewById(R.id.viewpager)).setCurrentItem(1); // the cover is set to none first
        // Confirming on the pager's second item saves an empty bg_logo, so this test starts from
        // no cover.
        page(d, 0).getView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(() -> "".equals(store("bg_logo")));
        final Fragment sign = page(d, 1);
        final View confirm = sign.getView().findViewById(R.id.tv_confirm);
        // The sign page's confirm stays disabled until a picture has been chosen.
        assertFalse(confirm.isClickable());
        choose(sign, R.id.tv_netpic);
        Intent req = shadowOf(d).getNextStartedActivityForResult().intent;
        ChooseCardActivity2 card = Robolectric.buildActivity(ChooseCardActivity2.class, req).setup().get();
        // Confirming before anything is picked only shows a toast.
        card.findViewById(R.id.bt_confirm).performClick();
        assertEquals("你还未选择", ShadowToast.getTextOfLatestToast());
        final AdapterView<?> grid = (AdapterView<?>) card.findViewById(R.id.gv_display_recommand1);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Position 1 of the two sign pictures leads to /logo/2.png. Its result, routed back by
        // hand, enables the sign page's confirm.
        grid.performItemClick(null, 1, 1);
        card.findViewById(R.id.bt_confirm).performClick();
        assertTrue(card.isFinishing());
        shadowOf(d).receiveResult(req, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertTrue(confirm.isClickable());

        confirm.performClick();
        waitUntil(() -> "店招已保存".equals(ShadowToast.getTextOfLatestToast()));
        // The logo is saved on the server and in the cache. bg_logo keeps the empty value from the
        // first step, and confirm is disabled again after the save.
        assertEquals("/logo/2.png", store("logo"));
        assertEquals("/logo/2.png", cached().getLogo());
        assertEquals("", cached().getBg_logo());
        assertFalse(confirm.isClickable());
    }

    @Test
    public void aCoverAnsweredAfterTheDecorationPageClosedIsStillCached() throws Exception {
        Map<String, Server.Handler> routes = routes();
        String path = "/FInterface/Store/saveBgLogo";
        Server.Handler real = routes.get(path);
        Semaphore slow = new Semaphore(0);
        // The real saveBgLogo handler is wrapped so it blocks on a semaphore with zero permits
        // until the test releases it. This holds the answer back until the decoration page has
        // been destroyed.
        routes.put(path, req -> {
            slow.acquireUninterruptibly();
            return real.handle(req);
        });
        ShopSettingActivity s = settings();
        s.findViewById(R.id.rl_decoration).performClick();
        // The page is built through an ActivityController instead of open() so the test can drive
        // its lifecycle down to destroy.
        ActivityController<DecorationActivity> d = Robolectric.buildActivity(DecorationActivity.class, next(s, DecorationActivity.class)).setup();
        ((ViewPager) page(d.get(), 0).getView().findViewById(R.id.viewpager)).setCurrentItem(1);
        page(d.get(), 0).getView().findViewById(R.id.tv_confirm).performClick();
        // The page is destroyed while the request is still parked. After release and settle,
        // shop.txt still holds the empty cover, so the cache write does not need the page alive.
        d.pause().stop().destroy();
        slow.release();
        settle();
        assertEquals("", cached().getBg_logo());
    }

    /**
     * Only the attached child views are read, so the result lists the rows currently laid out, not
     * the whole adapter.
     */
    private static List<String> tags(ListView lv) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < lv.getChildCount(); i++) {
            l.add(((TextView) lv.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        return l;
    }

    /** Touches the middle of view at, as the screen delivers it to the list. */
    private static void touch(ListView lv, int action, View at) {
        // The event is placed at the target's centre in screen coordinates and then shifted by the
        // list's own screen position, because the list expects coordinates of its own. For
        // example, a 100-pixel-tall target at screen y 300 in a list at y 100 gives 300 + 50 − 100
        // = 250.
        int[] to = new int[2], list = new int[2];
        at.getLocationOnScreen(to);
        lv.getLocationOnScreen(list);
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, to[0] + at.getWidth() / 2f, to[1] + at.getHeight() / 2f, 0);
        ev.offsetLocation(-list[0], -list[1]);
        lv.dispatchTouchEvent(ev);
    }

    /** Opens the tags page from the shop settings and waits for its rows. */
    private TabActivity tags() {
        ShopSettingActivity s = settings();
        s.findViewById(R.id.rl_tags).performClick();
        TabActivity tab = open(s, TabActivity.class);
        final ListView lv = (ListView) tab.findViewById(R.id.lv_list);
        // More than three rows must be laid out, because the drag test drops onto row 3.
        waitUntil(() -> lv.getChildCount() > 3);
        return tab;
    }

    /** Opens the first tag's goods from the tags page and waits for its three rows. */
    private LabelListActivity firstTagsGoods(TabActivity tab) {
        ListView lv = (ListView) tab.findViewById(R.id.lv_list);
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        LabelListActivity label = open(tab, LabelListActivity.class);
        final ListView goods = (ListView) label.findViewById(R.id.lv_labels);
        // In the stub data, the first tag holds three goods.
        waitUntil(() -> goods.getChildCount() == 3);
        return label;
    }

    @Test
    public void tagsReorderByDragAndATagListsItsGoodsForRemoval() {
        TabActivity tab = tags();
        final ListView lv = (ListView) tab.findViewById(R.id.lv_list);
        assertEquals("tab0", tags(lv).get(0));
        // Drag handles stay hidden until edit mode is turned on.
        assertEquals(View.GONE, lv.getChildAt(0).findViewById(R.id.drag_handle).getVisibility());

        tab.findViewById(R.id.tv_edit).performClick();
        waitUntil(() -> lv.getChildAt(1).findViewById(R.id.drag_handle).isShown());
        // Dragging row 1's handle and releasing over row 3 moves tab1 to index 3 and shifts tab2
        // up to index 1.
        touch(lv, MotionEvent.ACTION_DOWN, lv.getChildAt(1).findViewById(R.id.drag_handle));
        touch(lv, MotionEvent.ACTION_UP, lv.getChildAt(3));
        waitUntil(() -> "tab1".equals(tags(lv).get(3)));
        assertEquals("tab2", tags(lv).get(1));
        tab.findViewById(R.id.tv_finish).performClick();

        LabelListActivity label = firstTagsGoods(tab);
        assertEquals("标签一", text(label, R.id.title_tv));
        final ListView goods = (ListView) label.findViewById(R.id.lv_labels);
        final ImageView flag = (ImageView) goods.getChildAt(0).findViewById(R.id.iv_product_list_country_flat);
        // The test waits for the first row's flag image before ticking any rows.
        waitUntil(() -> flag.getDrawable() != null);
        // Rows 0 and 2 are ticked and removed together, which leaves one row in this tag.
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        goods.performItemClick(goods.getChildAt(2), 2, 2);
        label.findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> goods.getChildCount() == 1);
        List<String> left = new ArrayList<>();
        // This scans the server's definites rows of store 2002 across all its tags. Only goods 103
        // and 110 remain, with definite ids 1 and 2.
        for (JsonElement e : Server.table("definites")) {
            JsonObject t = e.getAsJsonObject();
            if ("2002".equals(Server.str(t, "store_id"))) left.add(Server.str(t, "definite_id") + ":" + Server.str(t, "goods_id"));
        }
        assertEquals("[1:103, 2:110]", left.toString());
    }

    @Test
    public void goodsWhoseRemovalTheServerRefusesStayInTheTagsList() {
        LabelListActivity label = firstTagsGoods(tags());
        final ListView goods = (ListView) label.findViewById(R.id.lv_labels);
        goods.performItemClick(goods.getChildAt(0), 0, 0);
        goods.performItemClick(goods.getChildAt(2), 2, 2);
        // Removing the definites rows of goods 101 and 106 from the stub table before the delete
        // makes the server refuse it. The list must then keep all three rows.
        for (String id : new String[]{"101", "106"}) Server.table("definites").remove(Server.find("definites", "goods_id", id));
        label.findViewById(R.id.tv_delete).performClick();
        waitUntil(() -> "操作失败,请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, goods.getAdapter().getCount());
    }
}
