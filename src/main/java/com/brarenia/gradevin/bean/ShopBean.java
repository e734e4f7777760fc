package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 店铺列表的应答（待审核/已审核/我的店铺）。
 * 代码只把它作为接口的返回类型，从不读取其中的字段。
 */
public class ShopBean implements Serializable {
}
