/*
 * Holds a section name and a selection flag fixed at construction. There are no setters, so
 * changing the selection takes a new instance.
 */
package com.misavik.globalproduct.vo;

/**
 * 购物车分区头(R1发货区 / R2), isSelect 为该区全选状态
 */
public class AllBean {

	private String name;
	private boolean isSelect;

	public AllBean(String name, boolean isSelect) {
		this.name = name;
		this.isSelect = isSelect;
	}

	public String getName() {
		return name;
	}

	public boolean getIsSelect() {
		return isSelect;
	}
}
