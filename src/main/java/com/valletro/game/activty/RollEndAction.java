/*
 * Runs on the UI thread once the roll delay ends: hides the rolling animation view and shows the
 * dice for the chosen count.
 */
package com.valletro.game.activty;

import android.view.View;

import com.valletro.game.ViewIds;

final class RollEndAction implements Runnable {
    final RollTask roll;

    RollEndAction(RollTask roll) {
        this.roll = roll;
    }

    @Override
    public final void run() {
        roll.activity.findViewCached(ViewIds.ivGif).setVisibility(View.GONE);
        ShaiziActivity.showFaceFromTask(roll.activity, ++roll.count.element);
    }
}
