/*
 * Builds image and secret-image URLs from AppConfig's base addresses into static fields, filled
 * when a DataManager is constructed.
 */
package com.syrovio.lanhuo.data;

public class DataManager {
    public static String HEADPHOTOSITE;
    public static String STOREPHOTOSITE;
    public static String VIEWSECRETIMG;


    public DataManager(){
        HEADPHOTOSITE = AppConfig.CURRENT_PIC_ADDRESS + "/upload/goodsimg/";
        STOREPHOTOSITE = AppConfig.CURRENT_PIC_ADDRESS + "/upload/store/avatar/";
        VIEWSECRETIMG = AppConfig.CURRENT_ADDRESS + "/store/viewsecretimg";
    }

}
