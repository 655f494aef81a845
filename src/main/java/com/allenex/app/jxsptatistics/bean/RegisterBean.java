/*
 * Holds a person-info id, a person-info type code and a token string behind plain getters and
 * setters with no checks, so an unset int reads 0 and an unset token reads null.
 */
package com.allenex.app.jxsptatistics.bean;

public class RegisterBean {

    private int personInfoId;
    private int personInfoType;
    private String token;

    public int getPersonInfoId() {
        return personInfoId;
    }

    public void setPersonInfoId(int personInfoId) {
        this.personInfoId = personInfoId;
    }

    public int getPersonInfoType() {
        return personInfoType;
    }

    public void setPersonInfoType(int personInfoType) {
        this.personInfoType = personInfoType;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
