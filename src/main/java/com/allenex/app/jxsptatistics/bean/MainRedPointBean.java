/*
 * Holds the status flag and area code behind the application-record red dot; areaCode is a long,
 * not a String.
 */
package com.allenex.app.jxsptatistics.bean;

/**
 * 申报记录红点：status 1 有未读的审核结果；areaCode 为本人所在地区代码
 */
public class MainRedPointBean {

    private int status;
    private long areaCode;

    public int getStatus() {
        return status;
    }

    public long getAreaCode() {
        return areaCode;
    }
}
