package com.misavik.globalproduct.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    public abstract String getFragmentName();

    /**
     * support-v4 19.1.0的Fragment没有getContext()
     */
    public Context getContext() {
        return getActivity();
    }
}
