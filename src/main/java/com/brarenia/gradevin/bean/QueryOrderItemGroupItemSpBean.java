/*
 * Declares an empty class with no fields or methods.
 */
package com.brarenia.gradevin.bean;

public class QueryOrderItemGroupItemSpBean {
}
