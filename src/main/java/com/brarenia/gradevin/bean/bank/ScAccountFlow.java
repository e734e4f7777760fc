package com.brarenia.gradevin.bean.bank;

/**
 * 账户流水，与 bean.ScAccountFlow 是同一个对象。
 */
public class ScAccountFlow extends com.brarenia.gradevin.bean.ScAccountFlow {
}
