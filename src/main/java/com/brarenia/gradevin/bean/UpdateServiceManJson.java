/*
 * Request body with five string fields, each copied in order from the constructor parameters i,
 * no, m, ino and s.
 */
package com.brarenia.gradevin.bean;

import com.brarenia.gradevin.utils.L;

import java.io.Serializable;

public class UpdateServiceManJson implements Serializable {
    private String id;
    private String opName;
    private String mobileNo;
    private String idno;
    private String status;

    /**
     * Arguments are positional and all strings, so swapping two of them still compiles but fills
     * the wrong field.
     */
    public UpdateServiceManJson(String i, String no, String m, String ino, String s) {
        this.id = i;
        this.opName = no;
        this.mobileNo = m;
        this.idno = ino;
        this.status = s;
        L.e("");
    }
}
