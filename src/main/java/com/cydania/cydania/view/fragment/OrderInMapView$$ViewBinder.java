/*
 * Binds the views of an inflated layout to the fields of an OrderInMapView and routes taps on six
 * of them to that view's onViewClicked. ButterKnife.bind(target, view) finds this class from the
 * target class name plus "$$ViewBinder" and calls bind with the inflated view as source, so every
 * id is looked up under that view. Each step finds a required view, casts it to the type of its
 * field and stores it; clickable views also get a listener. unbind clears the same fields
 * afterwards so the target no longer holds the views.
 */
package com.cydania.cydania.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class OrderInMapView$$ViewBinder<T extends com.cydania.cydania.view.fragment.OrderInMapView> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per ButterKnife.bind call; the single local view is reused for each lookup, so a
   * listener must be attached right after its own findRequiredView and before view is reassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing under source, and the quoted text names the
    // field in that error, so a layout that drops any of these ids fails at bind time rather than
    // with a later null field.
    view = finder.findRequiredView(source, R.id.tv_fragment_order_in_map_car_no, "field 'tvFragmentOrderInMapCarNo'");
    // castView casts to the field's declared type, inferred here as TextView; a layout element of
    // another type makes bind throw at this point.
    target.tvFragmentOrderInMapCarNo = finder.castView(view, R.id.tv_fragment_order_in_map_car_no, "field 'tvFragmentOrderInMapCarNo'");
    view = finder.findRequiredView(source, R.id.tv_fragment_order_in_map_car_model, "field 'tvFragmentOrderInMapCarModel'");
    target.tvFragmentOrderInMapCarModel = finder.castView(view, R.id.tv_fragment_order_in_map_car_model, "field 'tvFragmentOrderInMapCarModel'");
    view = finder.findRequiredView(source, R.id.tv_fragment_order_in_map_xuhang, "field 'tvFragmentOrderInMapXuhang'");
    target.tvFragmentOrderInMapXuhang = finder.castView(view, R.id.tv_fragment_order_in_map_xuhang, "field 'tvFragmentOrderInMapXuhang'");
    view = finder.findRequiredView(source, R.id.lin_fragment_order_in_map_car_model, "field 'linFragmentOrderInMapCarModel'");
    target.linFragmentOrderInMapCarModel = finder.castView(view, R.id.lin_fragment_order_in_map_car_model, "field 'linFragmentOrderInMapCarModel'");
    // The description names both the field and onViewClicked because this view is needed for the
    // field and for the click handler.
    view = finder.findRequiredView(source, R.id.tv_fragment_order_in_map_jifei, "field 'tvFragmentOrderInMapJifei' and method 'onViewClicked'");
    target.tvFragmentOrderInMapJifei = finder.castView(view, R.id.tv_fragment_order_in_map_jifei, "field 'tvFragmentOrderInMapJifei'");
    // DebouncingOnClickListener suppresses a click that arrives in quick succession after a
    // previous one, which keeps a double tap from firing two dialogs or two control commands.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // Every clickable view shares onViewClicked, which tells them apart by view id, so a new
        // clickable id must also get a case in that switch.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_order_in_map_cainfo, "field 'rlFragmentOrderInMapCainfo'");
    target.rlFragmentOrderInMapCainfo = finder.castView(view, R.id.rl_fragment_order_in_map_cainfo, "field 'rlFragmentOrderInMapCainfo'");
    view = finder.findRequiredView(source, R.id.rl_fragment_order_in_map_cunstom_view, "field 'rlFragmentOrderInMapCunstomView'");
    target.rlFragmentOrderInMapCunstomView = finder.castView(view, R.id.rl_fragment_order_in_map_cunstom_view, "field 'rlFragmentOrderInMapCunstomView'");
    view = finder.findRequiredView(source, R.id.iv_fragment_order_in_map_carimage, "field 'ivFragmentOrderInMapCarimage'");
    target.ivFragmentOrderInMapCarimage = finder.castView(view, R.id.iv_fragment_order_in_map_carimage, "field 'ivFragmentOrderInMapCarimage'");
    view = finder.findRequiredView(source, R.id.lin_fragment_order_map_using_order, "field 'linFragmentOrderMapUsingOrder'");
    target.linFragmentOrderMapUsingOrder = finder.castView(view, R.id.lin_fragment_order_map_using_order, "field 'linFragmentOrderMapUsingOrder'");
    view = finder.findRequiredView(source, R.id.lin_fragment_order_map_using_control, "field 'linFragmentOrderMapUsingControl'");
    target.linFragmentOrderMapUsingControl = finder.castView(view, R.id.lin_fragment_order_map_using_control, "field 'linFragmentOrderMapUsingControl'");
    view = finder.findRequiredView(source, R.id.iv_fragment_order_in_map_xuhang, "field 'ivFragmentOrderInMapXuhang'");
    target.ivFragmentOrderInMapXuhang = finder.castView(view, R.id.iv_fragment_order_in_map_xuhang, "field 'ivFragmentOrderInMapXuhang'");
    view = finder.findRequiredView(source, R.id.btn_fragment_order_in_map_start_car, "field 'btnFragmentOrderInMapStartCar' and method 'onViewClicked'");
    target.btnFragmentOrderInMapStartCar = finder.castView(view, R.id.btn_fragment_order_in_map_start_car, "field 'btnFragmentOrderInMapStartCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_fragment_order_in_map_find_car, "field 'btnFragmentOrderInMapFindCar' and method 'onViewClicked'");
    target.btnFragmentOrderInMapFindCar = finder.castView(view, R.id.btn_fragment_order_in_map_find_car, "field 'btnFragmentOrderInMapFindCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_order_map_using_close, "field 'rlFragmentOrderMapUsingClose' and method 'onViewClicked'");
    target.rlFragmentOrderMapUsingClose = finder.castView(view, R.id.rl_fragment_order_map_using_close, "field 'rlFragmentOrderMapUsingClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_order_map_using_whiste, "field 'rlFragmentOrderMapUsingWhiste' and method 'onViewClicked'");
    target.rlFragmentOrderMapUsingWhiste = finder.castView(view, R.id.rl_fragment_order_map_using_whiste, "field 'rlFragmentOrderMapUsingWhiste'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_fragment_order_map_using_open, "field 'rlFragmentOrderMapUsingOpen' and method 'onViewClicked'");
    target.rlFragmentOrderMapUsingOpen = finder.castView(view, R.id.rl_fragment_order_map_using_open, "field 'rlFragmentOrderMapUsingOpen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The generic id content is looked up under source, the inflated layout, so it resolves to the
    // element carrying that id inside it.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.sl_order_in_map, "field 'slOrderInMap'");
    target.slOrderInMap = finder.castView(view, R.id.sl_order_in_map, "field 'slOrderInMap'");
    view = finder.findRequiredView(source, R.id.rl_net_info_detail, "field 'rlNetInfoDetail'");
    target.rlNetInfoDetail = finder.castView(view, R.id.rl_net_info_detail, "field 'rlNetInfoDetail'");
  }

  /**
   * Clears exactly the nineteen fields that bind set; click listeners already attached stay on the
   * views, so the views still call back into target if tapped after this.
   */
  @Override public void unbind(T target) {
    target.tvFragmentOrderInMapCarNo = null;
    target.tvFragmentOrderInMapCarModel = null;
    target.tvFragmentOrderInMapXuhang = null;
    target.linFragmentOrderInMapCarModel = null;
    target.tvFragmentOrderInMapJifei = null;
    target.rlFragmentOrderInMapCainfo = null;
    target.rlFragmentOrderInMapCunstomView = null;
    target.ivFragmentOrderInMapCarimage = null;
    target.linFragmentOrderMapUsingOrder = null;
    target.linFragmentOrderMapUsingControl = null;
    target.ivFragmentOrderInMapXuhang = null;
    target.btnFragmentOrderInMapStartCar = null;
    target.btnFragmentOrderInMapFindCar = null;
    target.rlFragmentOrderMapUsingClose = null;
    target.rlFragmentOrderMapUsingWhiste = null;
    target.rlFragmentOrderMapUsingOpen = null;
    target.content = null;
    target.slOrderInMap = null;
    target.rlNetInfoDetail = null;
  }
}
