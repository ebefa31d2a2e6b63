/*
 * Entry screen that hands off to LauncherActivity unless the privacy dialog steps in.
 * PrivacyDialog.showIfFirstRun reports whether it showed a dialog. Agreeing opens LauncherActivity
 * and closes this screen, disagreeing only closes it, and a false return opens LauncherActivity at
 * once.
 */
package com.valletro.game.activty;

import android.content.Intent;

import com.valletro.game.R;
import com.valletro.game.base.BaseActivity;
import com.valletro.game.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initData() {
        boolean shown = PrivacyDialog.showIfFirstRun(this, new PrivacyDialog.PrivacyListener() {
            @Override
            public void onAgree() {
                startActivity(new Intent(activity, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
              finish();
            }
        });

        // No dialog was shown, go on directly
        if (!shown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }
}
