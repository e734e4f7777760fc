/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.brarenia.gradevin.bean.bank;

public class QueryMyAccountFlowSummaryInfoPageGroupByMonthBean {
}
