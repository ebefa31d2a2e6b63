package com.valletro.game.activty;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valletro.game.R;
import com.valletro.game.ViewIds;
import com.valletro.game.ad.AdActivity;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;
import java.util.Random;

public final class ShaiziActivity extends AdActivity {
    /**
     * Created lazily on the first lookup and keyed by the boxed view id.
     */
    private HashMap viewCache;

    /**
     * Gives RollEndAction, in the same package, access to the private showDice.
     */
    public static final void showFaceFromTask(ShaiziActivity activity, int count) {
        activity.showDice(count);
    }

    public static final void rollDiceFromClick(ShaiziActivity activity) {
        activity.rollDice();
    }

    // Shows the first "count" dice views, each with a random face
    private final void showDice(int count) {
        Integer[] integers = {R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6};
        ImageView lastView;
        Integer lastFace;
        // A count outside 1..5 returns without showing anything, so the dice that rollDice hid
        // stay hidden.
        if (count != 1) {
            if (count != 2) {
                if (count != 3) {
                    if (count != 4) {
                        if (count != 5) {
                            return;
                        }
                        int s1Id = ViewIds.s1;
                        ImageView s1View = (ImageView) findViewCached(s1Id);
                        s1View.setVisibility(0);
                        int s2Id = ViewIds.s2;
                        ImageView s2View = (ImageView) findViewCached(s2Id);
                        s2View.setVisibility(0);
                        int s3Id = ViewIds.s3;
                        ImageView s3View = (ImageView) findViewCached(s3Id);
                        s3View.setVisibility(0);
                        int s5Id = ViewIds.s5;
                        ImageView s5View = (ImageView) findViewCached(s5Id);
                        s5View.setVisibility(0);
                        int s4Id = ViewIds.s4;
                        ImageView s4View = (ImageView) findViewCached(s4Id);
                        s4View.setVisibility(0);
                        ImageView s1Face = (ImageView) findViewCached(s1Id);
                        s1Face.setImageResource(integers[new Random().nextInt(6)]);
                        ImageView s2Face = (ImageView) findViewCached(s2Id);
                        s2Face.setImageResource(integers[new Random().nextInt(6)]);
                        ImageView s3Face = (ImageView) findViewCached(s3Id);
                        s3Face.setImageResource(integers[new Random().nextInt(6)]);
                        ImageView s5Face = (ImageView) findViewCached(s5Id);
                        s5Face.setImageResource(integers[new Random().nextInt(6)]);
                        lastView = (ImageView) findViewCached(s4Id);
                        lastFace = integers[new Random().nextInt(6)];
                    } else {
                        // Four dice use s1, s2, s4 and s5, so s3 stays hidden.
                        int s1Id = ViewIds.s1;
                        ImageView s1View = (ImageView) findViewCached(s1Id);
                        s1View.setVisibility(0);
                        int s2Id = ViewIds.s2;
                        ImageView s2View = (ImageView) findViewCached(s2Id);
                        s2View.setVisibility(0);
                        int s5Id = ViewIds.s5;
                        ImageView s5View = (ImageView) findViewCached(s5Id);
                        s5View.setVisibility(0);
                        int s4Id = ViewIds.s4;
                        ImageView s4View = (ImageView) findViewCached(s4Id);
                        s4View.setVisibility(0);
                        ImageView s1Face = (ImageView) findViewCached(s1Id);
                        s1Face.setImageResource(integers[new Random().nextInt(6)]);
                        ImageView s2Face = (ImageView) findViewCached(s2Id);
                        s2Face.setImageResource(integers[new Random().nextInt(6)]);
                        ImageView s5Face = (ImageView) findViewCached(s5Id);
                        s5Face.setImageResource(integers[new Random().nextInt(6)]);
                        lastView = (ImageView) findViewCached(s4Id);
                        lastFace = integers[new Random().nextInt(6)];
                    }
                } else {
                    int s1Id = ViewIds.s1;
                    ImageView s1View = (ImageView) findViewCached(s1Id);
                    s1View.setVisibility(0);
                    int s2Id = ViewIds.s2;
                    ImageView s2View = (ImageView) findViewCached(s2Id);
                    s2View.setVisibility(0);
                    int s3Id = ViewIds.s3;
                    ImageView s3View = (ImageView) findViewCached(s3Id);
                    s3View.setVisibility(0);
                    ImageView s1Face = (ImageView) findViewCached(s1Id);
                    s1Face.setImageResource(integers[new Random().nextInt(6)]);
                    ImageView s2Face = (ImageView) findViewCached(s2Id);
                    s2Face.setImageResource(integers[new Random().nextInt(6)]);
                    lastView = (ImageView) findViewCached(s3Id);
                    lastFace = integers[new Random().nextInt(6)];
                }
            } else {
                int s1Id = ViewIds.s1;
                ImageView s1View = (ImageView) findViewCached(s1Id);
                s1View.setVisibility(0);
                int s2Id = ViewIds.s2;
                ImageView s2View = (ImageView) findViewCached(s2Id);
                s2View.setVisibility(0);
                ImageView s1Face = (ImageView) findViewCached(s1Id);
                s1Face.setImageResource(integers[new Random().nextInt(6)]);
                lastView = (ImageView) findViewCached(s2Id);
                lastFace = integers[new Random().nextInt(6)];
            }
        } else {
            int s1Id = ViewIds.s1;
            ImageView s1View = (ImageView) findViewCached(s1Id);
            s1View.setVisibility(0);
            lastView = (ImageView) findViewCached(s1Id);
            lastFace = integers[new Random().nextInt(6)];
        }
        // Every branch leaves its last die for this step, so that face is set once, after the
        // branch.
        lastView.setImageResource(lastFace);
    }

    // Hides the dice, plays the rolling animation and shows the result after a delay
    private final void rollDice() {
        ImageView s1View = (ImageView) findViewCached(ViewIds.s1);
        // 8 is View.GONE. All five dice are hidden first so that a smaller count does not leave
        // dice from the previous roll on screen.
        s1View.setVisibility(8);
        ImageView s2View = (ImageView) findViewCached(ViewIds.s2);
        s2View.setVisibility(8);
        ImageView s3View = (ImageView) findViewCached(ViewIds.s3);
        s3View.setVisibility(8);
        ImageView s4View = (ImageView) findViewCached(ViewIds.s4);
        s4View.setVisibility(8);
        ImageView s5View = (ImageView) findViewCached(ViewIds.s5);
        s5View.setVisibility(8);
        Ref.IntRef count = new Ref.IntRef();
        TextView countView = (TextView) findViewCached(ViewIds.tvCount);
        // Non-numeric text throws NumberFormatException here.
        count.element = Integer.parseInt(countView.getText().toString());
        Integer[] integers = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5};
        int gifId = ViewIds.ivGif;
        ImageView gifView = (ImageView) findViewCached(gifId);
        gifView.setVisibility(0);
        // The pre-decrement turns the count into an index, so count 3 loads dice3 at index 2.
        // RollEndAction increments the count back to 3 before showing the dice, so both steps must
        // change together.
        Glide.with(activity).load(integers[--count.element]).into((ImageView) findViewCached(gifId));
        // The IntRef is shared with the task, so the task sees the decremented value. The result
        // appears only after the task's delay.
        new Thread(new RollTask(this, count)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shaizi;
    }

    @Override
    protected void initData() {
        int topBarId = ViewIds.topBar;
        ((QMUITopBarLayout) findViewCached(topBarId)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShaiziActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(topBarId)).setTitle("骰子决定");
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnJian)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShaiziActivity activity = ShaiziActivity.this;
                int countId = ViewIds.tvCount;
                TextView countView = (TextView) activity.findViewCached(countId);
                // There is no lower bound here. The text watcher disables this button once the
                // count reaches 1.
                int parseInt = Integer.parseInt(countView.getText().toString());
                TextView countView2 = (TextView) ShaiziActivity.this.findViewCached(countId);
                countView2.setText(String.valueOf(parseInt - 1));
            }
        });
        ((QMUIAlphaImageButton) findViewCached(ViewIds.btnJia)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShaiziActivity activity = ShaiziActivity.this;
                int countId = ViewIds.tvCount;
                TextView countView = (TextView) activity.findViewCached(countId);
                int parseInt = Integer.parseInt(countView.getText().toString());
                TextView countView2 = (TextView) ShaiziActivity.this.findViewCached(countId);
                countView2.setText(String.valueOf(parseInt + 1));
            }
        });
        ((TextView) findViewCached(ViewIds.tvCount)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs only when the text changes. Minus stays enabled only above 1 and plus
                // only below 5, which keeps the count in the 1..5 range that showDice and the gif
                // array handle.
                TextView countView = (TextView) ShaiziActivity.this.findViewCached(ViewIds.tvCount);
                int parseInt = Integer.parseInt(countView.getText().toString());
                QMUIAlphaImageButton btnJian = (QMUIAlphaImageButton) ShaiziActivity.this.findViewCached(ViewIds.btnJian);
                btnJian.setEnabled(parseInt > 1);
                QMUIAlphaImageButton btnJia = (QMUIAlphaImageButton) ShaiziActivity.this.findViewCached(ViewIds.btnJia);
                btnJia.setEnabled(parseInt < 5);
            }
        });
        ((QMUIAlphaTextView) findViewCached(ViewIds.btnRoll)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShaiziActivity.rollDiceFromClick(ShaiziActivity.this);
            }
        });
        showBanner((FrameLayout) findViewCached(ViewIds.adContainer));
    }

    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null result is stored too, but it reads as a miss, so the view is looked up again on
        // the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
