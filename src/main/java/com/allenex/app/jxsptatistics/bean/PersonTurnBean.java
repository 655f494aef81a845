/*
 * Reuses ApplyMessageBean.CitysBean, so the transfer region tree has the same three levels.
 */
package com.allenex.app.jxsptatistics.bean;

import java.util.List;

/**
 * 人员调转：可选的 市/县/乡镇 三级地区
 */
public class PersonTurnBean {

    private List<ApplyMessageBean.CitysBean> citys;

    public List<ApplyMessageBean.CitysBean> getCitys() {
        return citys;
    }
}
