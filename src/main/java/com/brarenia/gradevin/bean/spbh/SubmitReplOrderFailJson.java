/*
 * Request body with a replenish id string, a remark and an Integer doType, all set in one
 * constructor.
 */
package com.brarenia.gradevin.bean.spbh;

import java.io.Serializable;

public class SubmitReplOrderFailJson implements Serializable {
    private String replenishId;
    private String remark;
    private Integer doType;

    public SubmitReplOrderFailJson(String replenishId, String remark, Integer doType) {
        this.replenishId = replenishId;
        this.remark = remark;
        this.doType = doType;
    }
}
