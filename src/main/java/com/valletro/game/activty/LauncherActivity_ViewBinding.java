/*
 * Binds LauncherActivity's splash container: the constructor looks up R.id.splash_container in the
 * given view as a required FrameLayout and stores it in the activity's field, and unbind does
 * nothing.
 */
package com.valletro.game.activty;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valletro.game.R;

public class LauncherActivity_ViewBinding implements Unbinder {


    public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
