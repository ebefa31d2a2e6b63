package com.turntableview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for a wheel widget that no registry serves; its method names are its callers'. It
 * draws one slice per option with its name, clockwise from the pointer at the top, and spins to
 * an option chosen at random.
 */
public class TurntableView extends View {
    private static final int[] COLORS = {0xFFE53935, 0xFFFB8C00, 0xFF43A047, 0xFF1E88E5, 0xFF8E24AA, 0xFF00897B};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private List<String> names = new ArrayList<>();
    private float rotation;
    private boolean spinning;

    public TurntableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Sets the wheel's count slices and their names. */
    public void w(int count, List<String> names) {
        this.names = new ArrayList<>(names.subList(0, count));
        invalidate();
    }

    /** Spins whole turns and then on to a random option, which the listener gets at the end. */
    public void x(int turns, final a listener) {
        if (spinning || names.isEmpty()) return;
        final int index = random.nextInt(names.size());
        float sweep = 360f / names.size();
        float end = rotation - rotation % 360 + turns * 360 + 360 - (index + 0.5f) * sweep;
        ValueAnimator animator = ValueAnimator.ofFloat(rotation, end);
        animator.setDuration(4000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> {
            rotation = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                spinning = false;
                listener.b(index, names.get(index));
            }
        });
        spinning = true;
        listener.a();
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (names.isEmpty()) return;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = 360f / names.size();
        paint.setTextSize(radius / 8);
        for (int i = 0; i < names.size(); i++) {
            float start = -90 + rotation + i * sweep;
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(oval, start, sweep, true, paint);
            double middle = Math.toRadians(start + sweep / 2);
            paint.setColor(Color.WHITE);
            canvas.drawText(names.get(i), cx + (float) Math.cos(middle) * radius * 0.6f, cy + (float) Math.sin(middle) * radius * 0.6f, paint);
        }
    }
}
