package com.syrovio.lanhuo.view.wheelview;

/**
 * 滚轮数据适配器：条数、某条的文字、最长文字的长度
 */
public interface WheelAdapter {

	/** 条目数 */
	int getItemsCount();

	/** index 处的文字，越界返回 null */
	String getItem(int index);

	/** 最长条目的字符数，用于估算滚轮宽度 */
	int getMaximumLength();
}
