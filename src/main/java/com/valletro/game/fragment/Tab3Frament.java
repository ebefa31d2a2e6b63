/*
 * Third tab screen on AdFragment: it declares its layout and sets a fixed top bar title. Its list
 * and topbar fields are filled by Tab3Frament_ViewBinding, and initViews needs topbar set.
 */
package com.valletro.game.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valletro.game.R;
import com.valletro.game.ad.AdFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament extends AdFragment {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab3;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("壁纸");
    }

    @Override
    protected void initData() {
    }

}
