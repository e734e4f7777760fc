/*
 * Binds the views of DlsPlbhResultActivity by id, wires its two commit buttons to onViewClicked,
 * and undoes all of it in unbind. The constructor searches the source view, which is the window's
 * decor view when only the activity is given. ButterKnife's Utils throws if a required id is
 * missing or has the wrong type. The two clickable views are kept in fields so that unbind can
 * remove their listeners. unbind may run only once, because a second call throws.
 */
package com.brarenia.gradevin.acts.dls;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brarenia.gradevin.R;

public class DlsPlbhResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private DlsPlbhResultActivity target;

  /**
   * Held only so that unbind can detach the click listeners; the activity's own fields are cleared
   * separately.
   */
  private View viewCommitLeft;
  private View viewCommitRight;

  @UiThread
  public DlsPlbhResultActivity_ViewBinding(DlsPlbhResultActivity target) {
    // Uses the decor view as the search root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DlsPlbhResultActivity_ViewBinding(DlsPlbhResultActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvBtn = Utils.findRequiredViewAsType(source, R.id.tv_btn, "field 'tvBtn'", TextView.class);
    target.imgRight = Utils.findRequiredViewAsType(source, R.id.img_right, "field 'imgRight'", ImageView.class);
    target.linFailed = Utils.findRequiredViewAsType(source, R.id.lin_failed, "field 'linFailed'", LinearLayout.class);
    target.imgSuccess = Utils.findRequiredViewAsType(source, R.id.img_success, "field 'imgSuccess'", ImageView.class);
    target.tvSuccess = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tvSuccess'", TextView.class);
    // A plain View is looked up first because the same view is both stored in a field and given a
    // listener; castView then checks that it is a TextView.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_commit_left, "field 'tvCommitLeft' and method 'onViewClicked'");
    target.tvCommitLeft = Utils.castView(view, R.id.tv_commit_left, "field 'tvCommitLeft'", TextView.class);
    viewCommitLeft = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been released, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit_right, "field 'tvCommitRight' and method 'onViewClicked'");
    target.tvCommitRight = Utils.castView(view, R.id.tv_commit_right, "field 'tvCommitRight'", TextView.class);
    viewCommitRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
    target.recyclerViewFailed = Utils.findRequiredViewAsType(source, R.id.recyclerView_failed, "field 'recyclerViewFailed'", RecyclerView.class);
    target.recyclerViewSuccess = Utils.findRequiredViewAsType(source, R.id.recyclerView_success, "field 'recyclerViewSuccess'", RecyclerView.class);
    target.linSuccess = Utils.findRequiredViewAsType(source, R.id.lin_success, "field 'linSuccess'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DlsPlbhResultActivity target = this.target;
    // Guards against a second unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity.
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvBtn = null;
    target.imgRight = null;
    target.linFailed = null;
    target.imgSuccess = null;
    target.tvSuccess = null;
    target.tvCommitLeft = null;
    target.tvCommitRight = null;
    target.linBottom = null;
    target.recyclerViewFailed = null;
    target.recyclerViewSuccess = null;
    target.linSuccess = null;

    // Removing the listeners drops the anonymous classes that captured target, so the views no
    // longer keep the activity reachable.
    viewCommitLeft.setOnClickListener(null);
    viewCommitLeft = null;
    viewCommitRight.setOnClickListener(null);
    viewCommitRight = null;
  }
}
