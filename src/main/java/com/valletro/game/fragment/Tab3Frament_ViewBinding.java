package com.valletro.game.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.c;

import com.valletro.game.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Tab3Frament_ViewBinding implements Unbinder {
  public Tab3Frament_ViewBinding(Tab3Frament target, View view) {
    target.list = c.c(view, R.id.list, "field 'list'", RecyclerView.class);
    target.topbar = c.c(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }
}
