/*
 * Binds the batch-replenishment detail layout's views to the activity's fields and routes its back
 * and commit buttons to one click handler. The constructor finds and casts each view under a
 * source root and registers the listeners. unbind clears every field and both listeners, and may
 * be called only once.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;

public class DlsPlbhMxActivity_ViewBinding implements Unbinder {
  private DlsPlbhMxActivity target;

  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View ivBackView;

  /**
   * Kept so unbind can remove the commit button's listener.
   */
  private View tvCommitView;

  @UiThread
  public DlsPlbhMxActivity_ViewBinding(DlsPlbhMxActivity target) {
    // Searches the activity's whole view tree through the window's decor view; the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsPlbhMxActivity_ViewBinding(final DlsPlbhMxActivity target, View source) {
    this.target = target;

    View view;
    // Back and commit both pass the clicked view to onViewClicked, which tells them apart by id.
    // They share the debouncing listener's guard, so a tap on one right after the other can be
    // dropped.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvShNums = Utils.findRequiredViewAsType(source, R.id.tv_sh_nums, "field 'tvShNums'", TextView.class);
    target.reTitleContent = Utils.findRequiredViewAsType(source, R.id.re_title_content, "field 'reTitleContent'", LinearLayout.class);
    // tvLine and viewLine2 are plain View fields, so they are looked up without a cast.
    target.tvLine = Utils.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvWhole = Utils.findRequiredViewAsType(source, R.id.tv_whole, "field 'tvWhole'", TextView.class);
    target.tvDbhNum = Utils.findRequiredViewAsType(source, R.id.tv_dbh_num, "field 'tvDbhNum'", TextView.class);
    target.tvSjbh = Utils.findRequiredViewAsType(source, R.id.tv_sjbh, "field 'tvSjbh'", TextView.class);
    target.tvSjbhNum = Utils.findRequiredViewAsType(source, R.id.tv_sjbh_num, "field 'tvSjbhNum'", TextView.class);
    target.reWholeContent = Utils.findRequiredViewAsType(source, R.id.re_whole_content, "field 'reWholeContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DlsPlbhMxActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.tvShNums = null;
    target.reTitleContent = null;
    target.tvLine = null;
    target.tvWhole = null;
    target.tvDbhNum = null;
    target.tvSjbh = null;
    target.tvSjbhNum = null;
    target.reWholeContent = null;
    target.tvCommit = null;
    target.recyclerView = null;
    target.viewLine2 = null;

    // Removing the listeners releases their references to the activity held by the two views.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
