/*
 * Pairs a nested MPersoninfoBean with a token string, each set and read through plain accessors
 * with no checks. Neither class implements Serializable, so Java object serialization of either
 * one fails with NotSerializableException.
 */
package com.allenex.app.jxsptatistics.bean;

public class LoginBean {

    /**
     * Null until setMPersoninfo runs. The getter returns the stored reference, so callers share
     * and can mutate the same object.
     */
    private MPersoninfoBean mPersoninfo;
    /**
     * Stored and returned as given; an empty string and null remain distinct.
     */
    private String token;

    public MPersoninfoBean getMPersoninfo() {
        return mPersoninfo;
    }

    public void setMPersoninfo(MPersoninfoBean mPersoninfo) {
        this.mPersoninfo = mPersoninfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public static class MPersoninfoBean {

        private String name;
        private String credentialsno;
        private String mobile;
        /**
         * Both ints default to 0 when unset, so 0 here cannot be told apart from a missing value.
         */
        private int personinfoId;
        private int personinfoType;
        private String headPortrait;

        public int getPersoninfoId() {
            return personinfoId;
        }

        public void setPersoninfoId(int personinfoId) {
            this.personinfoId = personinfoId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCredentialsno() {
            return credentialsno;
        }

        public void setCredentialsno(String credentialsno) {
            this.credentialsno = credentialsno;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getPersoninfoType() {
            return personinfoType;
        }

        public void setPersoninfoType(int personinfoType) {
            this.personinfoType = personinfoType;
        }

        public String getHeadPortrait() {
            return headPortrait;
        }

        public void setHeadPortrait(String headPortrait) {
            this.headPortrait = headPortrait;
        }
    }
}
