/*
 * Process-wide mutable state held in public static fields. The game sets oo_appId, init fills the
 * work and messenger URLs, the area channel and the ad interval, and login fills the user name,
 * uid and password. Strings start out empty, so readers must expect values that are not yet
 * filled.
 */
package com.bralazo.oo.sdk.constants;

/**
 * SDK 运行时数据, oo_appId 由游戏设置
 */
public class OoData {
    public static String oo_appId = "";
    public static String oo_WorkUrl = "";
    public static String oo_MessengerUrl = "";
    public static String oo_area_channel = "";
    /**
     * Stored as a long, although the init answer sends it as a string: "30" becomes 30.
     */
    public static long oo_ad_interval = 0;
    public static String oo_UserName = "";
    public static String oo_Uid = "";
    public static String oo_PassWord = "";
    public static String oo_androidId = "";
    public static String oo_PsyWay = "";
    public static String oo_channel = "";
    public static String oo_PsyType = "";
    public static String oo_country_Code = "";
    public static String oo_af_Id = "";
    public static String oo_phone_brand = "";
    public static String oo_phone_model = "";
    public static String oo_user_agent = "";
    public static String oo_cp_channel = "";
    public static String oo_game_version = "";
    public static String oo_apk_versionCode = "";
    public static String oo_COMM_DATA = "";
}
