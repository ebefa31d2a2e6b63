/*
 * Attaches a click listener to each of the feedback, policy and layoutPrivacy views, and every one
 * forwards to SettingFragment.viewClick, which tells them apart by id.
 */
package com.valletro.game.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valletro.game.R;

public class SettingFragment_ViewBinding implements Unbinder {
  public SettingFragment_ViewBinding(SettingFragment target, View view) {
    View view1;
    // view1 is reused for each lookup; a missing view throws, and the quoted method name goes into
    // the error message.
    view1 = Utils.findRequiredView(view, R.id.feedback, "method 'viewClick'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not start two activities.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.policy, "method 'viewClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.layoutPrivacy, "method 'viewClick'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.viewClick(v);
      }
    });
  }

  /**
   * Listeners are not removed here, so they keep referencing the target after unbind.
   */
  @Override
  public void unbind() {
  }
}
