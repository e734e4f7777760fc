/*
 * Holds fixed server addresses, shop type labels, and mutable static fields that screens share as
 * global state, such as the latest coordinates and a one-shot tab switch flag.
 */
package com.brarenia.gradevin.Command;

public class Contants {
    public static final String BASE_UTL="https://as.agent-service.example/agent/";//正式地址
    public static final String mark="https://us.agent-service.example/web/do/simple/qrc/extract";//二维码标识符
    //正式环境地址
    public static final String IMG_URL = "https://rsm.agent-service.example/slave";
    public static final String HETONGURL = BASE_UTL + "tpl/contract.pdf";
    public static final String REQUEST_HEALER="binary-http-client-header";

    public static final String[] shopTypes = {"小型餐饮", "中型餐饮", "大型餐饮", "小型超市", "中型超市", "大型超市", "连锁", "其他"};

    /**
     * These fields are mutable, so any class can read or overwrite them at runtime.
     */
    public static int isDirect = 0;
    public static int type = -1;
    public static double locationlag = 0;
    public static double locationlog = 0;
    public static String BhyBhInit = "";
}
