/*
 * About screen that sets the top bar title, adds a right-hand image button that closes the screen,
 * and shows a fixed version label.
 */
package com.valletro.game.activty;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valletro.game.R;
import com.valletro.game.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @BindView(R.id.version)
    TextView version;

    @Override
    protected int getLayoutId() {
        return R.layout.about_ui;
    }

    @Override
    protected void initData() {
        topBar.setTitle("关于我们");
        topBar.addRightImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn).setOnClickListener(this::onBackClick);
        // The version text is a fixed literal and is not read from the package info.
        this.version.setText("V1.2");
    }

    private void onBackClick(View view){
        this.finish();
    }
}
