/*
 * Second tab screen built on AdFragment: it names its layout and sets a fixed title on the top
 * bar, which Tab2Frament_ViewBinding assigns.
 */
package com.valletro.game.fragment;

import butterknife.BindView;

import com.valletro.game.R;
import com.valletro.game.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab2Frament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("明星");
    }

    @Override
    protected void initData() {

    }

}
