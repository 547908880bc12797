/*
 * Binds DepositActivity's views: the deposit and balance texts, the payable-amount text and the
 * three choice icons for balance and the two payment channels are stored in its fields. Three
 * clickable views, the two channel rows and the recharge button, each get their own debouncing
 * listener, all calling onClick(View), which tells them apart by the clicked view's id. unbind
 * clears the six fields but not the listeners.
 */
package com.cydania.cydania.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class DepositActivity$$ViewBinder<T extends DepositActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is not in the layout; castView
    // does the same when the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_deposit_money, "field 'tvDepositMoney'");
    target.tvDepositMoney = (TextView) finder.castView(view, R.id.tv_deposit_money, "field 'tvDepositMoney'");
    view = finder.findRequiredView(source, R.id.tv_deposit_banlance, "field 'tvDepositBanlance'");
    target.tvDepositBanlance = (TextView) finder.castView(view, R.id.tv_deposit_banlance, "field 'tvDepositBanlance'");
    view = finder.findRequiredView(source, R.id.iv_yuyer, "field 'ivYuyer'");
    target.ivYuyer = (ImageView) finder.castView(view, R.id.iv_yuyer, "field 'ivYuyer'");
    view = finder.findRequiredView(source, R.id.iv_weixin, "field 'ivWeixin'");
    target.ivWeixin = (ImageView) finder.castView(view, R.id.iv_weixin, "field 'ivWeixin'");
    view = finder.findRequiredView(source, R.id.iv_zhifubao, "field 'ivZhifubao'");
    target.ivZhifubao = (ImageView) finder.castView(view, R.id.iv_zhifubao, "field 'ivZhifubao'");
    view = finder.findRequiredView(source, R.id.should_pay_money, "field 'shouldPayMoney'");
    target.shouldPayMoney = (TextView) finder.castView(view, R.id.should_pay_money, "field 'shouldPayMoney'");
    view = finder.findRequiredView(source, R.id.rel_deposit_weixin_pay, "method 'onClick'");
    // Passes the clicked view through so onClick can switch on its id; the debouncing listener
    // ignores a repeat click arriving before the last one has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.relativeLayout_deposit_zhifubao_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chongzhi_money, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvDepositMoney = null;
    target.tvDepositBanlance = null;
    target.ivYuyer = null;
    target.ivWeixin = null;
    target.ivZhifubao = null;
    target.shouldPayMoney = null;
  }
}
