package com.syrovio.lanhuo.activity;

import com.syrovio.lanhuo.net.netstate.BaseActivity;

/**
 * 所有界面的基类：经 BaseActivity 接收网络断开/恢复的提示.
 */
public class LHBaseActivity extends BaseActivity {
}
