/*
 * An abstract base with no members of its own.
 */
package com.brarenia.gradevin.adapter;

import android.support.v7.widget.RecyclerView;

public abstract class ContantsAdapter <T>extends RecyclerView.Adapter  {


}
