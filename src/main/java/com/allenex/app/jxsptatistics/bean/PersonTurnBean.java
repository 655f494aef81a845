package com.allenex.app.jxsptatistics.bean;

import java.util.List;

/**
 * 人员调转：本人当前所在的市（city）/县（county）/乡镇（areaName）及其代码，和可选的 市/县/乡镇 三级地区
 */
public class PersonTurnBean {

    private String areacityCode;
    private String city;
    private String areacountyCode;
    private String county;
    private String areaCode;
    private String areaName;
    private List<ApplyMessageBean.CitysBean> citys;

    public String getAreacityCode() {
        return areacityCode;
    }

    public String getCity() {
        return city;
    }

    public String getAreacountyCode() {
        return areacountyCode;
    }

    public String getCounty() {
        return county;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<ApplyMessageBean.CitysBean> getCitys() {
        return citys;
    }
}
