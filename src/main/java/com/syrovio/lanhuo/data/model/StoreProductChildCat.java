/*
 * A serializable bean that ties a child category to its parent by both id and name, plus a goods
 * statistics string.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class StoreProductChildCat implements Serializable {
	private static final long serialVersionUID = 1L;
    private int childCatId;
	private String childCatName;
	/**
	 * The parent is kept as a separate id and name with nothing keeping them in step, so updating
	 * one leaves the other unchanged.
	 */
	private int parentCatId;
	/**
	 * Kept as a string rather than a number, so callers must parse it before counting.
	 */
	private String goodsStatistics;
	private String parentCatName;

	public int getChildCatId() {
		return childCatId;
	}

	public void setChildCatId(int childCatId) {
		this.childCatId = childCatId;
	}

	public String getChildCatName() {
		return childCatName;
	}

	public void setChildCatName(String childCatName) {
		this.childCatName = childCatName;
	}

	public int getParentCatId() {
		return parentCatId;
	}

	public void setParentCatId(int parentCatId) {
		this.parentCatId = parentCatId;
	}

	public String getGoodsStatistics() {
		return goodsStatistics;
	}

	public void setGoodsStatistics(String goodsStatistics) {
		this.goodsStatistics = goodsStatistics;
	}

	public String getParentCatName() {
		return parentCatName;
	}

	public void setParentCatName(String parentCatName) {
		this.parentCatName = parentCatName;
	}
}
