/*
 * Wires four views of the layout to actions: the feedback entry opens FeedbackActivity, the two
 * policy entries open PrivacyActivity with type 1 or 0, and the back view finishes the screen.
 * Views are found through findViewCached, which keeps each lookup in a lazily created map.
 */
package com.valletro.game.activty;

import android.content.Intent;
import android.view.View;

import com.valletro.game.R;
import com.valletro.game.ViewIds;
import com.valletro.game.base.BaseActivity;

import java.util.HashMap;

/**
 * 我的界面
 */
public final class MineActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;


    /**
     * Static accessor for the activity field inherited from BaseActivity, used by the click
     * handlers as the context for new screens.
     */
    public static final BaseActivity getActivityContext(MineActivity mineActivity) {
        return mineActivity.activity;
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_mine;
    }

    @Override
    protected void initData() {
        this.findViewCached(ViewIds.feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                startActivity(new Intent(getActivityContext(MineActivity.this), FeedbackActivity.class));
            }
        });
        this.findViewCached(ViewIds.userAgreement).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.launch(getActivityContext(MineActivity.this), 1);
            }
        });
        this.findViewCached(ViewIds.privacyPolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                PrivacyActivity.launch(getActivityContext(MineActivity.this), 0);
            }
        });
        this.findViewCached(ViewIds.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
    }

    /**
     * Looks a view up once and reuses the result. A null result is stored too, but since the map
     * then also returns null, findViewById is tried again on the next call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }


}
