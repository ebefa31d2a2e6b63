/*
 * Home tab screen built on AdFragment: it supplies its layout id and sets a fixed title on the top
 * bar, which HomeFrament_ViewBinding assigns.
 */
package com.valletro.game.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valletro.game.R;
import com.valletro.game.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeFrament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.list)
    RecyclerView list;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        // Dereferences topbar, so the binding constructor must already have assigned it, or this
        // throws a NullPointerException.
        topbar.setTitle("首页");
    }

    @Override
    protected void initData() {
    }


}
