/*
 * Holds app-wide settings (version, pay type, channel, shop flags and HMS ids and keys) as public
 * static fields that are not final. Any code can reassign them at runtime, and later readers then
 * see the new value.
 */
package com.vector.game.snakedzd;

public class Constants {

    public static String VERNAME = "1.0";			//根据实际需求修改
    public static String PAYTYPE = "1";				//根据实际需求修改
    public static String CHANNEL = "test";			//根据实际需求修改
    /**
     * VERCODE is an int and VERNAME is a separate string, so changing one does not update the
     * other; they are kept in step by hand.
     */
    public static int VERCODE = 10;                //根据实际需求修改
    public static String PAYCHANNEL = "";
    public static int WOSHOP = 0;
    public static int EGAME = 0;

    public static String HUAWEI_APP_ID = "YOUR_HUAWEI_APP_ID";			//用您自己的APP ID替换
    public static String HUAWEI_APP_SECRET = "YOUR_HUAWEI_APP_SECRET";	//用您自己的应用私钥替换
    public static String HUAWEI_CP_ID = "YOUR_HUAWEI_CP_ID";		//用您自己的cp id替换
    public static String HUAWEI_PAY_PUBLIC = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjH+MDafCPGybw0HlrPF/uCVfaNmbxJFZSkuYaD9z1tLj2xYTpYDaL9mR+9IMulLOopDuWACUFpDCucdM7X/JW+QRJq7zsxDO5wX4jgwGZdkZiDGY2s2VHJwvvI4wLgDaDQOIQku62uNkhntfaC/8oV4cvVdQ3adsWbMI8h2Irvug3SbRvzTVNoXmpEzlg7WKk0rbaOd388lcF0gs5XgfE0jjATRvdU7z1zN3FRgZs8pggPI5JwtKRXk3Xkl3lu8ZAhTWE1riQBF6v1JVpP+R/E4BEUpICGwUdgnvH952mQZ7LCWx+lhwns5T9PmdMMyBQiZaXswc+iGmlB4qNndFDQIDAQAB";		//用您自己的应用公钥替换
    public static String HUAWEI_PAY_PRIVATE = "YOUR_HUAWEI_PAY_PRIVATE_KEY";		//用您自己的支付私钥替换
    public static String HUAWEI_GAME_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCbSqdaHPg1SM8exLPTSdk4kfrkF3zyfwmPbNMPvDsuLnVgORHXC/XtAIv+H/xnLN7GkP8mT7vaGKxckNynYz11bONb+WX6CxiAuUn+eRo/NadFCK56jScq46SEGI1iuJSfDY0y8/+rsuDo8a6LUrLHYjsEbkDMiN1yboDQs1qtyQIDAQAB";		//用您自己的游戏公钥替换
    public static String HUAWEI_GAME_PRIVATE = "YOUR_HUAWEI_GAME_PRIVATE_KEY";
}
