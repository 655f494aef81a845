/*
 * Wraps the list of home-screen banner photos; each entry holds only an image path string.
 */
package com.allenex.app.jxsptatistics.bean;

import java.util.List;

/**
 * 首页轮播图
 */
public class MainBannerListBean {

    private List<PhotoBean> photo;

    public List<PhotoBean> getPhoto() {
        return photo;
    }

    public static class PhotoBean {

        private String path;    //图片地址

        public String getPath() {
            return path;
        }
    }
}
