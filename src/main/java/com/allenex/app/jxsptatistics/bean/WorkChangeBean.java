/*
 * Carries one person's work-unit record. It holds a has-work-unit flag, a nested detail object
 * with the unit's name, addresses, phone, dates and selected codes, a file string, an empty status
 * object, and four option lists of ApplyMessageBean.Bean. All members are bare getter and setter
 * pairs without validation. Three of the detail object's codes line up by name with three of the
 * option lists, and isatwork lines up with the fourth. The class enforces none of these links, and
 * it does not tie the has-work-unit flag to whether the detail object is present.
 */
package com.allenex.app.jxsptatistics.bean;

import java.util.List;

public class WorkChangeBean {

    /**
     * Held as an int rather than a boolean, so any value can be stored. Nothing here checks it
     * against a null or non-null mPersoninfoWorkunitdetails.
     */
    private int isHaveWorkunit;
    private MPersoninfoWorkunitdetailsBean mPersoninfoWorkunitdetails;
    /**
     * A single file string, where SchoolMessageBean keeps two, jobFile and schoolFile.
     */
    private String file;
    private MApplyStatusBean mApplyStatus;
    /**
     * These four option lists each stay null, not empty, when the reply leaves them out.
     */
    private List<ApplyMessageBean.Bean> PAccountposts;
    private List<ApplyMessageBean.Bean> PWorkuniteconomytypes;
    private List<ApplyMessageBean.Bean> PIsatworks;
    private List<ApplyMessageBean.Bean> PAdministrativedutys;

    public int getIsHaveWorkunit() {
        return isHaveWorkunit;
    }

    public void setIsHaveWorkunit(int isHaveWorkunit) {
        this.isHaveWorkunit = isHaveWorkunit;
    }

    public MPersoninfoWorkunitdetailsBean getMPersoninfoWorkunitdetails() {
        return mPersoninfoWorkunitdetails;
    }

    public void setMPersoninfoWorkunitdetails(MPersoninfoWorkunitdetailsBean mPersoninfoWorkunitdetails) {
        this.mPersoninfoWorkunitdetails = mPersoninfoWorkunitdetails;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public MApplyStatusBean getMApplyStatus() {
        return mApplyStatus;
    }

    public void setMApplyStatus(MApplyStatusBean mApplyStatus) {
        this.mApplyStatus = mApplyStatus;
    }

    /**
     * These list fields begin with a capital P, unlike pDegrees in SchoolMessageBean, so their
     * JavaBeans property names keep the P. Each setter stores the caller's list by reference, so
     * later changes to that list show through the getter.
     */
    public List<ApplyMessageBean.Bean> getPAccountposts() {
        return PAccountposts;
    }

    public void setPAccountposts(List<ApplyMessageBean.Bean> PAccountposts) {
        this.PAccountposts = PAccountposts;
    }

    public List<ApplyMessageBean.Bean> getPIsatworks() {
        return PIsatworks;
    }

    public void setPIsatworks(List<ApplyMessageBean.Bean> PIsatworks) {
        this.PIsatworks = PIsatworks;
    }

    public List<ApplyMessageBean.Bean> getPWorkuniteconomytypes() {
        return PWorkuniteconomytypes;
    }

    public void setPWorkuniteconomytypes(List<ApplyMessageBean.Bean> PWorkuniteconomytypes) {
        this.PWorkuniteconomytypes = PWorkuniteconomytypes;
    }

    public List<ApplyMessageBean.Bean> getPAdministrativedutys() {
        return PAdministrativedutys;
    }

    public void setPAdministrativedutys(List<ApplyMessageBean.Bean> PAdministrativedutys) {
        this.PAdministrativedutys = PAdministrativedutys;
    }

    /**
     * workuniteconomytypeCode, accountpostCode and administrativedutyCode match by name the option
     * lists PWorkuniteconomytypes, PAccountposts and PAdministrativedutys, and isatwork matches
     * PIsatworks. personinfoType lives here in the detail object, whereas SchoolMessageBean keeps
     * its type code on the outer bean.
     */
    public static class MPersoninfoWorkunitdetailsBean {

        private int id;
        private int personinfoId;
        private int personinfoType;
        /**
         * isatwork is an int, while the other three values that pair with option lists are
         * Strings, so it reads 0 when unset instead of null.
         */
        private int isatwork;
        /**
         * enddate and workunitstartdate are plain longs with no unit fixed here. Both read 0 when
         * unset, and nothing checks that the end date follows the start date.
         */
        private long enddate;
        private String workunitname;
        private String workunitAddress;
        private String workuniteconomytypeCode;
        private String accountpostCode;
        /**
         * address and workunitAddress are two separate strings, and one is never derived from the
         * other. phone is a String, so any leading zeros or plus sign survive as entered.
         */
        private String address;
        private String phone;
        private String workunitcode;
        private long workunitstartdate;
        private String administrativedutyCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPersoninfoId() {
            return personinfoId;
        }

        public void setPersoninfoId(int personinfoId) {
            this.personinfoId = personinfoId;
        }

        public int getPersoninfoType() {
            return personinfoType;
        }

        public void setPersoninfoType(int personinfoType) {
            this.personinfoType = personinfoType;
        }

        public int getIsatwork() {
            return isatwork;
        }

        public void setIsatwork(int isatwork) {
            this.isatwork = isatwork;
        }

        public long getEnddate() {
            return enddate;
        }

        public void setEnddate(long enddate) {
            this.enddate = enddate;
        }

        public String getWorkunitname() {
            return workunitname;
        }

        public void setWorkunitname(String workunitname) {
            this.workunitname = workunitname;
        }

        public String getWorkunitAddress() {
            return workunitAddress;
        }

        public void setWorkunitAddress(String workunitAddress) {
            this.workunitAddress = workunitAddress;
        }

        public String getWorkuniteconomytypeCode() {
            return workuniteconomytypeCode;
        }

        public void setWorkuniteconomytypeCode(String workuniteconomytypeCode) {
            this.workuniteconomytypeCode = workuniteconomytypeCode;
        }

        public String getAccountpostCode() {
            return accountpostCode;
        }

        public void setAccountpostCode(String accountpostCode) {
            this.accountpostCode = accountpostCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getWorkunitcode() {
            return workunitcode;
        }

        public void setWorkunitcode(String workunitcode) {
            this.workunitcode = workunitcode;
        }

        public long getWorkunitstartdate() {
            return workunitstartdate;
        }

        public void setWorkunitstartdate(long workunitstartdate) {
            this.workunitstartdate = workunitstartdate;
        }

        public String getAdministrativedutyCode() {
            return administrativedutyCode;
        }

        public void setAdministrativedutyCode(String administrativedutyCode) {
            this.administrativedutyCode = administrativedutyCode;
        }

    }

    /**
     * Declares no fields, and it is a separate type from SchoolMessageBean.MApplyStatusBean
     * despite the same name.
     */
    public static class MApplyStatusBean {
    }
}
