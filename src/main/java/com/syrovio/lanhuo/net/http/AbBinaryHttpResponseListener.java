package com.syrovio.lanhuo.net.http;

/**
 * 类说明：处理byte格式的返回值.
 */
public abstract class AbBinaryHttpResponseListener extends AbHttpResponseListener {

    /**
     * 成功信息.
     *
     * @param statusCode the status code
     * @param content    the content
     */
    public void sendSuccessMessage(int statusCode, byte[] content) {
        // Posts message code 0 with an Object array of the boxed status code then the content; the
        // receiving side relies on this order.
        sendMessage(obtainMessage(SUCCESS_MESSAGE,
                new Object[]{Integer.valueOf(statusCode), content}));
    }

    /**
     * 成功回调.
     *
     * @param statusCode the status code
     * @param content    the content
     */
    public abstract void onSuccess(int statusCode, byte[] content);
}
