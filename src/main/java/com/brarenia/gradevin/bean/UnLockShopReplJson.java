/*
 * Holds one shop id, set only by the constructor; no accessor exists.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 送货柜开锁指令
 * 参数：店铺id
 */
public class UnLockShopReplJson implements Serializable{

    public UnLockShopReplJson(String shopId) {
        this.shopId = shopId;
    }

    private String shopId;// 店铺id
}
