/*
 * Connects the fragment's three view fields to their views in the inflated layout when
 * ButterKnife.bind runs, and sets them back to null on unbind. Each lookup fails if its id is
 * missing or the view has the wrong type. unbind may run only once, because it clears target.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draviria.deliverymanapplication.R;

public class SalonNotificationsFragment_ViewBinding implements Unbinder {
  private SalonNotificationsFragment target;

  @UiThread
  public SalonNotificationsFragment_ViewBinding(SalonNotificationsFragment target, View source) {
    this.target = target;

    target.shimmer_recycler_view_salon_service = Utils.findRequiredViewAsType(source, R.id.shimmer_recycler_view_salon_service, "field 'shimmer_recycler_view_salon_service'", RecyclerView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.swipe_container_salon_service = Utils.findRequiredViewAsType(source, R.id.swipe_container_salon_service, "field 'swipe_container_salon_service'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SalonNotificationsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shimmer_recycler_view_salon_service = null;
    target.tv_empty = null;
    target.swipe_container_salon_service = null;
  }
}
