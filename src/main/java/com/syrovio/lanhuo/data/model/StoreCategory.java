/*
 * A serializable store category bean whose text form is just its category name.
 */
package com.syrovio.lanhuo.data.model;

import java.io.Serializable;

public class StoreCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private int scatid;
	private String alias;
	private String scatname;
	/**
	 * Sort and Isshow are capitalised fields whose setters assign without this, while their
	 * getters use the usual getSort and getIsshow names.
	 */
	private int Sort;
	private int Isshow;

	public int getScatid() {
		return scatid;
	}

	public void setScatid(int scatid) {
		this.scatid = scatid;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getScatname() {
		return scatname;
	}

	public void setScatname(String scatname) {
		this.scatname = scatname;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public int getIsshow() {
		return Isshow;
	}

	public void setIsshow(int isshow) {
		Isshow = isshow;
	}

	@Override
	public String toString() {
		return scatname;
	}

}
