/*
 * Tests the login screen and the main screen it leads to: which tab bar each account level gets,
 * that every tab opens its page, and how a wrong password and empty fields are handled. `login()`
 * fills in the form and presses the button. `loginToMain()` waits for the login screen to close
 * and starts the main screen it asked for. `clickTabs()` walks a bar twice and, through
 * `showsData()`, waits until the warehouse and orders pages show rows on their 全部 page.
 */
package com.misavik.globalproduct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.misavik.globalproduct.activity.LoginActivity;
import com.misavik.globalproduct.fragment.OrderTabFragment;
import com.misavik.globalproduct.fragment.GodownFragment;
import com.misavik.globalproduct.fragment.MineFragment;
import com.misavik.globalproduct.fragment.ShopFragment;
import com.misavik.globalproduct.fragment.TeamFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTestBase {

    /** Types the account into the login screen and presses the button; returns the screen. */
    private LoginActivity login(String user, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText(user);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    /** Logs in and opens the main screen the login started. */
    private MainActivity loginToMain(String user) {
        final LoginActivity login = login(user, "123456");
        // The login screen finishes only after a successful answer, so the main-screen intent is
        // read after that.
        waitUntil(() -> login.isFinishing());
        return open(login, MainActivity.class);
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.center_layout);
    }

    /** Clicks every tab of the bar, then each again after the others, and checks the page each one shows. */
    private void clickTabs(MainActivity main, LinearLayout bar, Class<?>... pages) {
        // The second round returns to tab pages already created, checking they still switch in and
        // show data.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < pages.length; i++) {
                // A null entry skips a hidden tab while keeping the indexes aligned with the bar's
                // children.
                if (pages[i] == null) continue;
                bar.getChildAt(i).performClick();
                // Commits the tab's fragment swap so `shown()` sees the new page.
                main.getSupportFragmentManager().executePendingTransactions();
                // The failure message names the expected page class, so a mismatch tells which tab
                // failed.
                assertTrue(pages[i].getSimpleName(), pages[i].isInstance(shown(main)));
                showsData(shown(main));
            }
        }
    }

    /** The warehouse shows its categories and the orders tab its lists, each with rows on its 全部 page. */
    private void showsData(final Fragment tab) {
        // Only the warehouse and orders pages are checked for data; every other page returns at
        // once.
        if (!(tab instanceof GodownFragment || tab instanceof OrderTabFragment)) return;
        final ViewPager vp = (ViewPager) tab.getView().findViewById(R.id.vp_pages);
        // The pager's adapter arrives with the server's answer, and more than two pages are
        // required before searching them.
        waitUntil(() -> vp.getAdapter() != null && vp.getAdapter().getCount() > 2);
        int all = 0;
        while (!"全部".equals(vp.getAdapter().getPageTitle(all))) all++;
        vp.setCurrentItem(all);
        final int shown = all;
        waitUntil(() -> {
            Fragment page = pagerPage(tab.getChildFragmentManager(), vp.getId(), shown);
            // The page fragment, its view and at least one row must all exist, because the pager
            // creates pages and loads their rows asynchronously.
            return page != null && page.getView() != null && rows(page.getView()) > 0;
        });
    }

    /** The rows of a page's goods grid or order list (below its header). */
    private static int rows(View page) {
        View goods = page.findViewById(R.id.gv_product_list);
        // A goods page wraps its grid in a pull-to-refresh view whose inner view holds the
        // adapter; an order page has a plain `lv_list`.
        Adapter a = (goods != null ? ((PullToRefreshAdapterViewBase<?>) goods).getRefreshableView()
                : (AbsListView) page.findViewById(R.id.lv_list)).getAdapter();
        // A list with header views wraps its adapter, so the inner adapter is counted and header
        // rows are left out.
        if (a instanceof HeaderViewListAdapter) a = ((HeaderViewListAdapter) a).getWrappedAdapter();
        // A page without an adapter counts 0 rows, so the caller's wait keeps polling.
        return a == null ? 0 : a.getCount();
    }

    @Test
    public void levelTwoLandsOnMainWithFourTabsThatAllOpen() {
        MainActivity main = loginToMain("13800000002");
        // Level 2 shows the four-tab bar with its team tab, hides the three-tab bar and starts on
        // the shop page.
        assertEquals(View.VISIBLE, main.mTabWidget.getVisibility());
        assertEquals(View.GONE, main.mTabWidget2.getVisibility());
        assertEquals(View.VISIBLE, main.mTabWidget.getChildAt(1).getVisibility());
        assertTrue(shown(main) instanceof ShopFragment);
        clickTabs(main, main.mTabWidget, ShopFragment.class, TeamFragment.class, GodownFragment.class, MineFragment.class);
    }

    @Test
    public void levelOneGetsTheThreeTabBar() {
        MainActivity main = loginToMain("13800000001");
        // Level 1 gets only the three-tab bar: warehouse, orders and mine.
        assertEquals(View.GONE, main.mTabWidget.getVisibility());
        assertEquals(View.VISIBLE, main.mTabWidget2.getVisibility());
        clickTabs(main, main.mTabWidget2, GodownFragment.class, OrderTabFragment.class, MineFragment.class);
    }

    @Test
    public void levelThreeHidesTheTeamTab() {
        MainActivity main = loginToMain("13800000003");
        // Level 3 keeps the four-tab bar but hides the team tab, so `clickTabs` skips that index.
        assertEquals(View.GONE, main.mTabWidget.getChildAt(1).getVisibility());
        clickTabs(main, main.mTabWidget, ShopFragment.class, null, GodownFragment.class, MineFragment.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        final LoginActivity login = login("13800000002", "wrong");
        // Waits for any toast first, so that a different message shows up as an assertion failure
        // rather than a timeout.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldKeepsTheButtonOff() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_id)).setText("13800000002");
        // With only the id filled in, the button stays disabled; it enables once the password is
        // filled too.
        assertFalse(login.findViewById(R.id.bt_login).isEnabled());
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
    }
}
