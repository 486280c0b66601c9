/*
 * Mutable static flags read across the app; GuardDialog shows its forced-update dialog only when
 * guardMode is 1.
 */
package com.mivinex.constellation.config;

public class AppConfig {

    public static String downloadingUrl = "";  // 正在下载的安装包地址
    public static int guardMode;  // 无 0 / 强更 1
    public static String downloadUrl = "";

    public static boolean showFloatIcon = true; // 是否显示浮标
    public static boolean showBanner = true; // 是否显示banner
}
