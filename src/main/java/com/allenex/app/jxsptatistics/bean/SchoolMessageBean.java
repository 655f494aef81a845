/*
 * Carries one person's education record. It holds a type code, two file strings, a nested detail
 * object with study-side and job-side education values, an empty status object, and three option
 * lists of ApplyMessageBean.Bean. Every member is a bare getter and setter pair with no
 * validation, so references stay null and numbers stay 0 until a setter runs. Nothing in the class
 * ties a code string in the detail object to an entry in the option lists, so any such matching
 * lies with the caller.
 */
package com.allenex.app.jxsptatistics.bean;

import java.util.List;

public class SchoolMessageBean {

    /**
     * Spelled personinfoType here but personInfoType in RegisterBean, so the accessors differ too:
     * getPersoninfoType here, getPersonInfoType there.
     */
    private int personinfoType;
    private String jobFile;
    private String schoolFile;
    /**
     * Null when the reply has no mCulturedetail. Callers must check it before reading the nested
     * codes.
     */
    private MCulturedetailBean mCulturedetail;
    /**
     * This nested MApplyStatusBean is a separate type from WorkChangeBean.MApplyStatusBean even
     * though both are empty, so an instance of one cannot be assigned to a field of the other.
     */
    private MApplyStatusBean mApplyStatus;
    /**
     * The setters store the caller's list by reference, so later changes to that list show through
     * the getters, and an unset list reads null rather than empty.
     */
    private List<ApplyMessageBean.Bean> pDegrees;
    private List<ApplyMessageBean.Bean> pProfessions;
    private List<ApplyMessageBean.Bean> pCultures;

    public int getPersoninfoType() {
        return personinfoType;
    }

    public void setPersoninfoType(int personinfoType) {
        this.personinfoType = personinfoType;
    }

    public String getJobFile() {
        return jobFile;
    }

    public void setJobFile(String jobFile) {
        this.jobFile = jobFile;
    }

    public String getSchoolFile() {
        return schoolFile;
    }

    public void setSchoolFile(String schoolFile) {
        this.schoolFile = schoolFile;
    }

    /**
     * Accessors are named getMApplyStatus, getMCulturedetail and getPDegrees rather than
     * getmApplyStatus. Under the JavaBeans rule, a name that begins with two capitals keeps its
     * case, so tools that read these accessors see properties MApplyStatus and PDegrees, not the
     * field names mApplyStatus and pDegrees.
     */
    public MApplyStatusBean getMApplyStatus() {
        return mApplyStatus;
    }

    public void setMApplyStatus(MApplyStatusBean mApplyStatus) {
        this.mApplyStatus = mApplyStatus;
    }

    public MCulturedetailBean getMCulturedetail() {
        return mCulturedetail;
    }

    public void setMCulturedetail(MCulturedetailBean mCulturedetail) {
        this.mCulturedetail = mCulturedetail;
    }

    public List<ApplyMessageBean.Bean> getPDegrees() {
        return pDegrees;
    }

    public void setPDegrees(List<ApplyMessageBean.Bean> pDegrees) {
        this.pDegrees = pDegrees;
    }

    public List<ApplyMessageBean.Bean> getPProfessions() {
        return pProfessions;
    }

    public void setPProfessions(List<ApplyMessageBean.Bean> pProfessions) {
        this.pProfessions = pProfessions;
    }

    public List<ApplyMessageBean.Bean> getPCultures() {
        return pCultures;
    }

    public void setPCultures(List<ApplyMessageBean.Bean> pCultures) {
        this.pCultures = pCultures;
    }

    /**
     * Its study-side and job-side values form six one-to-one pairs: cultureCode and
     * jobcultureCode, degreeCode and jobdegreeCode, professionCode and jobprofessionCode,
     * graduatedate and jobgraduatedate, school and jobschool, and educertno and jobeducertno.
     */
    public static class MCulturedetailBean {

        private int id;
        private int personinfoId;
        private String cultureCode;
        private String degreeCode;
        private String professionCode;
        /**
         * Both graduation dates are plain longs. Nothing here fixes their unit, and an unset date
         * reads 0 rather than null, so "no date" cannot be told apart from a stored 0.
         */
        private long graduatedate;
        private String school;
        private String jobdegreeCode;
        private String jobcultureCode;
        private String jobprofessionCode;
        private long jobgraduatedate;
        private String jobschool;
        private String educertno;
        private String jobeducertno;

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

        public String getCultureCode() {
            return cultureCode;
        }

        public void setCultureCode(String cultureCode) {
            this.cultureCode = cultureCode;
        }

        public String getDegreeCode() {
            return degreeCode;
        }

        public void setDegreeCode(String degreeCode) {
            this.degreeCode = degreeCode;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public void setProfessionCode(String professionCode) {
            this.professionCode = professionCode;
        }

        public long getGraduatedate() {
            return graduatedate;
        }

        public void setGraduatedate(long graduatedate) {
            this.graduatedate = graduatedate;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getJobdegreeCode() {
            return jobdegreeCode;
        }

        public void setJobdegreeCode(String jobdegreeCode) {
            this.jobdegreeCode = jobdegreeCode;
        }

        public String getJobcultureCode() {
            return jobcultureCode;
        }

        public void setJobcultureCode(String jobcultureCode) {
            this.jobcultureCode = jobcultureCode;
        }

        public String getJobprofessionCode() {
            return jobprofessionCode;
        }

        public void setJobprofessionCode(String jobprofessionCode) {
            this.jobprofessionCode = jobprofessionCode;
        }

        public long getJobgraduatedate() {
            return jobgraduatedate;
        }

        public void setJobgraduatedate(long jobgraduatedate) {
            this.jobgraduatedate = jobgraduatedate;
        }

        public String getJobschool() {
            return jobschool;
        }

        public void setJobschool(String jobschool) {
            this.jobschool = jobschool;
        }

        public String getEducertno() {
            return educertno;
        }

        public void setEducertno(String educertno) {
            this.educertno = educertno;
        }

        public String getJobeducertno() {
            return jobeducertno;
        }

        public void setJobeducertno(String jobeducertno) {
            this.jobeducertno = jobeducertno;
        }

    }

    /**
     * Declares no fields, so a value can only be null or an empty object that carries no status
     * data.
     */
    public static class MApplyStatusBean {
    }
}
