/*
 * Represents one row of the income and expense list, and type decides which fields apply to it.
 * There are only getters, so the values are filled in from outside this class.
 */
package com.brarenia.gradevin.bean.bank;

import java.io.Serializable;

/**
 * 收支明细的一行：月份汇总或一条流水
 */
public class ScAccountFlowOrSummary implements Serializable {
    // 行类型（1:月份汇总 2:流水）
    private int type;
    // 月份（yyyyMM）
    private String month;
    // 收入（分）
    private Long income;
    // 支出（分）
    private Long expenditure;
    /**
     * flow applies only to rows of type 2, while month, income and expenditure belong to type-1
     * summary rows and can be null otherwise.
     */
    private ScAccountFlow flow;
    // 结算状态
    private Integer settlementStatus;

    public int getType() {
        return type;
    }

    public String getMonth() {
        return month;
    }

    public Long getIncome() {
        return income;
    }

    public Long getExpenditure() {
        return expenditure;
    }

    public ScAccountFlow getFlow() {
        return flow;
    }

    public Integer getSettlementStatus() {
        return settlementStatus;
    }
}
