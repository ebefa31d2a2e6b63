package com.valletro.game.http;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import l.e_2;
import l.f.i.p;
import l.f.l.a;

import okhttp3.OkHttpClient;

public class RxHttpInit {
    private static OkHttpClient client = new OkHttpClient.Builder().build();

    public static void initHttp(Application application) {
        File cacheDir = new File(application.getExternalCacheDir(), "RxHttpCookie");

        a.c sslConfig = a.c();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new l.f.e.a(cacheDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(sslConfig.a, sslConfig.b);

        p.m(builder.build());
        p.p(true, true);
        // 缓存目录与缓存模式
        e_2.h(new File(application.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, l.f.b.b.REQUEST_NETWORK_FAILED_READ_CACHE);
        e_2.j("time");
    }
}
