package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 运营商附加信息（QueryMyInfoBean.plus），代码不读取其中的字段。
 */
public class ScAgentPlus implements Serializable {
}
