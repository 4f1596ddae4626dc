/*
 * Fills a SoundAdapter.SoundHolder's title, play, time and viewProgress fields from its row view,
 * and clears them again on unbind.
 */
package com.lorreria;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SoundAdapter$SoundHolder_ViewBinding implements Unbinder {
  private SoundAdapter.SoundHolder target;

  @UiThread
  public SoundAdapter$SoundHolder_ViewBinding(SoundAdapter.SoundHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found is not of the given
    // class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title_sound, "field 'title'", TextView.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play_sound, "field 'play'", ImageView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time_sound, "field 'time'", TextView.class);
    target.viewProgress = Utils.findRequiredViewAsType(source, R.id.viewProgress, "field 'viewProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the fields be nulled after the target reference is cleared; unbinding
    // twice throws.
    SoundAdapter.SoundHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.play = null;
    target.time = null;
    target.viewProgress = null;
  }
}
