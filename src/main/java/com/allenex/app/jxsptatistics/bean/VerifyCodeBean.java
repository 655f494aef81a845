/*
 * Holds a single code string from the response; there is no setter.
 */
package com.allenex.app.jxsptatistics.bean;

/**
 * 验证码
 */
public class VerifyCodeBean {

    private String code;

    public String getCode() {
        return code;
    }
}
