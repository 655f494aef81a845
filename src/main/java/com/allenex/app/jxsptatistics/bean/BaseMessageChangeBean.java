/*
 * Carries a mobile number, an email and two personinfo ints through plain getters and setters with
 * no validation. Unlike ApplyRecorderDetailsBean, it does not implement Serializable.
 */
package com.allenex.app.jxsptatistics.bean;

public class BaseMessageChangeBean {
    private String mobile;  //会计人员手机号码
    private String email;   //邮箱
    private int personinfoId; //用户信息表id
    /**
     * An int that defaults to 0 when unset, with no allowed range defined here.
     */
    private int personinfoType;

    public int getPersoninfoType() {
        return personinfoType;
    }

    public void setPersoninfoType(int personinfoType) {
        this.personinfoType = personinfoType;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getPersoninfoId() {
        return personinfoId;
    }

    public void setPersoninfoId(int personinfoId) {
        this.personinfoId = personinfoId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
