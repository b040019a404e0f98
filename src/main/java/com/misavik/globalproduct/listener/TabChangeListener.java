/*
 * Callback interface run when its tab becomes the selected one.
 */
package com.misavik.globalproduct.listener;

/**
 * 切换到该页签时回调
 */
public interface TabChangeListener {

	void onTabChanged();
}
