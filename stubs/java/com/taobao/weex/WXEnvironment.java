/*
 * Stand-in for the Weex SDK's WXEnvironment. Only the static debug switches the app reads and writes; plain fields,
 * all off / null until something sets them.
 */
package com.taobao.weex;

public final class WXEnvironment {
    public static boolean sDebugMode;
    public static boolean sDynamicMode;
    public static String sDynamicUrl;
    public static String sRemoteDebugProxyUrl;
    public static boolean sDebugServerConnectable;

    private WXEnvironment() {
    }
}
