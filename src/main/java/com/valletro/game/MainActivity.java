/*
 * Home screen that lists stored themes in a two-column grid and routes taps to game screens.
 * initData loads every theme with its content rows from LitePal, registers for refresh events, and
 * wires the list and the Mine button. A tap only records the choice in selectedZhuti and
 * pendingAction and requests an interstitial ad. dispatchSelection reads that record, opens the
 * matching screen from the list's message queue and clears both fields. Views are looked up
 * through a small cache keyed by id.
 */
package com.valletro.game;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valletro.game.activty.CaiquanActivity;
import com.valletro.game.activty.ChoujiangActivity;
import com.valletro.game.activty.MineActivity;
import com.valletro.game.activty.ShaiziActivity;
import com.valletro.game.activty.YaoyiyaoActivity;
import com.valletro.game.activty.ZhuanpanActivity;
import com.valletro.game.ad.AdActivity;
import com.valletro.game.ad.AdConfig;
import com.valletro.game.ad.BannerAdManager;
import com.valletro.game.adapter.ThemeAdapter;
import com.valletro.game.entity.RefreshEvent;
import com.valletro.game.entity.ZhutiContent;
import com.valletro.game.entity.ZhutiEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;
import org.litepal.LitePal;

public final class MainActivity extends AdActivity {
    /**
     * -1 means nothing is pending, 1 marks a theme tap and 5 marks the Mine button.
     */
    private int pendingAction = -1;
    private ZhutiEntity selectedZhuti;
    /**
     * Created lazily on the first lookup.
     */
    private HashMap<Integer, View> viewCache;


    private ThemeAdapter adapter = new ThemeAdapter();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        this.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        showBannerAd();
        RecyclerView list = (RecyclerView) findCachedViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this.activity, 2));
        list.setAdapter(adapter);
        loadZhutiList();
        // Registration lets refresh reload the list whenever a RefreshEvent is posted.
        EventBus.getDefault().register(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
                // The theme is stored before the ad is requested, so that dispatchSelection can
                // find it.
                MainActivity.this.selectedZhuti = adapter.getItem(position);
                MainActivity.this.pendingAction = 1;
                MainActivity.this.showInterstitialAd();
            }

        });
        findCachedViewById(R.id.btnMine).setOnClickListener(v -> {
            pendingAction = 5;
            showInterstitialAd();
        });
    }


    /**
     * A selected theme takes precedence over pendingAction. Type 1 opens ChoujiangActivity, type 2
     * YaoyiyaoActivity and type 0 ZhuanpanActivity, each with the theme id; types 3 and 4 open
     * CaiquanActivity and ShaiziActivity with no arguments, and any other type opens nothing. With
     * no theme selected, pendingAction 5 opens MineActivity.
     */
    @Override
    protected void dispatchSelection() {
        findCachedViewById(R.id.list).post(new Runnable() {
            @Override
            public final void run() {
                if (selectedZhuti != null) {
                    switch (selectedZhuti.getType()) {
                        case 1:
                            ChoujiangActivity.Companion.start2(activity, selectedZhuti.getId());
                            break;
                        case 2:
                            YaoyiyaoActivity.launcher.launch(activity, selectedZhuti.getId());
                            break;
                        case 3:
                            AnkoInternals.internalStartActivity(MainActivity.this, CaiquanActivity.class, new kotlin.Pair[0]);
                            break;
                        case 4:
                            AnkoInternals.internalStartActivity(MainActivity.this, ShaiziActivity.class, new kotlin.Pair[0]);
                            break;
                        case 0:
                            ZhuanpanActivity.launcher.launch(activity, selectedZhuti.getId());
                            break;
                    }
                } else if (pendingAction == 5) {
                    AnkoInternals.internalStartActivity(MainActivity.this, MineActivity.class, new kotlin.Pair[0]);
                }
                // Both fields are reset in every case, so a repeated call does nothing until a new
                // tap records another choice.
                selectedZhuti = null;
                pendingAction = -1;
            }

        });

    }

    // Looks up views by id once and keeps them for later calls
    public View findCachedViewById(int viewId) {
        // A null result is stored as well, but because get then returns null, the next call
        // searches again.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public final ThemeAdapter getAdapter() {
        return adapter;
    }

    private void loadZhutiList() {
        // Themes come back with the newest id first. Each one then gets its content rows through a
        // separate query on its sysId, so three themes cost four queries. The adapter's list is
        // replaced as a whole.
        List<ZhutiEntity> zhutiList = LitePal.order("id desc").find(ZhutiEntity.class);
        Iterator<ZhutiEntity> iterator = zhutiList.iterator();
        while (iterator.hasNext()) {
            ZhutiEntity zhutiEntity = iterator.next();
            List<ZhutiContent> contentList = LitePal.where("ztSysId=?", String.valueOf(zhutiEntity.getSysId())).find(ZhutiContent.class);
            zhutiEntity.setContentList(contentList);
        }
        adapter.setList(zhutiList);
    }

    /**
     * Runs on the main thread because it replaces the adapter data.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public final void refresh(RefreshEvent event) {
        loadZhutiList();
    }

    private void showBannerAd() {
        // When ads are disabled, the banner manager is never configured and no banner is
        // requested.
        if (AdConfig.adDisabled) return;
        BannerAdManager bannerAdManager = BannerAdManager.getInstance();
        bannerAdManager.setActivity(this);
        bannerAdManager.setAutoShow(false);
        showBanner((FrameLayout) findCachedViewById(R.id.bannerView));
    }


}
