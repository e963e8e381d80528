/*
 * Network change callbacks that do nothing unless a subclass overrides them.
 */
package com.syrovio.lanhuo.net.netstate;

public class NetChangeObserver {
	public void onConnect(NetWorkUtil.netType type){}
	public void  onDisConnect(){}

}
