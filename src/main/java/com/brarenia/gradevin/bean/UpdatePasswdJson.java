/*
 * Request body holding the old and new password strings, set once by the constructor with no
 * getters or checks.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class UpdatePasswdJson implements Serializable {
    private String oldPasswd;
    private String newPasswd;

    public UpdatePasswdJson(String oldPasswd, String newPasswd) {
        this.oldPasswd = oldPasswd;
        this.newPasswd = newPasswd;
    }
}
