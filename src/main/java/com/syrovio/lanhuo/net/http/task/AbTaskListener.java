package com.syrovio.lanhuo.net.http.task;

/**
 * 类说明：任务执行.
 */
public class AbTaskListener
{
    /**
     * 任务执行显示.
     */
    public void onProgressUpdate(Integer... value) {}

    /**
     * 尝试从网络获取数据.
     */
    public void get() {}

    /**
     * 从网络获取后更新.
     */
    public void update() {}

}
