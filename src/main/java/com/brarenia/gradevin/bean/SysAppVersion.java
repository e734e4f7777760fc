/*
 * Describes one app release record: identity, deployment details, who deployed it, an update flag
 * and status fields. Every field is a String, including the times, the flag and the file size, so
 * any parsing or comparison is left to callers. The getters and setters pass values straight
 * through with no checks.
 */
package com.brarenia.gradevin.bean;

import java.io.Serializable;

public class SysAppVersion implements Serializable {

    /**
     * The id is text, unlike the Long ids in the other holders.
     */
    private String id;

    private String appType;     //应用类型

    private String appName;     //应用名称

    private String appCode;     //应用编码

    private String deployAddr;  //发布地址

    /**
     * The version stays a String, so compareTo compares it character by character and puts "10"
     * before "9".
     */
    private String deployVersion;   //部署版本号

    /**
     * Times are strings with no format enforced here, so ordering them needs the caller to know
     * the format.
     */
    private String deployTime;      //部署时间

    private String createTime;      //记录创建时间

    private String deployerId;      //操作人id

    private String deployerName;    //部署人姓名

    /**
     * The flag is held as text, so a caller must compare it against exact strings rather than test
     * a boolean.
     */
    private String isConstUpdate;   //是否强制更新

    private String deployDesc;      //部署备注

    /**
     * The size is held as text, so arithmetic needs parsing first, and parsing fails on
     * non-numeric content.
     */
    private String fileSize;        //文件大小

    private String appDesc;     //应用描述

    /**
     * Its possible values are not defined in this class.
     */
    private String dataStatus;//数据状态

    private String modifyTime;//修改时间

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public String getDeployerName() {
        return deployerName;
    }

    public void setDeployerName(String deployerName) {
        this.deployerName = deployerName;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public String getAppDesc() {
        return appDesc;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public String getIsConstUpdate() {
        return isConstUpdate;
    }

    public void setIsConstUpdate(String isConstUpdate) {
        this.isConstUpdate = isConstUpdate;
    }

    public String getDeployDesc() {
        return deployDesc;
    }

    public void setDeployDesc(String deployDesc) {
        this.deployDesc = deployDesc;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeployVersion() {
        return deployVersion;
    }

    public void setDeployVersion(String deployVersion) {
        this.deployVersion = deployVersion;
    }

    public String getDeployAddr() {
        return deployAddr;
    }

    public void setDeployAddr(String deployAddr) {
        this.deployAddr = deployAddr;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDeployTime() {
        return deployTime;
    }

    public void setDeployTime(String deployTime) {
        this.deployTime = deployTime;
    }

    public String getDeployerId() {
        return deployerId;
    }

    public void setDeployerId(String deployerId) {
        this.deployerId = deployerId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }
}
