/*
 * Event posted on MyEventBus when the upload for type fails; the matching AloneUploadImageView
 * shows msg and leaves its uploading state.
 */
package com.allenex.app.jxsptatistics.view;

/**
 * MyEventBus 事件：type 类型的图片上传失败，msg 为提示
 */
public class EventBus_UploadFailBean {

    private String msg;
    private int type;

    public EventBus_UploadFailBean(String msg, int type) {
        this.msg = msg;
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public int getType() {
        return type;
    }
}
