/*
 * Minimal fragment that only supplies a null name to BaseFragment.
 */
package com.misavik.globalproduct.fragment;

public class ChangeBgFragment extends BaseFragment {

	@Override
	public String getFragmentName() {
		return null;
	}

}
