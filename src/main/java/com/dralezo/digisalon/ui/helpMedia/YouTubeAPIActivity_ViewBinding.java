/*
 * Binds the four views that YouTubeAPIActivity marks with @BindView, and clears them again on
 * unbind. Each view is looked up by id in a source view and assigned, typed, to the activity's
 * field. The object is the Unbinder that setUnBinder returns from ButterKnife.bind.
 */
package com.dralezo.digisalon.ui.helpMedia;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralezo.digisalon.R;

public class YouTubeAPIActivity_ViewBinding implements Unbinder {
  private YouTubeAPIActivity target;

  public YouTubeAPIActivity_ViewBinding(YouTubeAPIActivity target) {
    // Without an explicit source, lookups start from the window's decor view, so the content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public YouTubeAPIActivity_ViewBinding(YouTubeAPIActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here instead of
    // leaving a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerViewYoutube = Utils.findRequiredViewAsType(source, R.id.rv_youtube, "field 'recyclerViewYoutube'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.constraintLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'constraintLayoutEmpty'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    YouTubeAPIActivity target = this.target;
    // unbind may run only once; a second call throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerViewYoutube = null;
    target.swipeRefreshLayout = null;
    target.constraintLayoutEmpty = null;
  }
}
