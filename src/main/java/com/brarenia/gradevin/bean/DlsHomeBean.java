/*
 * Declares an empty class with no fields or methods that does not implement Serializable.
 */
package com.brarenia.gradevin.bean;

public class DlsHomeBean {
}
