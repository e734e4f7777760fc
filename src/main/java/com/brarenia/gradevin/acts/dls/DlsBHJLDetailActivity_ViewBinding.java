/*
 * Connects DlsBHJLDetailActivity's annotated fields to views in its layout and sends back-icon
 * clicks to onViewClicked. The constructor looks up each view by id under the source view and
 * casts it to the field's type. It keeps the back view so unbind can later detach its listener.
 * unbind clears the target reference and every bound field, and a second call throws.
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

public class DlsBHJLDetailActivity_ViewBinding implements Unbinder {
  private DlsBHJLDetailActivity target;

  private View view2131230928;

  @UiThread
  public DlsBHJLDetailActivity_ViewBinding(DlsBHJLDetailActivity target) {
    // Searches from the window's decor view, so it only finds views after setContentView, which is
    // why onCreate binds after setting the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsBHJLDetailActivity_ViewBinding(final DlsBHJLDetailActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView throws with this description if the id is absent, so a
    // layout without the back icon fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230928 = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not call finish
    // twice.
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
    DlsBHJLDetailActivity target = this.target;
    // Calling unbind twice is an error rather than a silent no-op.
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

    // Detaching the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
  }
}
