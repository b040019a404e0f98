/*
 * Shows a two-tab order screen that swaps a sell-order fragment and a buy-order fragment into the
 * R.id.content container. onCreate reads the stored "level" preference and the IF_OWN intent
 * extra, then calls initTitleBar, which uses both to pick the first tab. Level 1 shows only the
 * single-order layout and opens the buy tab; any other level opens buy when IF_OWN is true and
 * sell when it is false. Each tab click builds a new fragment and replaces the current one, so a
 * fragment's state is not kept across switches.
 */
package com.misavik.globalproduct.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.misavik.globalproduct.BaseActivity;
import com.misavik.globalproduct.R;
import com.misavik.globalproduct.fragment.BuyOrderFragment;
import com.misavik.globalproduct.fragment.SellOrderFragment;
import com.misavik.globalproduct.utils.BitmapHelper;
import com.misavik.globalproduct.utils.SPUtils;

public class TotalOrderActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Obtained in onCreate before initTitleBar runs, because setTabSelection begins a transaction
     * on it straight away.
     */
    private FragmentManager fragmentManager;
    private SellOrderFragment sellOrderFragment;
    private BuyOrderFragment buyOrderFragment;

    private LocalBroadcastManager mLocalBroadcastManager;

    private View line_sell_order;
    private View line_buy_order;
    private RadioButton rbt_sell_order;
    private RadioButton rbt_buy_order;
    /**
     * Read from SPUtils with a default of 0; only the value 1 is handled differently.
     */
    private int level;

    /**
     * Taken from the IF_OWN extra and false when the extra is absent; it matters only when level
     * is not 1.
     */
    private boolean if_own;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_order);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        fragmentManager = getSupportFragmentManager();

        // Must be read before initTitleBar, which picks the tab from it; a missing preference
        // gives 0, which takes the two-tab path.
        level= SPUtils.getInt(this, "level", 0);
        BitmapHelper.init(this);
        if_own=getIntent().getBooleanExtra("IF_OWN",false);
        // Runs last because it reads level and if_own and uses fragmentManager, all of which are
        // set above.
        initTitleBar();
    }

    /** 初始化顶部的导航栏 **/
    private void initTitleBar() {
        View mBack=findViewById(R.id.iv_back_black);
        mBack.setOnClickListener(this);

        // Only the level-1 branch changes these two containers; for other levels the layout's own
        // visibility stays as it is.
        LinearLayout ll_have_one_order= (LinearLayout) findViewById(R.id.ll_have_one_order);
        LinearLayout ll_have_two_order= (LinearLayout) findViewById(R.id.ll_have_two_order);
        rbt_sell_order= (RadioButton) findViewById(R.id.rbt_sell_order);
        rbt_sell_order.setOnClickListener(this);
        line_sell_order=findViewById(R.id.line_sell_order);
        rbt_buy_order= (RadioButton) findViewById(R.id.rbt_buy_order);
        rbt_buy_order.setOnClickListener(this);
        line_buy_order=findViewById(R.id.line_buy_order);


        /**
         * 根据不同的level来初始化tab
         */
        if(level==1){
            ll_have_one_order.setVisibility(View.VISIBLE);
            ll_have_two_order.setVisibility(View.GONE);
            setTabSelection(1);
        }else{
            if(if_own){
                setTabSelection(1);
            }else{
                setTabSelection(0);
            }

        }
    }

    /**
     * Index 0 selects sell and 1 selects buy; any other value does nothing. Each case sets the
     * underline and text colours of both tabs, creates a fresh fragment, and replaces whatever is
     * in R.id.content, so tapping the tab that is already selected still rebuilds it.
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction ;
        switch (index) {
            case 0:
                transaction = fragmentManager.beginTransaction();
                line_sell_order.setVisibility(View.VISIBLE);
                line_buy_order.setVisibility(View.INVISIBLE);
                rbt_sell_order.setTextColor(getResources().getColor(R.color.mine_text_color2));
                rbt_buy_order.setTextColor(getResources().getColor(R.color.mine_text_color));
                sellOrderFragment = new SellOrderFragment();
                // commit only schedules the transaction, so the fragment is attached after this
                // method returns, not during it.
                transaction.replace(R.id.content, sellOrderFragment).commit();
                break;
            case 1:
                transaction = fragmentManager.beginTransaction();
                line_sell_order.setVisibility(View.INVISIBLE);
                line_buy_order.setVisibility(View.VISIBLE);
                rbt_sell_order.setTextColor(getResources().getColor(R.color.mine_text_color));
                rbt_buy_order.setTextColor(getResources().getColor(R.color.mine_text_color2));
                buyOrderFragment = new BuyOrderFragment();
                transaction.replace(R.id.content, buyOrderFragment).commit();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_black:
                // The broadcast goes out before finish so that local receivers of
                // "action_updata_cart_count" can refresh; LocalBroadcastManager delivers it only
                // inside this app's process.
                Intent mBroadIntent=new Intent();
                mBroadIntent.setAction("action_updata_cart_count");
                mLocalBroadcastManager.sendBroadcast(mBroadIntent);
                finish();
                break;
            case R.id.rbt_sell_order:
                setTabSelection(0);
                break;
            case R.id.rbt_buy_order:
                setTabSelection(1);
                break;
        }
    }
}
