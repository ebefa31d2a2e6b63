/*
 * Shows a consent dialog whose message links to two documents and whose agree and disagree buttons
 * report to a PrivacyListener. showIfFirstRun reads the "first" flag from the "LuckyPrivacy"
 * preferences, which is true when unset, and shows the dialog only in that case. Showing runs
 * onCreate, which inflates the layout, finds the views, builds the linked text and wires the
 * buttons. Only agreeing writes false to the flag, so after a disagree the next showIfFirstRun
 * call shows the dialog again.
 */
package com.valletro.game.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valletro.game.R;
import com.valletro.game.activty.PrivacyActivity;

public class PrivacyDialog extends Dialog {
    /**
     * Must be non-null: both button handlers call it without a check.
     */
    public PrivacyListener listener;
    private ImageView positiveButton;
    private ImageView negativeButton;
    private TextView messageView;

    public PrivacyDialog(@NonNull Context context,PrivacyListener listener) {
        super(context,R.style.CustomDialog);
        this.listener = listener;
    }

    private void bindListeners() {
        positiveButton.setOnClickListener(this::onAgreeClick);
        negativeButton.setOnClickListener(this::onDisagreeClick);
    }

    /**
     * Builds the message with two clickable ranges, each colored purple; applyLinks later replaces
     * this text with its own spans.
     */
    private void initViews() {
        negativeButton = findViewById(R.id.negtive);
        positiveButton = findViewById(R.id.positive);
        messageView = findViewById(R.id.message);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");

        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.launch(getContext(),1);
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.launch(getContext(),0);
            }
        };
        // The offsets count characters of the fixed text: 9 to 13 (end exclusive) covers indexes 9
        // to 12, the four characters inside the first pair of 《》 marks, and 16 to 20 covers the
        // four inside the second pair. Any edit to the text means moving these offsets.
        spannableStringBuilder.setSpan(protocolSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(policySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(spannableStringBuilder);
        //设置成紫色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        ForegroundColorSpan mForegroundColorSpan = new ForegroundColorSpan(Color.parseColor("#7A46FF"));
        spannableStringBuilder.setSpan(mForegroundColorSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(foregroundColorSpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //记得要加上这个，不然点击事件没用
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannableStringBuilder);
    }

    private void onAgreeClick(View view) {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The flag is stored before the listener runs, so the listener already sees it cleared.
        getContext().getSharedPreferences("LuckyPrivacy",Context.MODE_PRIVATE).edit().putBoolean("first",false).apply();
        listener.onAgree();
        dismiss();
    }
    private void onDisagreeClick(View view) {
        // Leaves the flag unset, so the next showIfFirstRun shows the dialog again.
        listener.onDisagree();
        dismiss();
    }

    /**
     * Sets the final message text with the same ranges and targets as initViews. Here each span's
     * updateDrawState paints it purple with no underline or shadow, which replaces the default
     * link look.
     */
    private void applyLinks(){
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append("请您先阅读并了解《用户协议》和《隐私政策》我们将严格按照上述协议为您提供服务，保护您的信息安全，点击“同意”即表示您已阅读并同意全部条款，可以继续使用我们的产品和服务。");
        ClickableSpan protocolSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.launch(getContext(),1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#7A46FF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        ClickableSpan policySpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.launch(getContext(),0);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#7A46FF"));
                ds.setUnderlineText(false);
                ds.clearShadowLayer();
            }
        };
        spannableStringBuilder.setSpan(protocolSpan, 9, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(policySpan, 16, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setMovementMethod(LinkMovementMethod.getInstance());
        messageView.setText(spannableStringBuilder);
    }

    /**
     * Returns whether the dialog was shown. A false result means the user already agreed and no
     * listener callback will follow.
     */
    public static boolean showIfFirstRun(Context context,PrivacyDialog.PrivacyListener privacyListener) {
        boolean first = context.getSharedPreferences("LuckyPrivacy",Context.MODE_PRIVATE).getBoolean("first",true);
        if(first){
            new PrivacyDialog(context,privacyListener).show();
        }
        return first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy);
        setCanceledOnTouchOutside(false);
        // With both cancel paths off, the back key and outside taps cannot close it, so the user
        // can end it only with a button, which always calls onAgree or onDisagree.
        setCancelable(false);
        initViews();
        // Runs after initViews because it needs messageView; its text replaces the one initViews
        // set.
        applyLinks();
        bindListeners();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so messageView exists when applyLinks
        // rebuilds the text. Calling applyLinks before it would hit a null view the first time.
        super.show();
        applyLinks();
    }

    /**
     * Receives the user's choice: each button tap calls exactly one of these, and then the dialog
     * is dismissed.
     */
    public interface PrivacyListener{
        void onAgree();
        void onDisagree();
    }
}
