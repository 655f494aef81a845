/*
 * Event posted on MyEventBus when the upload for type succeeds; the matching AloneUploadImageView
 * shows the image at path and leaves its uploading state.
 */
package com.allenex.app.jxsptatistics.view;

/**
 * MyEventBus 事件：type 类型的图片上传成功，path 为文件地址
 */
public class EventBus_UploadSuccessBean {

    private String path;
    private int type;

    public EventBus_UploadSuccessBean(String path, int type) {
        this.path = path;
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }
}
