/*
 * Describes a QR code by its text and ID, plus an optional Bind holding the agent, operator, shop
 * and cabinet it is tied to. Bind is a non-static inner class, so every Bind instance belongs to
 * an enclosing CodeInfoBean. Code elsewhere cannot create one without an outer instance.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class CodeInfoBean implements Serializable {

    private String qrCode;
    private Long qrId;
    /**
     * Stays null until setBind runs, so a reader must check it before reading any binding field.
     */
    private Bind bind;

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public Long getQrId() {
        return qrId;
    }

    public void setQrId(Long qrId) {
        this.qrId = qrId;
    }

    public Bind getBind() {
        return bind;
    }

    public void setBind(Bind bind) {
        this.bind = bind;
    }



    /**
     * Because Bind is an inner class rather than a static nested one, a new instance is made with
     * outer.new Bind().
     */
    public class Bind {

        private Long agentId;
        private Long agentOpId;
        private String agentOpName;
        private String cabinetName;
        private Long shopId;
        private String shopShortName;
        /**
         * A boxed Integer, so it can be null as well as any number. No value is checked here.
         */
        private Integer isFirstRepl;
        /**
         * Kept apart from cabinetName, which is stored separately. The setters do not keep the ID
         * and the name in step.
         */
        private Long cabinetId;

        public String getShopShortName() {
            return shopShortName;
        }

        public Long getCabinetId() {
            return cabinetId;
        }

        public void setCabinetId(Long cabinetId) {
            this.cabinetId = cabinetId;
        }

        public void setShopShortName(String shopShortName) {
            this.shopShortName = shopShortName;
        }

        public Long getAgentOpId() {
            return agentOpId;
        }

        public void setAgentOpId(Long agentOpId) {
            this.agentOpId = agentOpId;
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

        public Long getAgentId() {
            return agentId;
        }

        public void setAgentId(Long agentId) {
            this.agentId = agentId;
        }

        public String getAgentOpName() {
            return agentOpName;
        }

        public void setAgentOpName(String agentOpName) {
            this.agentOpName = agentOpName;
        }

        public Integer getIsFirstRepl() {
            return isFirstRepl;
        }

        public void setIsFirstRepl(Integer isFirstRepl) {
            this.isFirstRepl = isFirstRepl;
        }
    }
}
