/*
 * Binds WalletFragment's card, text and layout fields to views found by id under a given root
 * view, and clears them again on unbind. The constructor fills all seventeen fields at once, and
 * unbind nulls the same seventeen fields. unbind works only once per instance because it drops its
 * target reference first.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draviria.deliverymanapplication.R;

public class WalletFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind and null afterwards; that null is how a second unbind is
   * detected.
   */
  private WalletFragment target;

  @UiThread
  public WalletFragment_ViewBinding(WalletFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent under
    // source or its view has a different class. The layout must therefore contain every id below
    // with the declared type.
    target.card1 = Utils.findRequiredViewAsType(source, R.id.card1, "field 'card1'", CardView.class);
    target.card2 = Utils.findRequiredViewAsType(source, R.id.card2, "field 'card2'", CardView.class);
    target.card3 = Utils.findRequiredViewAsType(source, R.id.card3, "field 'card3'", CardView.class);
    target.card4 = Utils.findRequiredViewAsType(source, R.id.card4, "field 'card4'", CardView.class);
    target.card5 = Utils.findRequiredViewAsType(source, R.id.card5, "field 'card5'", CardView.class);
    target.card6 = Utils.findRequiredViewAsType(source, R.id.card6, "field 'card6'", CardView.class);
    target.tv_promo_code_discount = Utils.findRequiredViewAsType(source, R.id.tv_promo_code_discount, "field 'tv_promo_code_discount'", TextView.class);
    target.tv_cash_discount = Utils.findRequiredViewAsType(source, R.id.tv_cash_discount, "field 'tv_cash_discount'", TextView.class);
    target.tv_customer_discount = Utils.findRequiredViewAsType(source, R.id.tv_customer_discount, "field 'tv_customer_discount'", TextView.class);
    target.tv_company_comission = Utils.findRequiredViewAsType(source, R.id.tv_company_comission, "field 'tv_company_comission'", TextView.class);
    target.tv_total_customer_balance = Utils.findRequiredViewAsType(source, R.id.tv_total_customer_balance, "field 'tv_total_customer_balance'", TextView.class);
    target.tv_canel_order_tax = Utils.findRequiredViewAsType(source, R.id.tv_canel_order_tax, "field 'tv_canel_order_tax'", TextView.class);
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    target.tv_remider_collect_order = Utils.findRequiredViewAsType(source, R.id.tv_remider_collect_order, "field 'tv_remider_collect_order'", TextView.class);
    target.tv_excess_collection_of_ordres = Utils.findRequiredViewAsType(source, R.id.tv_excess_collection_of_ordres, "field 'tv_excess_collection_of_ordres'", TextView.class);
    target.tv_payment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'tv_payment'", TextView.class);
    target.linear_payment = Utils.findRequiredViewAsType(source, R.id.linear_payment, "field 'linear_payment'", LinearLayout.class);
  }

  /**
   * CallSuper requires any overriding subclass to call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    WalletFragment target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the fragment's references to the views, so they can no longer be
    // reached through it after unbind.
    target.card1 = null;
    target.card2 = null;
    target.card3 = null;
    target.card4 = null;
    target.card5 = null;
    target.card6 = null;
    target.tv_promo_code_discount = null;
    target.tv_cash_discount = null;
    target.tv_customer_discount = null;
    target.tv_company_comission = null;
    target.tv_total_customer_balance = null;
    target.tv_canel_order_tax = null;
    target.tv_wallet = null;
    target.tv_remider_collect_order = null;
    target.tv_excess_collection_of_ordres = null;
    target.tv_payment = null;
    target.linear_payment = null;
  }
}
