/*
 * Wires three buttons in a HomeFragment layout to its clickLogin, clickMore and clickWebsite
 * methods, keeping each view so that unbind can detach the listeners and drop the fragment
 * reference.
 */
package com.lorreria;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View view2131296293;

  private View view2131296294;

  private View view2131296295;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the method in its message,
    // so a layout missing any of these buttons fails at bind time.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'clickLogin'");
    view2131296293 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call the
    // fragment method twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'clickMore'");
    view2131296294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_website, "method 'clickWebsite'");
    view2131296295 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWebsite();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws; the views are kept only so their listeners can be cleared here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296293.setOnClickListener(null);
    view2131296293 = null;
    view2131296294.setOnClickListener(null);
    view2131296294 = null;
    view2131296295.setOnClickListener(null);
    view2131296295 = null;
  }
}
