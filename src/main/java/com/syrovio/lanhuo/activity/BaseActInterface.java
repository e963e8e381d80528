package com.syrovio.lanhuo.activity;

/**
 * 描述：Activity基础接口
 */
public interface BaseActInterface {
	
	/**
	 * 方法描述:初始化控件
	 */
	public void initViews();

	/**
	 * 方法描述:设置控件数据
	 */
	public void setDatas();

	/**
	 * 方法描述:设置监听
	 */
	public void setListeners();

}
