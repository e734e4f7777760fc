/*
 * Wires the views of a DlsBhpcDetailActivity screen to that activity's fields and sends back-icon
 * clicks to its onViewClicked method, then undoes those links on unbind. The constructor finds
 * each view by resource id under a source view, casts it to the field's type and stores it in the
 * target. unbind nulls the same fields and detaches the single click listener. The object must be
 * built on the UI thread after the activity's layout is set. unbind may run only once, because a
 * second call finds the target already cleared and throws.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DlsBhpcDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private DlsBhpcDetailActivity target;

  /**
   * Kept apart from the target's ivBack field so unbind can still remove the click listener after
   * that field has been nulled.
   */
  private View ivBackView;

  @UiThread
  public DlsBhpcDetailActivity_ViewBinding(DlsBhpcDetailActivity target) {
    // Searches from the window's decor view, so any view in the whole window can be found. The
    // content view must already be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsBhpcDetailActivity_ViewBinding(final DlsBhpcDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message thrown when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener filters rapid repeat clicks and then forwards the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each remaining lookup throws if the view is missing or is not of the given class. The layout
    // must therefore contain every one of these ids with a matching type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvPcno = Utils.findRequiredViewAsType(source, R.id.tv_pcno, "field 'tvPcno'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.reTitleContent = Utils.findRequiredViewAsType(source, R.id.re_title_content, "field 'reTitleContent'", RelativeLayout.class);
    target.tvSh1 = Utils.findRequiredViewAsType(source, R.id.tv_sh1, "field 'tvSh1'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvShnum = Utils.findRequiredViewAsType(source, R.id.tv_shnum, "field 'tvShnum'", TextView.class);
    target.tvSp1 = Utils.findRequiredViewAsType(source, R.id.tv_sp1, "field 'tvSp1'", TextView.class);
    target.progressSp = Utils.findRequiredViewAsType(source, R.id.progress_sp, "field 'progressSp'", ProgressBar.class);
    target.tvSpnum = Utils.findRequiredViewAsType(source, R.id.tv_spnum, "field 'tvSpnum'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rvSp = Utils.findRequiredViewAsType(source, R.id.rv_sp, "field 'rvSp'", RecyclerView.class);
    target.tvWhole = Utils.findRequiredViewAsType(source, R.id.tv_whole, "field 'tvWhole'", TextView.class);
    target.tvDbhNum = Utils.findRequiredViewAsType(source, R.id.tv_dbh_num, "field 'tvDbhNum'", TextView.class);
    target.tvSjbh = Utils.findRequiredViewAsType(source, R.id.tv_sjbh, "field 'tvSjbh'", TextView.class);
    target.tvSjbhNum = Utils.findRequiredViewAsType(source, R.id.tv_sjbh_num, "field 'tvSjbhNum'", TextView.class);
    target.reWholeContent = Utils.findRequiredViewAsType(source, R.id.re_whole_content, "field 'reWholeContent'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.rv_sh = Utils.findRequiredViewAsType(source, R.id.rv_sh, "field 'rv_sh'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvShnumLeft = Utils.findRequiredViewAsType(source, R.id.tv_shnum_left, "field 'tvShnumLeft'", TextView.class);
    target.tvSpnumLeft = Utils.findRequiredViewAsType(source, R.id.tv_spnum_left, "field 'tvSpnumLeft'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlsBhpcDetailActivity target = this.target;
    // A second unbind fails fast here instead of working on fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the activity is no longer reachable from this binding even if
    // a later step throws.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.tvPcno = null;
    target.tvTime = null;
    target.reTitleContent = null;
    target.tvSh1 = null;
    target.progress = null;
    target.tvShnum = null;
    target.tvSp1 = null;
    target.progressSp = null;
    target.tvSpnum = null;
    target.tv1 = null;
    target.rvSp = null;
    target.tvWhole = null;
    target.tvDbhNum = null;
    target.tvSjbh = null;
    target.tvSjbhNum = null;
    target.reWholeContent = null;
    target.tv2 = null;
    target.rv_sh = null;
    target.refreshLayout = null;
    target.tvShnumLeft = null;
    target.tvSpnumLeft = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity,
    // from the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
