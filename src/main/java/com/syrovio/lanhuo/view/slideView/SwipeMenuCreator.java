package com.syrovio.lanhuo.view.slideView;

/**
 * 为列表的每一行创建滑动菜单
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
