/*
 * Connects the fragment's single list field to the card_list view when ButterKnife.bind runs, and
 * sets it back to null on unbind. The lookup fails if the id is missing or the view is not a
 * RecyclerView. A second unbind throws because target is already cleared.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draviria.deliverymanapplication.R;

public class ShowAllMyOrdersFragment_ViewBinding implements Unbinder {
  private ShowAllMyOrdersFragment target;

  @UiThread
  public ShowAllMyOrdersFragment_ViewBinding(ShowAllMyOrdersFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowAllMyOrdersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
