/*
 * Connects HomeFragment's view fields to the views in its layout and can release them again. The
 * constructor finds each view by id in source and writes it into the matching field of target.
 * unbind nulls those same fields and drops target. Each binding works only once: a second unbind
 * throws, so the fragment needs a new binding each time its view is created.
 */
package com.draviria.deliverymanapplication.Fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draviria.deliverymanapplication.R;
import com.daasuu.bl.BubbleLayout;
import com.google.android.gms.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind runs; unbind uses it to tell whether it has already
   * cleared the fields.
   */
  private HomeFragment target;

  /**
   * Must run on the main thread. source must be the inflated root view that contains every id
   * looked up below.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type. The
    // quoted field name is only the text used in that error.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.sw_online_offline = Utils.findRequiredViewAsType(source, R.id.sw_online_offline, "field 'sw_online_offline'", Switch.class);
    target.tv_online_offline = Utils.findRequiredViewAsType(source, R.id.tv_online_offline, "field 'tv_online_offline'", TextView.class);
    target.layoutBottomSheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'layoutBottomSheet'", FrameLayout.class);
    target.co_information = Utils.findRequiredViewAsType(source, R.id.co_information, "field 'co_information'", ConstraintLayout.class);
    target.btn_end_order = Utils.findRequiredViewAsType(source, R.id.btn_end_order, "field 'btn_end_order'", Button.class);
    target.items_recycle = Utils.findRequiredViewAsType(source, R.id.items_recycle, "field 'items_recycle'", RecyclerView.class);
    target.tv_name_client = Utils.findRequiredViewAsType(source, R.id.tv_name_client, "field 'tv_name_client'", TextView.class);
    target.tv_mobile_client = Utils.findRequiredViewAsType(source, R.id.tv_mobile_client, "field 'tv_mobile_client'", TextView.class);
    // btn_call_client is looked up as a TextView, so the layout can put any TextView subclass,
    // such as a Button, under this id.
    target.btn_call_client = Utils.findRequiredViewAsType(source, R.id.btn_call_client, "field 'btn_call_client'", TextView.class);
    target.rating_bar_client = Utils.findRequiredViewAsType(source, R.id.rating_bar_client, "field 'rating_bar_client'", MaterialRatingBar.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.iv_profile, "field 'iv_profile'", RoundedImageView.class);
    target.customer_image = Utils.findRequiredViewAsType(source, R.id.customer_image, "field 'customer_image'", RoundedImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.bu_timer = Utils.findRequiredViewAsType(source, R.id.bu_timer, "field 'bu_timer'", BubbleLayout.class);
    target.bu_distance = Utils.findRequiredViewAsType(source, R.id.bu_distance, "field 'bu_distance'", BubbleLayout.class);
    target.tv_information = Utils.findRequiredViewAsType(source, R.id.tv_information, "field 'tv_information'", TextView.class);
    target.tv_timer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tv_timer'", TextView.class);
    target.linear_block = Utils.findRequiredViewAsType(source, R.id.linear_block, "field 'linear_block'", LinearLayout.class);
    target.tv_distance_traveled = Utils.findRequiredViewAsType(source, R.id.tv_distance_traveled, "field 'tv_distance_traveled'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rating_bar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'rating_bar'", MaterialRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Refuses a second unbind. target is cleared before the fields so that the next call sees null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the old views be garbage-collected while the fragment object lives
    // on. Any field set in the constructor needs a matching null here.
    target.mMapView = null;
    target.sw_online_offline = null;
    target.tv_online_offline = null;
    target.layoutBottomSheet = null;
    target.co_information = null;
    target.btn_end_order = null;
    target.items_recycle = null;
    target.tv_name_client = null;
    target.tv_mobile_client = null;
    target.btn_call_client = null;
    target.rating_bar_client = null;
    target.iv_profile = null;
    target.customer_image = null;
    target.tv_name = null;
    target.bu_timer = null;
    target.bu_distance = null;
    target.tv_information = null;
    target.tv_timer = null;
    target.linear_block = null;
    target.tv_distance_traveled = null;
    target.tv_address = null;
    target.rating_bar = null;
  }
}
