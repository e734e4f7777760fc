/*
 * Connects the views of DlsBhpcDetailShActivity to its fields and sends clicks on the back icon
 * and the delivery image to its onViewClicked method, which tells them apart by view id. The
 * constructor resolves each id under the source view and casts it to the field's type. It throws
 * if a view is missing or is of the wrong class. unbind nulls those fields and detaches both
 * listeners. The binding is meant to be created on the UI thread after the layout is set, and
 * unbind works only once.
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

public class DlsBhpcDetailShActivity_ViewBinding implements Unbinder {
  private DlsBhpcDetailShActivity target;

  /**
   * Both clickable views are held here as well as in the activity, so their listeners can still be
   * removed after the activity's fields are cleared.
   */
  private View ivBackView;

  private View imgBhdView;

  @UiThread
  public DlsBhpcDetailShActivity_ViewBinding(DlsBhpcDetailShActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsBhpcDetailShActivity_ViewBinding(final DlsBhpcDetailShActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // Both clickable views get their own debouncing listener, and each one forwards to the same
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each lookup throws if the id is absent or the view is not of the stated class.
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
    // imgBhd is fetched as a plain view first, so the same reference can be cast into the field,
    // kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.img_bhd, "field 'imgBhd' and method 'onViewClicked'");
    target.imgBhd = Utils.castView(view, R.id.img_bhd, "field 'imgBhd'", ImageView.class);
    imgBhdView = view;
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
    DlsBhpcDetailShActivity target = this.target;
    // A repeated unbind throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once unbound.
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

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    // Detaching this listener removes the last link from the image view back to the activity.
    imgBhdView.setOnClickListener(null);
    imgBhdView = null;
  }
}
