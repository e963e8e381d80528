package com.syrovio.lanhuo.net.http;

import java.util.List;

/**
 * 类说明：网络请求结果回调函数.
 */
public abstract class  AbHttpListener {

    /**
     * 开始.
     */
    public void onStart() {
    }

    /**
     * 结束.
     */
    public void onFinish() {
    }

    /**
     * 成功.
     *
     * @param list the list
     */
    public void onSuccess(List<?> list) {
    }

    /**
     * 成功.
     *
     * @param content the content
     */
    public void onSuccess(String content) {
    }

    /**
     * 失败.
     *
     * @param error the error
     */
    public abstract void onFailure(String error);

}
