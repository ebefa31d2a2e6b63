/*
 * Waits four seconds on a worker thread, then posts a RollEndAction to the animation view so that
 * the result is drawn on the UI thread. It shares the count holder with ShaiziActivity and
 * RollEndAction.
 */
package com.valletro.game.activty;

import com.valletro.game.ViewIds;

import kotlin.jvm.internal.Ref;

final class RollTask implements Runnable {
    final ShaiziActivity activity;
    final Ref.IntRef count;

    RollTask(ShaiziActivity activity, Ref.IntRef count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(4000L);
            this.activity.findViewCached(ViewIds.ivGif).post(new RollEndAction(this));
        } catch (Throwable thrown) {
            // Rethrows the throwable unwrapped, including an InterruptedException from sleep. The
            // unchecked cast means run needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
