package com.allenex.app.jxsptatistics.bean;

/**
 * 变更提交的返回，内容不用
 */
public class SubmitBean {
}
