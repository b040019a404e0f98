/*
 * Base for every fragment in the app. Subclasses must name themselves, getContext is supplied
 * through getActivity, and onDetach clears the private child fragment manager by reflection so
 * that the next attach builds a fresh one.
 */
package com.misavik.globalproduct.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.lang.reflect.Field;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getFragmentName();

    /**
     * support-v4 19.1.0的Fragment没有getContext()
     */
    public Context getContext() {
        // Returns null whenever the fragment is not attached, just as getActivity does.
        return getActivity();
    }

    /**
     * support-v4 19.1.0在Fragment脱离后仍保留子FragmentManager,它已不连着任何Activity,
     * 同一Fragment再次attach时会抛出"No activity";脱离时丢掉它,下次attach时新建一个
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
