/*
 * Shows the launch screen: it fetches remote settings, writes them into static AdConfig fields,
 * and then either shows a splash ad or goes straight to MainActivity. initData picks one of two
 * config requests. Each request makes up to three attempts and then hands off to
 * continueAfterConfig, which waits one second before calling initAdSdk. initAdSdk skips ads when
 * AdConfig.adDisabled is set; otherwise it starts analytics and the ad SDK and then loadSplashAd,
 * whose error, timeout, skip and countdown-end callbacks all lead to goToMain. Separately, a
 * background thread saves default ZhutiEntity rows on the first run.
 */
package com.valletro.game.activty;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.valletro.game.App;
import com.valletro.game.MainActivity;
import com.valletro.game.R;
import com.valletro.game.ad.AdConfig;
import com.valletro.game.ad.AdSdkManager;
import com.valletro.game.ad.AdUtils;
import com.valletro.game.base.BaseActivity;
import com.valletro.game.entity.AdConfigModel;
import com.valletro.game.entity.ZhutiContent;
import com.valletro.game.entity.ZhutiEntity;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.rxjava3.observers.DefaultObserver;
import rxhttp.wrapper.param.RxHttp;

/**
 * 启动页
 */
public class LauncherActivity extends BaseActivity {
    /**
     * Filled in by LauncherActivity_ViewBinding from R.id.splash_container. It receives the splash
     * ad view once one loads and is emptied again in onDestroy.
     */
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;

    private TTAdNative adNative;
    /**
     * Attempt counter shared by both config requests. It starts at 1 and is tested with "> 2", so
     * it allows three requests in total: failures while it is 1 or 2 retry, and the failure at 3
     * moves on without config.
     */
    private int retryCount = 1;
    //开屏的height是否压缩
    private boolean compactSplash = false;

    /**
     * Common exit of the launch flow. Because finish is overridden below, the hand-off to
     * MainActivity has no transition animation.
     */
    private void goToMain() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    private void queryAdConfig() {
        // Asks the server for the config stored under the key from AdConfig.getStatus().
        // RxLife.toMain delivers the reply on the main thread and ties the subscription to this
        // activity's lifecycle.
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", AdConfig.getStatus())
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel m) {
                        // A non-200 reply still carries closeAd: only the value 1 disables ads,
                        // and vacation and the two type values keep what they had.
                        if (m.getCode() != 200) {
                            AdConfig.adDisabled = m.getCloseAd() == 1;
                        } else {
                            Map<String, String> obj = m.getObj();
                            if (obj != null) {
                                String status = obj.get("status");
                                // Status "0" together with a "1.2" entry under this build's
                                // channel name disables ads outright, bypassing the channel rule
                                // in the else branch.
                                if ("0".equals(status) && "1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)))) {
                                    AdConfig.adDisabled = true;
                                }else {
                                    String channel = getString(R.string.channel);
                                    // The ternary binds last. If closeAd is not -1 and the channel
                                    // is one of the two names listed, closeAd == 1 decides;
                                    // otherwise the map entry under the channel name decides, and
                                    // it is true only for "1.2" in any letter case. Example:
                                    // closeAd 0 on a listed channel gives false; closeAd -1 with a
                                    // map entry of "1.2" gives true.
                                    AdConfig.adDisabled = m.getCloseAd()!=-1 && ("huawei".equals(channel) || "vivo".equals(channel))?m.getCloseAd()==1:"1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                }
                                AdConfig.vacation = m.getVacation();
                                // Status "0" replaces the server's vacation value with 0 and sets
                                // the same types as vacation 0, namely 10 and 8.
                                if ("0".equals(status)) {
                                    AdConfig.vacation = 0;
                                    AdConfig.meizuType = 10;
                                    AdConfig.baiduType = 8;
                                } else {
                                    // A vacation value other than 0, 1 or 2 changes neither type,
                                    // so both keep whatever AdConfig already held.
                                    if (AdConfig.vacation == 0) {
                                        AdConfig.meizuType = 10;
                                        AdConfig.baiduType = 8;
                                    } else if (AdConfig.vacation == 1) {
                                        AdConfig.meizuType = 3;
                                        AdConfig.baiduType = 3;
                                    } else if (AdConfig.vacation == 2) {
                                        AdConfig.meizuType = 1;
                                        AdConfig.baiduType = 1;
                                    }

                                }
                                // Non-empty "meizu" and "baidu" entries override the types picked
                                // above. An entry that does not parse as an int is only logged,
                                // and the earlier value stays.
                                String meizu = obj.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.meizuType = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.baiduType = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }

                            } else {
                                AdConfig.adDisabled = m.getCloseAd() == 1;
                            }
                        }
                        // Runs for every reply, whatever its code, so the launch flow always moves
                        // on after a response.
                        continueAfterConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Retries by calling this method again. Once the shared counter passes 2,
                        // the launch continues with whatever AdConfig already holds.
                        if (retryCount > 2) {
                            continueAfterConfig();
                        } else {
                            retryCount++;
                            queryAdConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });

    }

    /**
     * Reached only from the ads-enabled branch of initAdSdk, so analytics starts only when ads are
     * on. The channel string resource is passed as the channel.
     */
    private void initUmeng() {
        UMConfigure.init(this, AdConfig.umengAppKey, getString(R.string.channel),
                UMConfigure.DEVICE_TYPE_PHONE, "");
        //设置页面采集模式为自动模式，不需要再手动设置页面采集
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

    }

    private void seedZhutiData() {
        // Runs on a plain thread so the preference read and the row saves stay off the UI thread.
        // Nothing waits for it, so MainActivity may open before seeding ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = App.getContext().getSharedPreferences("Zhuti", Context.MODE_PRIVATE);
                // The flag defaults to true and is set false before any row is saved, so seeding
                // runs once per app data. If the thread stops partway, seeding is not repeated.
                if (preferences.getBoolean("ZhutiFisrt", true)) {
                    //只运行一次
                    preferences.edit().putBoolean("ZhutiFisrt", false).apply();
                    // 默认的主题配置信息
                    ZhutiEntity zhutiEntity = new ZhutiEntity();
                    // The first two entries get types 3 and 4 and no content rows. The four
                    // entries after them set no type, and each gets its own list of content rows.
                    zhutiEntity.setTitle("猜拳");
                    zhutiEntity.setImage(R.mipmap.ic_cq);
                    zhutiEntity.setType(3);
                    // sysId is the current time in milliseconds and links content rows to their
                    // entry through setZtSysId, so entries must not share a value.
                    zhutiEntity.setSysId(System.currentTimeMillis());
                    zhutiEntity.save();

                    // The 10 ms pause between entries lets the clock advance before the next
                    // currentTimeMillis call, keeping each sysId distinct. An interrupt is only
                    // logged and seeding goes on.
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    zhutiEntity = new ZhutiEntity();
                    zhutiEntity.setTitle("摇色子");
                    zhutiEntity.setType(4);
                    zhutiEntity.setImage(R.mipmap.ic_ysz);
                    zhutiEntity.setSysId(System.currentTimeMillis());
                    zhutiEntity.save();

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    zhutiEntity = new ZhutiEntity();
                    zhutiEntity.setTitle("吃什么");
                    zhutiEntity.setImage(R.mipmap.ic_csm);
                    zhutiEntity.setSysId(System.currentTimeMillis());
                    zhutiEntity.save();
                    String[] contents = {"水煮肉片", "、鱼香肉丝", "、毛血旺", "辣炒", "芥末鱿鱼"};
                    // Each content row points back to its entry through that entry's sysId: five
                    // rows here, then seven, four and four for the later entries.
                    for (String content : contents) {
                        ZhutiContent zhutiContent = new ZhutiContent();
                        zhutiContent.setZtSysId(zhutiEntity.getSysId());
                        zhutiContent.setContent(content);
                        zhutiContent.save();
                    }

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    zhutiEntity = new ZhutiEntity();
                    zhutiEntity.setTitle("去哪玩");
                    zhutiEntity.setImage(R.mipmap.ic_qnw);
                    zhutiEntity.setSysId(System.currentTimeMillis());
                    zhutiEntity.save();

                    String[] places = {"北京", "上海", "广州", "深圳", "西藏", "西安", "长沙"};
                    for (String place : places) {
                        ZhutiContent zhutiContent = new ZhutiContent();
                        zhutiContent.setZtSysId(zhutiEntity.getSysId());
                        zhutiContent.setContent(place);
                        zhutiContent.save();
                    }
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    zhutiEntity = new ZhutiEntity();
                    zhutiEntity.setTitle("大冒险");
                    zhutiEntity.setImage(R.mipmap.ic_dmx);
                    zhutiEntity.setSysId(System.currentTimeMillis());
                    zhutiEntity.save();

                    String[] dares = {"交杯酒", "男女互换衣服", "找陌生人搭讪", "跟室友表白"};
                    for (String dare : dares) {
                        ZhutiContent zhutiContent = new ZhutiContent();
                        zhutiContent.setZtSysId(zhutiEntity.getSysId());
                        zhutiContent.setContent(dare);
                        zhutiContent.save();
                    }

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    zhutiEntity = new ZhutiEntity();
                    zhutiEntity.setTitle("真心话");
                    zhutiEntity.setImage(R.mipmap.ic_zxh);
                    zhutiEntity.setSysId(System.currentTimeMillis());
                    zhutiEntity.save();

                    String[] truths = {"初吻几岁", "做过最刺激的事", "谈过几个对象", "做过最后悔的事情是什么"};
                    for (String truth : truths) {
                        ZhutiContent zhutiContent = new ZhutiContent();
                        zhutiContent.setZtSysId(zhutiEntity.getSysId());
                        zhutiContent.setContent(truth);
                        zhutiContent.save();
                    }
                }
            }
        }).start();
    }

    private void initAdSdk() {
        // When ads are off, navigation happens at once and neither analytics nor the ad SDK is
        // started.
        if (AdConfig.adDisabled) {
            goToMain();
        } else {
            initUmeng();
            Log.i("广告TAG", "开始初始化");
            // If the SDK reports it is already initialized, the splash loads without another init
            // call.
            if (TTAdSdk.isInitSuccess()) {
                Log.i("广告TAG", "初始化成功1");
                loadSplashAd();
            } else {
                AdSdkManager.initSdk(new TTAdSdk.InitCallback() {
                    @Override
                    public void fail(int code, String msg) {
                        Log.i("广告TAG", "初始化失败");
                        // Marks ads off in the static flag, so later readers of
                        // AdConfig.adDisabled in this process treat ads as disabled.
                        AdConfig.adDisabled = true;
                        goToMain();
                    }

                    @Override
                    public void success() {
                        Log.i("广告TAG", "初始化成功");
                        loadSplashAd();
                    }
                });
            }


        }


    }

    private void loadSplashAd() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);

        // AdUtils supplies the sizes handed to the ad slot below; the express height is derived
        // from the screen height.
        float expressWidth = AdUtils.getExpressWidth(this);
        int imageWidth = AdUtils.getImageWidth(this);
        int screenHeight = AdUtils.getScreenHeight(this);
        float expressHeight = AdUtils.getExpressHeight(this, screenHeight);
        if (compactSplash) {
            expressHeight = expressHeight * 4 / 5;
            screenHeight = (int) (screenHeight * 4 / 5.0F);
        }

        adNative = AdSdkManager.getAdManager().createAdNative(this);
        // The trailing 3000 passed to loadSplashAd is the load timeout in milliseconds, after
        // which onTimeout sends the user on to MainActivity. The download type is 1 when vacation
        // is 0 and 0 for any other value.
        adNative.loadSplashAd(new AdSlot.Builder()
                        .setCodeId(AdConfig.getCodeId())
                        .setExpressViewAcceptedSize(expressWidth, expressHeight)
                        .setImageAcceptedSize(imageWidth, screenHeight)
                        .setDownloadType(AdConfig.vacation == 0 ? 1 : 0)
                        .build(),
                new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        Log.d("广告TAG", String.valueOf(message));
                        goToMain();
                    }

                    @Override
                    public void onTimeout() {
                        goToMain();
                    }

                    @Override
                    public void onSplashAdLoad(TTSplashAd ad) {
                        Log.d("广告TAG", "开屏广告请求成功");
                        if (ad == null) {
                            return;
                        }
                        //获取SplashView
                        View view = ad.getSplashView();
                        // The view is only attached while the activity is not finishing and the
                        // container is bound; otherwise the flow moves straight on to
                        // MainActivity.
                        if (view != null && mSplashContainer != null && !isFinishing()) {
                            // Clearing first keeps a single ad view in the container.
                            mSplashContainer.removeAllViews();
                            //把SplashView 添加到ViewGroup中
                            mSplashContainer.addView(view);
                            mSplashContainer.setVisibility(View.VISIBLE);
                            // If ads were marked off by the time the ad arrives, the ad is still
                            // shown, but both the container and the ad view stop taking clicks.
                            if (AdConfig.adDisabled) {
                                mSplashContainer.setClickable(false);
                                mSplashContainer.setEnabled(false);
                                view.setClickable(false);
                                view.setEnabled(false);
                            }
                        } else {
                            goToMain();
                        }

                        //设置SplashView的交互监听器
                        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                Log.d("广告TAG", "onAdClicked");
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                Log.d("广告TAG", "onAdShow");
                            }

                            // Skipping and the countdown ending both leave for MainActivity;
                            // clicks and impressions are only logged.
                            @Override
                            public void onAdSkip() {
                                Log.d("广告TAG", "onAdSkip");
                                goToMain();
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d("广告TAG", "onAdTimeOver");
                                goToMain();
                            }
                        });
                        // For interaction type 4 a download listener is attached. Its only state
                        // is a flag set by the first onDownloadActive call, and the other
                        // callbacks do nothing.
                        if (ad.getInteractionType() == 4) {
                            ad.setDownloadListener(new TTAppDownloadListener() {
                                boolean downloadStarted = false;

                                @Override
                                public void onIdle() {

                                }

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    if (!downloadStarted) {
                                        downloadStarted = true;
                                    }
                                }

                                @Override
                                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                }

                                @Override
                                public void onInstalled(String fileName, String appName) {
                                }
                            });
                        }
                    }
                }, 3000);
    }

    /**
     * Uses the same endpoint as queryAdConfig, but with a fixed key equal to the package name.
     * Besides the ad flags, it stores the app name and five more strings from the reply in
     * AdConfig.
     */
    private void fetchAppConfig() {
        RxHttp.postForm("api/queryConfigByKey")
                .add("key", "com.valletro.game")
                .asClass(AdConfigModel.class)
                .to(RxLife.toMain(this))
                .subscribe(new DefaultObserver<AdConfigModel>() {
                    @Override
                    public void onNext(AdConfigModel m) {
                        if (m.getCode() != 200) {
                            AdConfig.adDisabled = m.getCloseAd() == 1;
                        } else {
                            Map<String, String> obj = m.getObj();
                            if (obj != null) {
                                String appName = obj.get("appName");
                                String huawei = obj.get("huawei");
                                String vivo = obj.get("vivo");
                                String xiaomi = obj.get("xiaomi");
                                String oppo = obj.get("oppo");
                                String three = obj.get("three");
                                // Each value is passed as read, so a key missing from the map
                                // hands null to its setter.
                                AdConfig.setAppName(appName);
                                AdConfig.setHuawei(huawei);
                                AdConfig.setVivo(vivo);
                                AdConfig.setXiaomi(xiaomi);
                                AdConfig.setOppo(oppo);
                                AdConfig.setThree(three);
                                String channel = getString(R.string.channel);
                                // Same channel rule as in queryAdConfig. There is no earlier
                                // branch for status "0" here, so that status only affects vacation
                                // and the types below.
                                AdConfig.adDisabled = m.getCloseAd()!=-1 && ("huawei".equals(channel) || "vivo".equals(channel))?m.getCloseAd()==1:"1.2".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                                AdConfig.vacation = m.getVacation();
                                if ("0".equals(obj.get("status"))) {
                                    AdConfig.vacation = 0;
                                    AdConfig.meizuType = 10;
                                    AdConfig.baiduType = 8;
                                } else {
                                    if (AdConfig.vacation == 0) {
                                        AdConfig.meizuType = 10;
                                        AdConfig.baiduType = 8;
                                    } else if (AdConfig.vacation == 1) {
                                        // Vacation 1 gives meizuType 4 here but 3 in
                                        // queryAdConfig; baiduType is 3 in both.
                                        AdConfig.meizuType = 4;
                                        AdConfig.baiduType = 3;
                                    } else if (AdConfig.vacation == 2) {
                                        AdConfig.meizuType = 1;
                                        AdConfig.baiduType = 1;
                                    }

                                }
                                String meizu = obj.get("meizu");
                                if (!TextUtils.isEmpty(meizu)) {
                                    try {
                                        AdConfig.meizuType = Integer.parseInt(meizu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                                String baidu = obj.get("baidu");
                                if (!TextUtils.isEmpty(baidu)) {
                                    try {
                                        AdConfig.baiduType = Integer.parseInt(baidu);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                AdConfig.adDisabled = m.getCloseAd() == 1;
                            }
                        }
                        continueAfterConfig();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same retry rule as queryAdConfig, on the same counter. This method calls
                        // itself again and never the other request.
                        if (retryCount > 2) {
                            continueAfterConfig();
                        } else {
                            retryCount++;
                            fetchAppConfig();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void continueAfterConfig() {
        // A missing ad code id forces ads off, whatever the server said.
        if (TextUtils.isEmpty(AdConfig.getCodeId())) {
            AdConfig.adDisabled = true;
        }
        // The Handler is created on the calling thread, which is the main thread here since
        // replies arrive there, and initAdSdk runs one second later.
        new Handler().postDelayed(this::initAdSdk, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        // If the system brought an existing task to the front and routed the intent here, this
        // instance closes at once instead of restarting the launch flow.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Both flags are reset to 0 on each launch, before any config arrives.
        AdConfig.mainFlag = 0;
        AdConfig.subFlag = 0;
        seedZhutiData();
        // Status "1" or an empty code id selects the package-name request; any other status
        // selects the request keyed by that status.
        if ("1".equals(AdConfig.getStatus()) || TextUtils.isEmpty(AdConfig.getCodeId())) {
            fetchAppConfig();
        } else {
            queryAdConfig();
        }
    }

    @Override
    public void finish() {
        // Passing 0 and 0 right after super.finish turns off the exit animation. This applies to
        // every finish of this screen, including the one in goToMain.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // These calls come before super.onCreate because a window feature has to be requested
        // before any content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        // Removes the ad view from the container before the activity is destroyed. The null check
        // covers a binding that never ran.
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
        }
        super.onDestroy();
    }
}
