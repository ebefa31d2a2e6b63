/*
 * Horizontal bar view that fills a rectangle from the left edge in proportion to a progress value
 * from 0 to 100, and redraws whenever setProgress is called.
 */
package com.valletro.game.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View{

    private Paint paint;

    private int progress;// 当前进度
    private int width;// 视图的宽
    private int height;// 视图的高

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors delegate here, so the paint is always set up before any draw.
     */
    public ProgressView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initPaint();
    }

    private void initPaint() {
        // 初始化画笔
        paint = new Paint();
        paint.setDither(true); // 防抖动
        paint.setAntiAlias(true); // 抗锯齿
        paint.setStrokeWidth(10);
        paint.setColor(Color.RED);
    }

    /**
     * Fill width is width*progress/100 in integer math: width 300 and progress 40 give 12000/100 =
     * 120 pixels. Multiplying first keeps small fractions from rounding down to 0.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制一个矩形，根据当前的宽以及高，根据当前的进度计算出绘制位置的区域。
        canvas.drawRect(0,0,width*progress/100, height,paint);
        super.onDraw(canvas);
    }

    /**
     * Does not invalidate, so a new color appears on the next redraw, for example after
     * setProgress.
     */
    public void setColor(int color){
        paint.setColor(color);
    }
    /**
     * 设置进度条进度
     * @param num 进度（0-100）
     */
    public void setProgress(int num){
        // Not clamped: values above 100 fill past the view's width, and negative values give a
        // right edge left of 0.
        progress = num;
        // 刷新视图
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Stored for onDraw; both stay 0 until the first layout, so nothing is filled before then.
        width = w;
        height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
