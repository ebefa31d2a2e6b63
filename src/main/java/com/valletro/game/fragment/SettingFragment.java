/*
 * Settings screen with three tappable rows: two open PrivacyActivity with different arguments and
 * one opens FeedbackActivity. SettingFragment_ViewBinding routes all three clicks to viewClick.
 */
package com.valletro.game.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.valletro.game.R;
import com.valletro.game.activty.FeedbackActivity;
import com.valletro.game.activty.PrivacyActivity;
import com.valletro.game.base.BaseFragment;

public class SettingFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {

    }

    @OnClick({R.id.feedback,R.id.policy,R.id.layoutPrivacy})
    public void viewClick(View view) {
        // Dispatches on the tapped view's id; an id not listed here does nothing.
        switch (view.getId()){
            case R.id.policy:
                // Passes 1, the same value PrivacyDialog's first inline link passes, while
                // layoutPrivacy below passes 0 like its second link.
                PrivacyActivity.launch(getContext(),1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.launch(getContext(),0);
                break;
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
        }
    }
}
