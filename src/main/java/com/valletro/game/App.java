package com.valletro.game;

import android.app.Application;
import android.content.Context;

import com.valletro.game.ad.AdConfig;
import com.valletro.game.http.RxHttpInit;
import com.qmuiteam.qmui.arch.e_2;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePal;

public class App extends Application {

    private static App appInstance;

    public static App getContext() {
        return appInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        e.o.a.l(this);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so getContext is non-null for every step after it; before onCreate runs,
        // getContext returns null.
        appInstance = this;
        g.c.a.a.a(true);
        LitePal.initialize(this);
        e_2.d(this);
        RxHttpInit.initHttp(this);
        UMConfigure.preInit(this, AdConfig.umengAppKey, getString(R.string.channel));
    }


}
