package com.syrovio.lanhuo.net.http;

/**
 * 类说明：网络请求返回码的管理.
 */
public class AbHttpStatus {

    /**
     * 请求成功码
     */
    public static final int SUCCESS_CODE = 200;

    /**
     *  连接失败
     */
    public static final int CONNECT_FAILURE_CODE = 600;

    /**
     *  连接超时
     */
    public static final int CONNECT_TIMEOUT_CODE = 601;

    /**
     *  响应超时
     */
    public static final int RESPONSE_TIMEOUT_CODE = 602;

    /**
     *  未处理的错误
     */
    public static final int UNTREATED_CODE = 900;

}
