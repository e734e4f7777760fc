// Stand-in for com.scwang.smartrefresh.layout.footer.BallPulseFooter of SmartRefreshLayout 1.1.0 (not served):
// a small indeterminate spinner that SmartRefreshLayout shows at its bottom while loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class BallPulseFooter extends ProgressBar implements RefreshFooter {

    private SpinnerStyle spinnerStyle;

    public BallPulseFooter(Context context) {
        super(context, null, android.R.attr.progressBarStyleSmall);
    }

    public BallPulseFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }
}
