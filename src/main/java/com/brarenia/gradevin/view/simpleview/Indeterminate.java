/*
 * Contract for an animation whose speed is scaled by a float factor.
 */
package com.brarenia.gradevin.view.simpleview;

public interface Indeterminate {
    void setAnimationSpeed(float scale);
}
