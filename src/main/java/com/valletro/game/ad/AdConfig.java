/*
 * Holds the ad decisions as static fields that the launch flow writes and AdActivity reads, and
 * stores per-store strings under fixed keys in the private preferences file "AdConfig". Setters
 * write through apply, while getCodeId and getStatus read back and return null until a value was
 * stored. App.getContext must already be available before any preference method is called.
 */
package com.valletro.game.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.valletro.game.App;
import com.valletro.game.R;

import java.util.Arrays;

/**
 * What the remote config decided about ads. The flags live for the process; the strings that the
 * package-keyed config gives are kept in SharedPreferences across launches.
 */
public class AdConfig {
    public static String umengAppKey = "5f5e72d10fa4a49ac1b65276";
    /** The ad SDK's app id. */
    public static String adAppId = "5100000";

    /**
     * Static and false by default, so ads count as enabled until something sets this to true.
     */
    public static boolean adDisabled;
    public static int vacation;
    public static int meizuType;
    public static int baiduType;
    public static int mainFlag;
    public static int subFlag;

    private static SharedPreferences preferences() {
        return App.getContext().getSharedPreferences("AdConfig", Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // apply writes to disk in the background, but a read that follows in the same process
        // already sees the new value.
        preferences().edit().putString(key, value).apply();
    }

    public static void setAppName(String appName) {
        put("appName", appName);
    }

    public static void setHuawei(String huawei) {
        put("huawei", huawei);
    }

    public static void setVivo(String vivo) {
        put("vivo", vivo);
    }

    public static void setXiaomi(String xiaomi) {
        put("xiaomi", xiaomi);
    }

    public static void setOppo(String oppo) {
        put("oppo", oppo);
    }

    public static void setThree(String three) {
        put("three", three);
    }

    /**
     * The key of this app's status config: the app name that the package-keyed config gave. "1"
     * or none means the package-keyed config is asked again.
     */
    public static String getStatus() {
        return preferences().getString("appName", null);
    }

    /**
     * The splash code id of the store this build is for: the per-store string that the
     * package-keyed config gave under R.string.channel (huawei, vivo, xiaomi or oppo; three for
     * any other store). While a store reviews version 1.2 its string is "1.2" and ads are off.
     */
    public static String getCodeId() {
        String channel = App.getContext().getString(R.string.channel);
        // Example: channel "vivo" reads the "vivo" key, while a channel such as "meizu" is not in
        // the list and reads the "three" key instead.
        boolean ownStore = Arrays.asList("huawei", "vivo", "xiaomi", "oppo").contains(channel);
        return preferences().getString(ownStore ? channel : "three", null);
    }
}
