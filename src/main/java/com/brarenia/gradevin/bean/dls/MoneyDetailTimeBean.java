/*
 * Empty class with no fields or methods.
 */
package com.brarenia.gradevin.bean.dls;

public class MoneyDetailTimeBean {

}
