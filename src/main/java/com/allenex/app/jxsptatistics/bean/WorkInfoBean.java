package com.allenex.app.jxsptatistics.bean;

/**
 * Has no fields or methods, so an instance carries no data.
 */
public class WorkInfoBean {
}
