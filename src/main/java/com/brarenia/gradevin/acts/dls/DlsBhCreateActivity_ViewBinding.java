/*
 * Binds the views of a DlsBhCreateActivity layout to the activity's fields and sends clicks on
 * four views to its onViewClicked. The constructor finds each view by id under a root view and
 * casts it to the field's type. It keeps the four clickable views in its own fields, so unbind can
 * detach their listeners after it has cleared the activity's references. Construct it on the UI
 * thread once the layout is set, and call unbind at most once.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DlsBhCreateActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared, so a second unbind throws.
   */
  private DlsBhCreateActivity target;

  /**
   * Kept here because unbind nulls the activity's fields before it removes listeners, and
   * linWholeClicked has no field on the activity at all.
   */
  private View ivBackView;
  private View tvCommitView;
  private View tvShsView;
  private View linWholeClickedView;

  @UiThread
  public DlsBhCreateActivity_ViewBinding(DlsBhCreateActivity target) {
    // Uses the window's decor view as the lookup root, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsBhCreateActivity_ViewBinding(final DlsBhCreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source; the quoted description names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, which tells them apart by the clicked view's
        // id.
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast in one step: a missing id or a view of another class throws here, at binding
    // time, instead of failing later on use.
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
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    // The commit view must be a Button, while the back view above only needs to be an ImageView.
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", Button.class);
    tvCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvShnumLeft = Utils.findRequiredViewAsType(source, R.id.tv_shnum_left, "field 'tvShnumLeft'", TextView.class);
    target.tvSpnumLeft = Utils.findRequiredViewAsType(source, R.id.tv_spnum_left, "field 'tvSpnumLeft'", TextView.class);
    target.imgWholeClicked = Utils.findRequiredViewAsType(source, R.id.img_whole_clicked, "field 'imgWholeClicked'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_shs, "field 'tvShs' and method 'onViewClicked'");
    // Same pattern as tvCommit: the view is both stored on the activity and wired to
    // onViewClicked.
    target.tvShs = Utils.castView(view, R.id.tv_shs, "field 'tvShs'", Button.class);
    tvShsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only; the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.lin_whole_clicked, "method 'onViewClicked'");
    linWholeClickedView = view;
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
    DlsBhCreateActivity target = this.target;
    // Checking and then nulling target first makes a repeated unbind fail fast instead of touching
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
    target.tvCommit = null;
    target.refreshLayout = null;
    target.tvShnumLeft = null;
    target.tvSpnumLeft = null;
    target.imgWholeClicked = null;
    target.tvShs = null;

    // Removing the listeners drops the views' references to the listener objects, which point back
    // to the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    tvShsView.setOnClickListener(null);
    tvShsView = null;
    linWholeClickedView.setOnClickListener(null);
    linWholeClickedView = null;
  }
}
