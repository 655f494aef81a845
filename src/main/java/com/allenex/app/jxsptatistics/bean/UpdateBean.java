/*
 * Holds the version check response: two int flags plus the release text and app URL strings, all
 * read-only.
 */
package com.allenex.app.jxsptatistics.bean;

/**
 * 版本检查：isUpdate 1 有新版本，isForce 1 强制更新
 */
public class UpdateBean {

    private int isUpdate;
    private int isForce;
    private String content;
    private String appUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getContent() {
        return content;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
