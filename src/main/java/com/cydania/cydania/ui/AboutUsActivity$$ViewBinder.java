/*
 * Connects the about-us screen's layout views to the activity's fields, and its back button to
 * onViewClicked, through ButterKnife's finder. bind finds each required view by id and casts it
 * into the matching field on the target. unbind sets those fields back to null.
 */
package com.cydania.cydania.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cydania.cydania.R;

public class AboutUsActivity$$ViewBinder<T extends com.cydania.cydania.ui.AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: the view is found, then cast to the field's declared type. The
    // quoted name goes into the error raised when the id is missing or the type does not match.
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.tv_official_accounts, "field 'tvOfficialAccounts'");
    target.tvOfficialAccounts = finder.castView(view, R.id.tv_official_accounts, "field 'tvOfficialAccounts'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.tv_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_email, "field 'tvEmail'");
    target.tvEmail = finder.castView(view, R.id.tv_email, "field 'tvEmail'");
    view = finder.findRequiredView(source, R.id.tv_website, "field 'tvWebSite'");
    target.tvWebSite = finder.castView(view, R.id.tv_website, "field 'tvWebSite'");
    view = finder.findRequiredView(source, R.id.rl_useragreement, "field 'rl_useragreement'");
    target.rl_useragreement = finder.castView(view, R.id.rl_useragreement, "field 'rl_useragreement'");
    view = finder.findRequiredView(source, R.id.rl_privacypolicy, "field 'rl_privacypolicy'");
    target.rl_privacypolicy = finder.castView(view, R.id.rl_privacypolicy, "field 'rl_privacypolicy'");
    // The back button gets only a listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    // DebouncingOnClickListener ignores a click that comes too soon after the previous one, so a
    // quick double tap on back calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // All seven bound fields are cleared so the activity stops holding its views. The back
    // button's listener stays on its view.
    target.tvVersion = null;
    target.tvOfficialAccounts = null;
    target.tvPhoneNumber = null;
    target.tvEmail = null;
    target.tvWebSite = null;
    target.rl_useragreement = null;
    target.rl_privacypolicy = null;
  }
}
