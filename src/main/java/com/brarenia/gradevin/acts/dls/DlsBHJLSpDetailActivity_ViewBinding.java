/*
 * Connects DlsBHJLSpDetailActivity's annotated fields to the views of the shared layout and sends
 * back-icon clicks to onViewClicked. The constructor resolves each view by id under the source
 * view, casting to the field type. It remembers the back view for later cleanup. unbind clears the
 * target and every field it set, detaches the click listener, and throws if the bindings were
 * already cleared.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;

public class DlsBHJLSpDetailActivity_ViewBinding implements Unbinder {
  private DlsBHJLSpDetailActivity target;

  private View view2131230928;

  @UiThread
  public DlsBHJLSpDetailActivity_ViewBinding(DlsBHJLSpDetailActivity target) {
    // Uses the window's decor view as the search root, which only holds the layout's views once
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsBHJLSpDetailActivity_ViewBinding(final DlsBHJLSpDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws an exception naming the field and method if the
    // layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230928 = view;
    // The debouncing listener swallows rapid repeat taps, so finish is not triggered twice in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvShname = Utils.findRequiredViewAsType(source, R.id.tv_shname, "field 'tvShname'", TextView.class);
    target.tvPch = Utils.findRequiredViewAsType(source, R.id.tv_pch, "field 'tvPch'", TextView.class);
    target.rvMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants, "field 'rvMerchants'", RecyclerView.class);
    target.tvYbhNum = Utils.findRequiredViewAsType(source, R.id.tv_ybh_num, "field 'tvYbhNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlsBHJLSpDetailActivity target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.tvShname = null;
    target.tvPch = null;
    target.rvMerchants = null;
    target.tvYbhNum = null;

    // Removing the listener lets the view stop referencing the listener, and through it the
    // activity.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
  }
}
