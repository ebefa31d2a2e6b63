package com.valletro.game.activty;

import android.widget.ImageView;

import com.valletro.game.ViewIds;

final class RollEndAction implements Runnable {
    final RollTask roll;

    RollEndAction(RollTask roll) {
        this.roll = roll;
    }

    @Override
    public final void run() {
        ImageView gifView = (ImageView) roll.activity.findViewCached(ViewIds.ivGif);
        gifView.setVisibility(8);
        RollTask it = roll;
        // The pre-increment undoes the decrement in rollDice and restores the chosen count, for
        // example 2 back to 3.
        ShaiziActivity.showFaceFromTask(it.activity, ++it.count.element);
    }
}
