/*
 * Callback that draws onto a picker's canvas, given a rectangle and the center paint.
 */
package com.brarenia.gradevin.view.wheelview.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface IDecoration {

    void drawDecoration(RecyclerWheelPicker picker, Canvas canvas, Rect spaceRect, Paint centerPaint);
}
