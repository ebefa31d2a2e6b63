/*
 * Simple alert dialog showing a title and a message with one button that dismisses it; showMessage
 * builds and shows one in a single call.
 */
package com.valletro.game.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.valletro.game.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

public class MessageDialog extends Dialog {

    private String title;
    private String message;
    /**
     * Only stores the texts; they go into views in onCreate, once the layout exists.
     */
    public MessageDialog(@NonNull Context context,String title,String message) {
        super(context,R.style.CustomDialog);
        this.title = title;
        this.message = message;
    }

    private void initViews() {
        QMUIAlphaImageButton positiveButton = findViewById(R.id.positive);
        TextView titleView = findViewById(R.id.title);
        TextView messageView = findViewById(R.id.message);
        titleView.setText(title);
        messageView.setText(message);
        positiveButton.setOnClickListener(this::onOkClick);
    }

    private void onOkClick(View view) {
        dismiss();
    }

    public static void showMessage(Context context, String title,String message){
        new MessageDialog(context,title,message).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since findViewById searches this content.
        setContentView(R.layout.result_dialog_layout);
        // Outside taps are ignored, but setCancelable keeps its default, so the back key can still
        // close it.
        setCanceledOnTouchOutside(false);
        initViews();
    }

    @Override
    public void show() {
        super.show();
    }
}
