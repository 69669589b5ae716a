/*
 * Mutable static strings naming app identifiers for third-party SDKs and the splash ad position.
 */
package com.library.consts;

public class GlobalConsts {

    public static String WX_APPID = "YOUR_WX_APPID";
    public static String WX_APPSECRET = "YOUR_WX_APPSECRET";

    public static String PRID = "YOUR_PRID";
    public static String UM_APPID = "YOUR_UM_APPID";

    public static String SPLASH_AD_ID = "20";

    public static String BUGLY_APPID = "YOUR_BUGLY_APPID";

}
