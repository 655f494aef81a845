package com.allenex.app.jxsptatistics.bean;

/**
 * 系统消息的一页，与公告的一页相同：pages 总页数；content 为 HTML
 */
public class SystemMessageListBean extends MainListBean {
}
