package com.syrovio.lanhuo.net.http.task;

import java.util.List;

/**
 * 类说明：任务执行，List显示.
 */
public abstract class AbTaskListListener extends AbTaskListener
{

    /**
     * 获取List类型结果.
     *
     * @return list
     */
    public abstract List<?> getList();

    /**
     * 更新List到列表.
     */
    public abstract void update(List<?> list);

}
