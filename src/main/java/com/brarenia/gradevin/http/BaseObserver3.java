/*
 * Adds nothing to BaseObserver; subclasses still implement onSuccees and onFailure.
 */
package com.brarenia.gradevin.http;

import android.content.Context;

/**
 * Same contract as BaseObserver.
 */
public abstract class BaseObserver3<T> extends BaseObserver<T> {

    public BaseObserver3(Context context) {
        super(context);
    }
}
