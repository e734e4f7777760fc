/*
 * Callback receiving the current progress value and the maximum.
 */
package com.brarenia.gradevin.view.simpleview;

public interface OnProgressBarListener {
    void onProgressChange(int current, int max);
}
