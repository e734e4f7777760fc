/*
 * Binds SearchActivity's views to its fields, wires the cancel text to onViewClicked(), and undoes
 * all of it in unbind(). The one-argument constructor binds against the activity's decor view, and
 * the two-argument one against any root it is given. Every lookup is required, so a missing id
 * fails during construction. The cancel view is kept so unbind() can remove its listener.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind() can detach the click listener set on it.
   */
  private View viewTvCancle;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    // Looked up as a plain view first so the same instance can take both the field cast and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle' and method 'onViewClicked'");
    target.tvCancle = Utils.castView(view, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    viewTvCancle = view;
    // ButterKnife's debouncing listener filters out rapid repeated taps and forwards the rest to
    // onViewClicked().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rvMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants, "field 'rvMerchants'", RecyclerView.class);
    target.tvNodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tvNodata'", TextView.class);
    target.linNodata = Utils.findRequiredViewAsType(source, R.id.lin_nodata, "field 'linNodata'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvTimeBegin = Utils.findRequiredViewAsType(source, R.id.tv_time_begin, "field 'tvTimeBegin'", TextView.class);
    target.tvZhi = Utils.findRequiredViewAsType(source, R.id.tv_zhi, "field 'tvZhi'", TextView.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_time_title, "field 'tvTimeTitle'", TextView.class);
    target.linTimeTitle = Utils.findRequiredViewAsType(source, R.id.lin_time_title, "field 'linTimeTitle'", LinearLayout.class);
    target.tvDdnumLeft = Utils.findRequiredViewAsType(source, R.id.tv_ddnum_left, "field 'tvDdnumLeft'", TextView.class);
    target.tvDdnum = Utils.findRequiredViewAsType(source, R.id.tv_ddnum, "field 'tvDdnum'", TextView.class);
    target.tvSy = Utils.findRequiredViewAsType(source, R.id.tv_sy, "field 'tvSy'", TextView.class);
    target.tvSyMoney = Utils.findRequiredViewAsType(source, R.id.tv_sy_money, "field 'tvSyMoney'", TextView.class);
    target.linShuju = Utils.findRequiredViewAsType(source, R.id.lin_shuju, "field 'linShuju'", LinearLayout.class);
    target.reTitleContent = Utils.findRequiredViewAsType(source, R.id.re_title_content, "field 'reTitleContent'", RelativeLayout.class);
  }

  /**
   * Can run only once: the target is cleared first, so a second call throws IllegalStateException.
   * Nulling each field releases the views from the activity, and removing the listener drops the
   * cancel view's reference back to it.
   */
  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancle = null;
    target.rvMerchants = null;
    target.tvNodata = null;
    target.linNodata = null;
    target.refreshLayout = null;
    target.tvTimeBegin = null;
    target.tvZhi = null;
    target.tvTimeTitle = null;
    target.linTimeTitle = null;
    target.tvDdnumLeft = null;
    target.tvDdnum = null;
    target.tvSy = null;
    target.tvSyMoney = null;
    target.linShuju = null;
    target.reTitleContent = null;

    viewTvCancle.setOnClickListener(null);
    viewTvCancle = null;
  }
}
