/*
 * Sets up the process-wide application object. Multidex is enabled while the base context is
 * attached. onCreate then stores a static instance and initialises analytics logging, the LitePal
 * database, swipe-back tracking, the HTTP layer and analytics pre-init with the app key and
 * channel string.
 */
package com.valletro.game;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.valletro.game.ad.AdConfig;
import com.valletro.game.http.RxHttpInit;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {

    private static App appInstance;

    /**
     * Returns null until onCreate has run, because the instance is stored only there.
     */
    public static App getContext() {
        return appInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
        UMConfigure.setLogEnabled(true);
        LitePal.initialize(this);
        QMUISwipeBackActivityManager.init(this);
        RxHttpInit.initHttp(this);
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }


}
