/*
 * Wraps a single app code as the only field, set by the constructor alone.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class QueryAppLastVersionJson implements Serializable {
    private String appCode;

    public QueryAppLastVersionJson(String appCode) {
        this.appCode = appCode;
    }
}
