/*
 * Lets the user pick one to five dice with minus and plus buttons, then rolls them. A roll click
 * hides the old dice, plays the matching rolling image with Glide and starts a RollTask, which
 * after four seconds posts RollEndAction to show random faces. The chosen count lives only in the
 * tvCount text. It is passed along in a shared IntRef, which rollDice decrements to an index and
 * RollEndAction increments back. Views are reached through findViewCached, which stores each
 * findViewById result by id.
 */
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
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import kotlin.jvm.internal.Ref;

import java.util.HashMap;
import java.util.Random;

public final class ShaiziActivity extends AdActivity {
    /**
     * Map from view id to the view found for it, created on first use and filled by
     * findViewCached.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Package entry point that lets RollEndAction reach the private showDice.
     */
    public static final void showFaceFromTask(ShaiziActivity activity, int count) {
        activity.showDice(count);
    }

    /**
     * Forwards a roll button click to the private rollDice.
     */
    public static final void rollDiceFromClick(ShaiziActivity activity) {
        activity.rollDice();
    }

    // Shows the first "count" dice views, each with a random face
    private final void showDice(int count) {
        // An index from nextInt(6), in the range 0 to 5, picks one of these six face images. Each
        // die draws its own index, so faces can repeat.
        Integer[] faces = {R.mipmap.s1, R.mipmap.s2, R.mipmap.s3, R.mipmap.s4, R.mipmap.s5, R.mipmap.s6};
        ImageView lastView;
        Integer lastFace;
        // Counts other than 1 to 5 fall through to the early return and show nothing. Each branch
        // makes its dice visible and sets every face but the last. It leaves the last view and
        // face for the shared call after the chain.
        if (count != 1) {
            if (count != 2) {
                if (count != 3) {
                    if (count != 4) {
                        if (count != 5) {
                            return;
                        }
                        findViewCached(ViewIds.s1).setVisibility(View.VISIBLE);
                        findViewCached(ViewIds.s2).setVisibility(View.VISIBLE);
                        findViewCached(ViewIds.s3).setVisibility(View.VISIBLE);
                        findViewCached(ViewIds.s5).setVisibility(View.VISIBLE);
                        findViewCached(ViewIds.s4).setVisibility(View.VISIBLE);
                        ((ImageView) findViewCached(ViewIds.s1)).setImageResource(faces[new Random().nextInt(6)]);
                        ((ImageView) findViewCached(ViewIds.s2)).setImageResource(faces[new Random().nextInt(6)]);
                        ((ImageView) findViewCached(ViewIds.s3)).setImageResource(faces[new Random().nextInt(6)]);
                        ((ImageView) findViewCached(ViewIds.s5)).setImageResource(faces[new Random().nextInt(6)]);
                        lastView = (ImageView) findViewCached(ViewIds.s4);
                        lastFace = faces[new Random().nextInt(6)];
                    } else {
                        // With four dice the views used are s1, s2, s5 and s4, so s3 stays hidden.
                        findViewCached(ViewIds.s1).setVisibility(View.VISIBLE);
                        findViewCached(ViewIds.s2).setVisibility(View.VISIBLE);
                        findViewCached(ViewIds.s5).setVisibility(View.VISIBLE);
                        findViewCached(ViewIds.s4).setVisibility(View.VISIBLE);
                        ((ImageView) findViewCached(ViewIds.s1)).setImageResource(faces[new Random().nextInt(6)]);
                        ((ImageView) findViewCached(ViewIds.s2)).setImageResource(faces[new Random().nextInt(6)]);
                        ((ImageView) findViewCached(ViewIds.s5)).setImageResource(faces[new Random().nextInt(6)]);
                        lastView = (ImageView) findViewCached(ViewIds.s4);
                        lastFace = faces[new Random().nextInt(6)];
                    }
                } else {
                    findViewCached(ViewIds.s1).setVisibility(View.VISIBLE);
                    findViewCached(ViewIds.s2).setVisibility(View.VISIBLE);
                    findViewCached(ViewIds.s3).setVisibility(View.VISIBLE);
                    ((ImageView) findViewCached(ViewIds.s1)).setImageResource(faces[new Random().nextInt(6)]);
                    ((ImageView) findViewCached(ViewIds.s2)).setImageResource(faces[new Random().nextInt(6)]);
                    lastView = (ImageView) findViewCached(ViewIds.s3);
                    lastFace = faces[new Random().nextInt(6)];
                }
            } else {
                findViewCached(ViewIds.s1).setVisibility(View.VISIBLE);
                findViewCached(ViewIds.s2).setVisibility(View.VISIBLE);
                ((ImageView) findViewCached(ViewIds.s1)).setImageResource(faces[new Random().nextInt(6)]);
                lastView = (ImageView) findViewCached(ViewIds.s2);
                lastFace = faces[new Random().nextInt(6)];
            }
        } else {
            findViewCached(ViewIds.s1).setVisibility(View.VISIBLE);
            lastView = (ImageView) findViewCached(ViewIds.s1);
            lastFace = faces[new Random().nextInt(6)];
        }
        // Sets the last die picked by whichever branch ran; this line is reached only for counts 1
        // to 5.
        lastView.setImageResource(lastFace);
    }

    // Hides the dice, plays the rolling animation and shows the result after a delay
    private final void rollDice() {
        // All five dice are hidden first so that a smaller count does not leave dice from the
        // previous roll on screen.
        findViewCached(ViewIds.s1).setVisibility(View.GONE);
        findViewCached(ViewIds.s2).setVisibility(View.GONE);
        findViewCached(ViewIds.s3).setVisibility(View.GONE);
        findViewCached(ViewIds.s4).setVisibility(View.GONE);
        findViewCached(ViewIds.s5).setVisibility(View.GONE);
        Ref.IntRef count = new Ref.IntRef();
        // Parses the displayed count, and text that is not an integer makes parseInt throw
        // NumberFormatException. The holder object is shared with RollTask and RollEndAction, so a
        // change made by one of them is seen by the others.
        count.element = Integer.parseInt(((TextView) findViewCached(ViewIds.tvCount)).getText().toString());
        Integer[] rollImages = {R.drawable.dice1, R.drawable.dice2, R.drawable.dice3, R.drawable.dice4, R.drawable.dice5};
        findViewCached(ViewIds.ivGif).setVisibility(View.VISIBLE);
        // The predecrement turns the count into an index, so counts 1 to 5 pick dice1 to dice5 and
        // any other count fails the array access. Example: count 3 becomes 2 and loads dice3, then
        // RollEndAction's increment makes it 3 again before showDice(3).
        Glide.with(activity).load(rollImages[--count.element]).into((ImageView) findViewCached(ViewIds.ivGif));
        // The wait runs off the UI thread so the animation keeps playing, and RollTask posts the
        // result back.
        new Thread(new RollTask(this, count)).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shaizi;
    }

    @Override
    protected void initData() {
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShaiziActivity.this.finish();
            }
        });
        ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("骰子决定");
        findViewCached(ViewIds.btnJian).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Minus and plus rewrite tvCount. That fires the watcher below, which enables or
                // disables both buttons.
                int current = Integer.parseInt(((TextView) findViewCached(ViewIds.tvCount)).getText().toString());
                ((TextView) findViewCached(ViewIds.tvCount)).setText(String.valueOf(current - 1));
            }
        });
        findViewCached(ViewIds.btnJia).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                int current = Integer.parseInt(((TextView) findViewCached(ViewIds.tvCount)).getText().toString());
                ((TextView) findViewCached(ViewIds.tvCount)).setText(String.valueOf(current + 1));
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
                // Re-reads the view text instead of using s. Minus stays enabled only above 1 and
                // plus only below 5, which keeps clicks within the 1 to 5 range that rollDice and
                // showDice need. Example: at 5, plus turns off and minus stays on. Until the first
                // change, the buttons keep their state from the layout.
                int current = Integer.parseInt(((TextView) findViewCached(ViewIds.tvCount)).getText().toString());
                findViewCached(ViewIds.btnJian).setEnabled(current > 1);
                findViewCached(ViewIds.btnJia).setEnabled(current < 5);
            }
        });
        findViewCached(ViewIds.btnRoll).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ShaiziActivity.rollDiceFromClick(ShaiziActivity.this);
            }
        });
        // Passes the ad frame to the inherited showBanner.
        showBanner((FrameLayout) findViewCached(ViewIds.adContainer));
    }

    /**
     * Returns the stored view for the id and calls findViewById only on a miss. A null result is
     * stored too, but get returns null for it, so that id is looked up again on each call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
