/*
 * Holds global settings as static fields: design screen size, server base addresses, storage
 * folder names, cache limits and the user-facing error messages shown for network and server
 * failures.
 */
package com.syrovio.lanhuo.data;

public class AppConfig {
    /**
     * Design reference of 720 by 1280 pixels at density 2.
     */
    public static int UI_WIDTH = 720;
    public static int UI_HEIGHT = 1280;
    public static int UI_DENSITY = 2;
    public static String CURRENT_ADDRESS = "https://api.s.store.example";
    public static String CURRENT_PIC_ADDRESS = "http://static.store.example";
    public static String SHARED_PREFERENCE = "LanHuoSP";
    /**
     * Folder names below are joined under this root by the file manager.
     */
    public static String LH_ROOT_DIRECTORY = "lanhuo";
    public static String DOWNLOAD_ROOT_DIR = "download";
    public static String DOWNLOAD_IMAGE_DIR = "images";
    public static String DOWNLOAD_FILE_DIR = "files";
    public static String CACHE_DIR = "cache";
    public static String DATABASE_DIR = "database";
    public static String CRASH_DIRECTORY = "crachLog";
    public static String LOG = "log";
    public static String TEMP = "temp";
    /**
     * 3 days × 24 h × 3600 s = 259200 seconds.
     */
    public static int IMAGE_CACHE_EXPIRES_TIME = 259200; // 以秒为单位，3天
    /**
     * 10 × 1024 × 1024 = 10485760 bytes.
     */
    public static int MAX_CACHE_SIZE_INBYTES = 10485760; // 以字节为单位，10M

    /**
     * Chinese messages shown to the user for each failure kind.
     */
    public static String CONNECT_EXCEPTION = "无法连接到网络";
    public static String UNKNOWN_HOST_EXCEPTION = "连接远程地址失败";
    public static String SOCKET_EXCEPTION = "网络连接出错，请重试";
    public static String SOCKET_TIMEOUT_EXCEPTION = "连接超时，请重试";
    public static String NULL_POINTER_EXCEPTION = "抱歉，远程服务出错了";
    public static String NULL_MESSAGE_EXCEPTION = "抱歉，程序出错了";
    public static String CLIENT_PROTOCOL_EXCEPTION = "Http请求参数错误";
    public static String MISSING_PARAMETERS = "参数没有包含足够的值";
    public static String REMOTE_SERVICE_EXCEPTION = "抱歉，远程服务出错了";
    public static String NOT_FOUND_EXCEPTION = "页面未找到";
    public static String UNTREATED_EXCEPTION = "未处理的异常";

    public static final String ACCOUNTIDBYLOGIN = "accountid_login";

}
