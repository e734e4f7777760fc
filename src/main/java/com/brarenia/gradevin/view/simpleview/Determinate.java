/*
 * Contract for a progress display with a settable value and maximum.
 */
package com.brarenia.gradevin.view.simpleview;

public interface Determinate {
    void setProgress(int progress);
    void setMax(int max);
}
