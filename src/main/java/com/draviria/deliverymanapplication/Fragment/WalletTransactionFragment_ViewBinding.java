/*
 * Binds WalletTransactionFragment's history list and total label to their views by id. unbind
 * clears both fields and throws if it is called a second time.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draviria.deliverymanapplication.R;

public class WalletTransactionFragment_ViewBinding implements Unbinder {
  private WalletTransactionFragment target;

  @UiThread
  public WalletTransactionFragment_ViewBinding(WalletTransactionFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has a different type, so layout
    // mismatches show up as soon as the fragment binds.
    target.wallet_history_recycle = Utils.findRequiredViewAsType(source, R.id.wallet_history_recycle, "field 'wallet_history_recycle'", RecyclerView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTransactionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallet_history_recycle = null;
    target.tv_total = null;
  }
}
