package com.syrovio.lanhuo.net.http.task;

/**
 * 类说明：任务执行，object显示.
 */
public abstract class AbTaskObjectListener extends AbTaskListener
{

    /**
     * 获取Object类型结果.
     *
     * @return the object
     */
    public abstract <T> T getObject();

    /**
     * 更新当前视图.
     *
     * @param object the object
     */
    public abstract <T> void update(T object);

}
