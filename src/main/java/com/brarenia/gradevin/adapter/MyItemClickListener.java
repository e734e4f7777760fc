/*
 * Callback for a row click with its view, position and type.
 */
package com.brarenia.gradevin.adapter;

import android.view.View;

/**
 * Item点击事件接口
 */

public interface MyItemClickListener {
    void onItemClick(View v, int position, int viewType);
}
