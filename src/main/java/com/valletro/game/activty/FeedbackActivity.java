/*
 * Feedback form. initData sets the top bar title and adds a back button that finishes the screen.
 * The submit button, wired by its binding, shows a banner and a success tip, clears the text box
 * and closes the screen.
 */
package com.valletro.game.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.valletro.game.R;
import com.valletro.game.ad.AdActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends AdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.etContent)
    EditText etContent;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        this.finish();
    }


    @OnClick({R.id.btnSubmit})
    public void onViewClick(View view) {
        // The banner is shown on each click rather than in initData.
        showBanner(bannerView);
        // The tip is anchored on the text box before finish is called. The entered text is cleared
        // without being read in this method.
        switch (view.getId()) {
            case R.id.btnSubmit:
                showSuccessTip(etContent, "提交成功");
                etContent.setText("");
                finish();
                break;

        }
    }
}
