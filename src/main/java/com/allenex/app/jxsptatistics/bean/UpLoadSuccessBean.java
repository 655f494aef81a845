/*
 * Holds the result of an upload, in which the single path string is the only data returned.
 */
package com.allenex.app.jxsptatistics.bean;

/**
 * 上传成功：path 为文件地址
 */
public class UpLoadSuccessBean {

    private String path;

    public String getPath() {
        return path;
    }
}
