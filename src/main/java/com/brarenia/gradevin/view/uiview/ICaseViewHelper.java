/*
 * Contract for swapping a view's content for a layout, given by id or view, and restoring it.
 */
package com.brarenia.gradevin.view.uiview;

import android.content.Context;
import android.view.View;

public interface ICaseViewHelper {

    View getCurrentView();

    View getDataView();

    View inflate(int layoutId);

    Context getContext();

    void showCaseLayout(int layoutId);

    void showCaseLayout(View view);

    void restoreLayout();

}
