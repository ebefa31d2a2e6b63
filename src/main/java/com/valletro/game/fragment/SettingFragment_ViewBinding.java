package com.valletro.game.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.valletro.game.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(SettingFragment target, View view) {
    // One local is reused for every view. Each id listed in @OnClick gets its own listener, and
    // all of them forward to viewClick, which tells them apart by id.
    View view1;
    view1 = c.b(view, R.id.feedback, "method 'viewClick'");
    view1.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.viewClick(v);
      }
    });
    view1 = c.b(view, R.id.policy, "method 'viewClick'");
    view1.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.viewClick(v);
      }
    });
    view1 = c.b(view, R.id.layoutPrivacy, "method 'viewClick'");
    view1.setOnClickListener(new b() {
      @Override
      public void a(View v) {
        target.viewClick(v);
      }
    });
  }
}
