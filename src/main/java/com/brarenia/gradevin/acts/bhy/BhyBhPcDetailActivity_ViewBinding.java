/*
 * Connects the batch-detail activity's Butter Knife fields to their layout views and sends taps on
 * the back icon and the commit button to its onViewClicked. The constructor looks up every field
 * at once, failing at once if an id is absent or a view has the wrong type. It keeps the two
 * clickable views in fields so unbind can detach their listeners. unbind must be called at most
 * once: it nulls every bound field on the activity, and a second call throws.
 */
package com.brarenia.gradevin.acts.bhy;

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

public class BhyBhPcDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null value is how a repeated unbind is detected.
   */
  private BhyBhPcDetailActivity target;

  /**
   * Clickable back view, stored only so unbind can clear its listener.
   */
  private View view2131230928;

  /**
   * Clickable commit view, stored for the same reason.
   */
  private View view2131231231;

  @UiThread
  public BhyBhPcDetailActivity_ViewBinding(BhyBhPcDetailActivity target) {
    // Searches ids from the window's decor view, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BhyBhPcDetailActivity_ViewBinding(final BhyBhPcDetailActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views go through findRequiredView plus castView so the plain view can be kept for
    // unbind; the rest use findRequiredViewAsType, which looks up and type-checks in one call.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230928 = view;
    // Debounced listener: a burst of taps produces a single onViewClicked, so the back and commit
    // actions are not repeated by quick double taps.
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
    target.tvSh1 = Utils.findRequiredViewAsType(source, R.id.tv_sh1, "field 'tvSh1'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tvShnumLeft = Utils.findRequiredViewAsType(source, R.id.tv_shnum_left, "field 'tvShnumLeft'", TextView.class);
    target.tvShnum = Utils.findRequiredViewAsType(source, R.id.tv_shnum, "field 'tvShnum'", TextView.class);
    target.tvSp1 = Utils.findRequiredViewAsType(source, R.id.tv_sp1, "field 'tvSp1'", TextView.class);
    target.progressSp = Utils.findRequiredViewAsType(source, R.id.progress_sp, "field 'progressSp'", ProgressBar.class);
    target.tvSpnumLeft = Utils.findRequiredViewAsType(source, R.id.tv_spnum_left, "field 'tvSpnumLeft'", TextView.class);
    target.tvSpnum = Utils.findRequiredViewAsType(source, R.id.tv_spnum, "field 'tvSpnum'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.rvSp = Utils.findRequiredViewAsType(source, R.id.rv_sp, "field 'rvSp'", RecyclerView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.tvWhole = Utils.findRequiredViewAsType(source, R.id.tv_whole, "field 'tvWhole'", TextView.class);
    target.tvDbhNum = Utils.findRequiredViewAsType(source, R.id.tv_dbh_num, "field 'tvDbhNum'", TextView.class);
    target.tvSjbh = Utils.findRequiredViewAsType(source, R.id.tv_sjbh, "field 'tvSjbh'", TextView.class);
    target.tvSjbhNum = Utils.findRequiredViewAsType(source, R.id.tv_sjbh_num, "field 'tvSjbhNum'", TextView.class);
    target.reWholeContent = Utils.findRequiredViewAsType(source, R.id.re_whole_content, "field 'reWholeContent'", RelativeLayout.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.rvSh = Utils.findRequiredViewAsType(source, R.id.rv_sh, "field 'rvSh'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Bound as a Button, matching the tvCommit field type in the activity, whose enabled state
    // change toggles.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", Button.class);
    view2131231231 = view;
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
    BhyBhPcDetailActivity target = this.target;
    // Fails fast on a second unbind instead of hitting the already nulled view fields below.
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
    target.tvShnumLeft = null;
    target.tvShnum = null;
    target.tvSp1 = null;
    target.progressSp = null;
    target.tvSpnumLeft = null;
    target.tvSpnum = null;
    target.tv1 = null;
    target.rvSp = null;
    target.imgLine = null;
    target.tvWhole = null;
    target.tvDbhNum = null;
    target.tvSjbh = null;
    target.tvSjbhNum = null;
    target.reWholeContent = null;
    target.tv2 = null;
    target.rvSh = null;
    target.refreshLayout = null;
    target.tvCommit = null;

    // Removing the listeners drops the anonymous listeners' reference to the activity after the
    // views are released.
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231231.setOnClickListener(null);
    view2131231231 = null;
  }
}
