/*
 * Sets up RxHttp at startup. initHttp must run once with the Application before any request,
 * because it installs the shared OkHttpClient with cookie storage, ten-second timeouts and TLS
 * settings, and then configures the response cache.
 */
package com.valletro.game.http;

import android.app.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.cahce.CacheMode;
import rxhttp.wrapper.cookie.CookieStore;
import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.ssl.HttpsUtils;

import okhttp3.OkHttpClient;

public class RxHttpInit {
    private static OkHttpClient client = new OkHttpClient.Builder().build();

    public static void initHttp(Application application) {
        // getExternalCacheDir can return null when external storage is unavailable; File then
        // treats RxHttpCookie as a relative path.
        File cacheDir = new File(application.getExternalCacheDir(), "RxHttpCookie");

        HttpsUtils.SSLParams sslConfig = HttpsUtils.getSslSocketFactory();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new CookieStore(cacheDir))
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .sslSocketFactory(sslConfig.sSLSocketFactory, sslConfig.trustManager);

        RxHttp.init(builder.build());
        RxHttp.setDebug(true, true);
        // 缓存目录与缓存模式
        RxHttpPlugins.setCache(new File(application.getExternalCacheDir(), "RxHttpCache"), 100 * 1000, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE);
        // Leaves the time parameter out of cache keys, so requests that differ only in time share
        // one entry. The 100 * 1000 above caps the cache at 100,000 bytes, and the cache is read
        // only when the network request fails.
        RxHttpPlugins.setExcludeCacheKeys("time");
    }
}
