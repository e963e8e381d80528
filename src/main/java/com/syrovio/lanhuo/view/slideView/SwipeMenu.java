package com.syrovio.lanhuo.view.slideView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行左滑后露出的菜单，由 SwipeMenuCreator 往里添加菜单项
 */
public class SwipeMenu {

	private final List<SwipeMenuItem> menuItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
