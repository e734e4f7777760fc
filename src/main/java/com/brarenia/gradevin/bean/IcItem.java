/*
 * Holds an item's id, description, icon path, price in cents and status, plus three screen-side
 * selection fields: a chosen count, a checked flag and a selectable flag. The selectable flag
 * starts true and the count starts at zero, so a new item is selectable, unchecked and unchosen
 * until a screen changes it.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

/**
 * 商品
 */
public class IcItem implements Serializable {
    // 商品ID
    private String id;
    // 商品名称
    private String itemDesc;
    // 商品图片路径
    private String itemIcon;
    // 商品价格（分）
    private Long itemPrice;
    // 状态
    private String status;
    // 以下为界面状态：选择的数量
    private int chooseNum;
    // 是否勾选
    private boolean cllicked;
    // 是否可选
    private boolean focused = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    /**
     * The price is a boxed Long in cents and is null if never set; 1250 means 12.50.
     */
    public Long getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(Long itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The count of this item the user has picked. It is a plain int, so it starts at 0.
     */
    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }

    public boolean isCllicked() {
        return cllicked;
    }

    public void setCllicked(boolean cllicked) {
        this.cllicked = cllicked;
    }

    /**
     * Defaults to true, so an item becomes unselectable only when setFocused(false) is called.
     */
    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
