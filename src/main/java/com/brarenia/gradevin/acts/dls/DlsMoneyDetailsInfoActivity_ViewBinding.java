/*
 * Connects the views of the money-details activity layout to that activity's fields and wires its
 * back button. The constructor finds each view by id under a source root, casts it to the field's
 * type and stores it on the target. unbind later clears those fields and the one click listener
 * the constructor set. The two must run in that order, on the UI thread, and unbind may run only
 * once.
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

public class DlsMoneyDetailsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which is how a second unbind is
   * detected.
   */
  private DlsMoneyDetailsInfoActivity target;

  /**
   * Keeps the back-button view so unbind can remove the click listener registered on it.
   */
  private View ivBackView;

  @UiThread
  public DlsMoneyDetailsInfoActivity_ViewBinding(DlsMoneyDetailsInfoActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up in the activity's
    // whole view tree; the activity's content must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsMoneyDetailsInfoActivity_ViewBinding(final DlsMoneyDetailsInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, with this description in its message, when
    // the layout has no view with this id, so a missing view fails here and not later as a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // the main thread runs the re-enable it posts, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no argument here, so it cannot tell which view was clicked;
        // only the back button reaches it.
        target.onViewClicked();
      }
    });
    // Each remaining view is found and cast in one step; a view that has the id but another type
    // fails the cast with IllegalStateException naming the field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.tvTixianMoney = Utils.findRequiredViewAsType(source, R.id.tv_tixian_money, "field 'tvTixianMoney'", TextView.class);
    target.reTixian = Utils.findRequiredViewAsType(source, R.id.re_tixian, "field 'reTixian'", RelativeLayout.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvTiqumoney = Utils.findRequiredViewAsType(source, R.id.tv_tiqumoney, "field 'tvTiqumoney'", TextView.class);
    target.tvTixiansxf = Utils.findRequiredViewAsType(source, R.id.tv_tixiansxf, "field 'tvTixiansxf'", TextView.class);
    target.tvDaozhangmoney = Utils.findRequiredViewAsType(source, R.id.tv_daozhangmoney, "field 'tvDaozhangmoney'", TextView.class);
    target.tvZhuanruNo = Utils.findRequiredViewAsType(source, R.id.tv_zhuanru_no, "field 'tvZhuanruNo'", TextView.class);
    target.tvShenqingTime = Utils.findRequiredViewAsType(source, R.id.tv_shenqing_time, "field 'tvShenqingTime'", TextView.class);
    target.tvTixianNo = Utils.findRequiredViewAsType(source, R.id.tv_tixian_no, "field 'tvTixianNo'", TextView.class);
    target.linZijintixian = Utils.findRequiredViewAsType(source, R.id.lin_zijintixian, "field 'linZijintixian'", LinearLayout.class);
    target.tvFcsyMoney = Utils.findRequiredViewAsType(source, R.id.tv_fcsy_money, "field 'tvFcsyMoney'", TextView.class);
    target.reFcsy = Utils.findRequiredViewAsType(source, R.id.re_fcsy, "field 'reFcsy'", RelativeLayout.class);
    target.tvShname = Utils.findRequiredViewAsType(source, R.id.tv_shname, "field 'tvShname'", TextView.class);
    target.tvZh = Utils.findRequiredViewAsType(source, R.id.tv_zh, "field 'tvZh'", TextView.class);
    target.rvMerchants = Utils.findRequiredViewAsType(source, R.id.rv_merchants, "field 'rvMerchants'", RecyclerView.class);
    target.tvCxMoney = Utils.findRequiredViewAsType(source, R.id.tv_cx_money, "field 'tvCxMoney'", TextView.class);
    target.reCx = Utils.findRequiredViewAsType(source, R.id.re_cx, "field 'reCx'", RelativeLayout.class);
    target.tvHjMoney = Utils.findRequiredViewAsType(source, R.id.tv_hj_money, "field 'tvHjMoney'", TextView.class);
    target.tvDdNumber = Utils.findRequiredViewAsType(source, R.id.tv_dd_number, "field 'tvDdNumber'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.linFencheng = Utils.findRequiredViewAsType(source, R.id.lin_fencheng, "field 'linFencheng'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlsMoneyDetailsInfoActivity target = this.target;
    // A second unbind is reported with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected even if the activity object outlives
    // its layout.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.tvTixianMoney = null;
    target.reTixian = null;
    target.tvState = null;
    target.tvTiqumoney = null;
    target.tvTixiansxf = null;
    target.tvDaozhangmoney = null;
    target.tvZhuanruNo = null;
    target.tvShenqingTime = null;
    target.tvTixianNo = null;
    target.linZijintixian = null;
    target.tvFcsyMoney = null;
    target.reFcsy = null;
    target.tvShname = null;
    target.tvZh = null;
    target.rvMerchants = null;
    target.tvCxMoney = null;
    target.reCx = null;
    target.tvHjMoney = null;
    target.tvDdNumber = null;
    target.tvPayTime = null;
    target.linFencheng = null;

    // Removing the listener drops the anonymous class, which holds a reference to the activity,
    // from the view.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
