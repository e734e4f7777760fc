/*
 * Connects BhySpListActivity's view fields to the views in its layout by resource id. The back,
 * commit and cannot-replenish views also get click listeners, and all three forward to the
 * activity's onViewClicked, which switches on the view id. unbind clears every field and detaches
 * those three listeners, so it can run only once per binding.
 */
package com.brarenia.gradevin.acts.bhy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;

/**
 * Holds the target activity plus the three clickable views, so that unbind can detach their
 * listeners later.
 */
public class BhySpListActivity_ViewBinding implements Unbinder {
  private BhySpListActivity target;

  private View view2131230928;

  private View view2131231231;

  private View view2131231222;

  @UiThread
  public BhySpListActivity_ViewBinding(BhySpListActivity target) {
    // Uses the window's decor view as the root to search, so it only finds the views once the
    // activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhySpListActivity_ViewBinding(final BhySpListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, and the message names both the
    // field and the click method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230928 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on commit does
    // not start the signing screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvShName = Utils.findRequiredViewAsType(source, R.id.tv_sh_name, "field 'tvShName'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tvYwyName = Utils.findRequiredViewAsType(source, R.id.tv_ywy_name, "field 'tvYwyName'", TextView.class);
    target.reTitleContent = Utils.findRequiredViewAsType(source, R.id.re_title_content, "field 'reTitleContent'", RelativeLayout.class);
    // Bound as a plain View because the field's type is View, so no cast is needed.
    target.tvLine = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvWhole = Utils.findRequiredViewAsType(source, R.id.tv_whole, "field 'tvWhole'", TextView.class);
    target.tvDbhNum = Utils.findRequiredViewAsType(source, R.id.tv_dbh_num, "field 'tvDbhNum'", TextView.class);
    target.tvSjbh = Utils.findRequiredViewAsType(source, R.id.tv_sjbh, "field 'tvSjbh'", TextView.class);
    target.tvSjbhNum = Utils.findRequiredViewAsType(source, R.id.tv_sjbh_num, "field 'tvSjbhNum'", TextView.class);
    target.reWholeContent = Utils.findRequiredViewAsType(source, R.id.re_whole_content, "field 'reWholeContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", Button.class);
    view2131231231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants, "field 'rvMerchants'", RecyclerView.class);
    target.tvBzrName = Utils.findRequiredViewAsType(source, R.id.tv_bzr_name, "field 'tvBzrName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBzContent = Utils.findRequiredViewAsType(source, R.id.tv_bz_content, "field 'tvBzContent'", TextView.class);
    target.linConetent = Utils.findRequiredViewAsType(source, R.id.lin_conetent, "field 'linConetent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cant_bh, "field 'tvCantBh' and method 'onViewClicked'");
    target.tvCantBh = Utils.castView(view, R.id.tv_cant_bh, "field 'tvCantBh'", Button.class);
    view2131231222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    target.reRemark = Utils.findRequiredViewAsType(source, R.id.re_remark, "field 'reRemark'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BhySpListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.tvShName = null;
    target.tv1 = null;
    target.tvYwyName = null;
    target.reTitleContent = null;
    target.tvLine = null;
    target.tvWhole = null;
    target.tvDbhNum = null;
    target.tvSjbh = null;
    target.tvSjbhNum = null;
    target.reWholeContent = null;
    target.tvCommit = null;
    target.rvMerchants = null;
    target.tvBzrName = null;
    target.tvTime = null;
    target.tvBzContent = null;
    target.linConetent = null;
    target.tvCantBh = null;
    target.linBottom = null;
    target.reRemark = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable after unbind.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
    view2131231222.setOnClickListener(null);
    view2131231222 = null;
  }
}
