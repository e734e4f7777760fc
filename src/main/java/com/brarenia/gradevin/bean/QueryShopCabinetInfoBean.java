/*
 * Holds one page of cabinet records for a shop, with the total row count of the query alongside
 * the page's list. The list is read and written through getCabinets and setCabinets, but the
 * backing field is named data. Code that maps by field name sees data, and code that maps by
 * accessor sees cabinets. Each Cabinets entry is a plain record of ids, timestamps and names with
 * no logic of its own.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 在现有的店铺下查看机柜
 */

public class QueryShopCabinetInfoBean implements Serializable {

    private List<Cabinets> data;
    /**
     * Total rows matching the query, which can be larger than the size of data when results are
     * paged; it is null until set.
     */
    private Long totalRows;

    public Long getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Long totalRows) {
        this.totalRows = totalRows;
    }

    public List<Cabinets> getCabinets() {
        return data;
    }

    public void setCabinets(List<Cabinets> data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so creating one with new outside this class needs an
     * enclosing QueryShopCabinetInfoBean instance, written as outer.new Cabinets().
     */
    public class Cabinets {
        /**
         * Ids and times are boxed Long values and stay null when absent; no unit for createTime or
         * modifyTime is given in this code.
         */
        private Long id,agentOpId,createTime, shopId, dataStatus,agentId,modifyTime;
        private String cabinetName,qrCode,modifier,agentOpName,creator;

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Long getAgentOpId() {
            return agentOpId;
        }

        public void setAgentOpId(Long agentOpId) {
            this.agentOpId = agentOpId;
        }

        public Long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Long createTime) {
            this.createTime = createTime;
        }

        public String getCabinetName() {
            return cabinetName;
        }

        public void setCabinetName(String cabinetName) {
            this.cabinetName = cabinetName;
        }

        public Long getShopId() {
            return shopId;
        }

        public void setShopId(Long shopId) {
            this.shopId = shopId;
        }

        public Long getDataStatus() {
            return dataStatus;
        }

        public void setDataStatus(Long dataStatus) {
            this.dataStatus = dataStatus;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }

        public Long getAgentId() {
            return agentId;
        }

        public void setAgentId(Long agentId) {
            this.agentId = agentId;
        }

        public Long getModifyTime() {
            return modifyTime;
        }

        public void setModifyTime(Long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public String getAgentOpName() {
            return agentOpName;
        }

        public void setAgentOpName(String agentOpName) {
            this.agentOpName = agentOpName;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }
    }
}
