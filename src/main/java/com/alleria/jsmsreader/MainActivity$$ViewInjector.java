/*
 * Binds MainActivity's toolbar and frame container fields from the inflated layout for
 * ButterKnife, and clears both again on reset. findRequiredView fails with the quoted field
 * description when an id is absent, and castView converts each view to its field's declared type.
 */
package com.alleria.jsmsreader;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class MainActivity$$ViewInjector<T extends MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.frame_container, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_container, "field 'frameLayout'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.frameLayout = null;
  }
}
