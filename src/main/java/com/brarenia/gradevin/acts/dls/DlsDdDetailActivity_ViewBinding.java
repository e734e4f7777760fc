/*
 * Connects DlsDdDetailActivity's annotated fields to the views in its layout and sends back-icon
 * clicks to onViewClicked; unbind undoes both. The constructor looks up each required view by ID
 * under the given root and assigns it to the target. unbind nulls those fields and removes the
 * click listener. The bindings can be cleared only once.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;

public class DlsDdDetailActivity_ViewBinding implements Unbinder {
  private DlsDdDetailActivity target;

  private View ivBackView;

  @UiThread
  public DlsDdDetailActivity_ViewBinding(DlsDdDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsDdDetailActivity_ViewBinding(final DlsDdDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is not under the root; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so that unbind can detach the listener later.
    ivBackView = view;
    // ButterKnife's debouncing listener drops a second click that arrives in quick succession, so
    // a fast double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvSy = Utils.findRequiredViewAsType(source, R.id.tv_sy, "field 'tvSy'", TextView.class);
    target.tvShname = Utils.findRequiredViewAsType(source, R.id.tv_shname, "field 'tvShname'", TextView.class);
    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    target.rvMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants, "field 'rvMerchants'", RecyclerView.class);
    target.tvHjMoney = Utils.findRequiredViewAsType(source, R.id.tv_hj_money, "field 'tvHjMoney'", TextView.class);
    target.tvDdNumber = Utils.findRequiredViewAsType(source, R.id.tv_dd_number, "field 'tvDdNumber'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.reCx = Utils.findRequiredViewAsType(source, R.id.re_cx, "field 'reCx'", RelativeLayout.class);
    target.tvCxMoney = Utils.findRequiredViewAsType(source, R.id.tv_cx_money, "field 'tvCxMoney'", TextView.class);
    target.tvFcsyMoney = Utils.findRequiredViewAsType(source, R.id.tv_fcsy_money, "field 'tvFcsyMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlsDdDetailActivity target = this.target;
    // A second call throws IllegalStateException because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.tvSy = null;
    target.tvShname = null;
    target.tvZh = null;
    target.rvMerchants = null;
    target.tvHjMoney = null;
    target.tvDdNumber = null;
    target.tvPayTime = null;
    target.reCx = null;
    target.tvCxMoney = null;
    target.tvFcsyMoney = null;

    // Removing the listener releases the anonymous listener's reference to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
