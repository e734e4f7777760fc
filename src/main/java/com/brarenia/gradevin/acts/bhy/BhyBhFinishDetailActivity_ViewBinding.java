/*
 * Connects a details screen's Butter Knife fields to views in its layout and routes clicks on two
 * of them to the screen's onViewClicked. The constructor fills every field in one pass and keeps
 * the two clickable views so that unbind can later clear them. unbind is meant to run once: it
 * nulls each bound field on the target and detaches both click listeners. A second call finds
 * target already null and throws, so callers must not unbind twice.
 */
package com.brarenia.gradevin.acts.bhy;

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

public class BhyBhFinishDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which marks the binding as cleared.
   */
  private BhyBhFinishDetailActivity target;

  /**
   * Kept only so unbind can remove the back-button listener that the constructor attached.
   */
  private View view2131230928;

  private View view2131230888;

  @UiThread
  public BhyBhFinishDetailActivity_ViewBinding(BhyBhFinishDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhyBhFinishDetailActivity_ViewBinding(final BhyBhFinishDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the text given is used in that error
    // message; castView throws in the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230928 = view;
    // The listener is debounced, so rapid repeated taps reach onViewClicked once instead of firing
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvPcno = Utils.findRequiredViewAsType(source, R.id.tv_pcno, "field 'tvPcno'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.reTitleContent = Utils.findRequiredViewAsType(source, R.id.re_title_content, "field 'reTitleContent'", RelativeLayout.class);
    target.tvShname = Utils.findRequiredViewAsType(source, R.id.tv_shname, "field 'tvShname'", TextView.class);
    target.rvSp = Utils.findRequiredViewAsType(source, R.id.rv_sp, "field 'rvSp'", RecyclerView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.tvWhole = Utils.findRequiredViewAsType(source, R.id.tv_whole, "field 'tvWhole'", TextView.class);
    target.tvYwyname = Utils.findRequiredViewAsType(source, R.id.tv_ywyname, "field 'tvYwyname'", TextView.class);
    target.tvPsyname = Utils.findRequiredViewAsType(source, R.id.tv_psyname, "field 'tvPsyname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_bhd, "field 'imgBhd' and method 'onViewClicked'");
    target.imgBhd = Utils.castView(view, R.id.img_bhd, "field 'imgBhd'", ImageView.class);
    view2131230888 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BhyBhFinishDetailActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the listener fields already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.tvPcno = null;
    target.tvTime = null;
    target.reTitleContent = null;
    target.tvShname = null;
    target.rvSp = null;
    target.imgLine = null;
    target.tvWhole = null;
    target.tvYwyname = null;
    target.tvPsyname = null;
    target.imgBhd = null;

    // Detaching the listeners drops the anonymous classes' hold on the activity once it is
    // unbound.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131230888.setOnClickListener(null);
    view2131230888 = null;
  }
}
