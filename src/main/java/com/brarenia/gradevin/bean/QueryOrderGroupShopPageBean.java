package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 订单（按店铺分组）分页的应答。
 * 代码只把它作为接口的返回类型，从不读取其中的字段。
 */
public class QueryOrderGroupShopPageBean implements Serializable {
}
