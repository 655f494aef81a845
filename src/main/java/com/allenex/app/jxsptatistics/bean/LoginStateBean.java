/*
 * Holds the answer to the login status check: a numeric state in type, a reject message, the
 * display name, the head image path and a nested registered profile. The profile stores most
 * choices as a Code string and a Name string side by side, under the same category names as
 * ApplyMessageBean's option lists. Next to these it keeps free text such as mobile, email,
 * address, school and certificate numbers, stored file paths, four int flags and seven long dates.
 * Neither class has setters or a constructor that takes values, so callers only read. Every getter
 * returns its field as it is, with no default or conversion.
 */
package com.allenex.app.jxsptatistics.bean;

/**
 * api/checkStatus 的返回：type 0 未登记，1 审核中，2 已通过，-1 驳回，其他 资料不完整
 */
public class LoginStateBean {

    /**
     * Compare this against the values listed in the class comment; any value outside them falls
     * into the incomplete-data case, so an unlisted value is still handled.
     */
    private int type;
    /**
     * Kept outside the profile; read it together with type, since the class comment ties rejection
     * to -1.
     */
    private String rejectMessage;
    private String name;
    /**
     * A second headFilePath sits inside MPersoninfoNetVoBean; the two are separate fields, so
     * reading one never fills the other.
     */
    private String headFilePath;
    /**
     * The m prefix is part of the field name, which is why the getter is named
     * getMPersoninfoNetVo.
     */
    private MPersoninfoNetVoBean mPersoninfoNetVo;

    public int getType() {
        return type;
    }

    public String getRejectMessage() {
        return rejectMessage;
    }

    public String getName() {
        return name;
    }

    public String getHeadFilePath() {
        return headFilePath;
    }

    /**
     * Returns the nested profile object itself, not a copy, so any change made through it is seen
     * by every other holder of this bean.
     */
    public MPersoninfoNetVoBean getMPersoninfoNetVo() {
        return mPersoninfoNetVo;
    }

    /**
     * 已登记的个人信息；日期为毫秒数，0 表示未填
     */
    public static class MPersoninfoNetVoBean {

        private String name;
        /**
         * From here on most categories come as a Name/Code pair, like ApplyMessageBean.Bean: the
         * code identifies the option and the name is the text to show, so matching against the
         * option lists should use the code.
         */
        private String credentialstypeName;
        private String credentialstypeCode;
        private String nationName;
        private String nationCode;
        private String countryName;
        private String countryCode;
        private String politicalfaceName;
        private String politicalfaceCode;
        private String workuniteconomytypeName;
        private String workuniteconomytypeCode;
        private String accountpostName;
        private String accountpostCode;
        private String administrativedutyName;
        private String administrativedutyCode;
        private String cultureName;
        private String cultureCode;
        private String degreeName;
        private String degreeCode;
        private String professionName;
        private String professionCode;
        /**
         * The job-prefixed culture, degree and profession pairs form a second set beside the plain
         * ones, with their own jobeducertno, jobschool, jobgraduatedate and jobprofessionFilepath
         * further down.
         */
        private String jobcultureName;
        private String jobcultureCode;
        private String jobdegreeName;
        private String jobdegreeCode;
        private String jobprofessionName;
        private String jobprofessionCode;
        private String qualificationslevelName;
        private String qualificationslevelCode;
        private String qualificationstypeName;
        private String qualificationstypeCode;
        private String qualificationsgetmodeName;
        private String qualificationsgetmodeCode;
        private String technicaldutyName;
        private String technicaldutyCode;
        /**
         * The p prefix matches ApplyMessageBean's pAbacuslevelList, while
         * ProfessionalQualificationBean names its field abacuslevelCode without it.
         */
        private String pAbacuslevelName;
        private String pAbacuslevelCode;
        private String sexName;
        /**
         * sexCode is an int while every other code here is a String, so comparing it with a sex
         * option code from ApplyMessageBean needs a conversion, e.g. String.valueOf(sexCode).
         */
        private int sexCode;
        private String mobile;
        private String email;
        /**
         * Work unit uses lowercase code and name fields instead of a Name/Code pair, so its
         * getters are getWorkunitcode and getWorkunitname.
         */
        private String workunitcode;
        private String workunitname;
        /**
         * City and county each keep a code and a name; areaName and areaCode below are separate
         * fields and are not derived from these.
         */
        private String areacityCode;
        private String areacountyCode;
        private String areacityName;
        private String areacountyName;
        private String address;
        private String areaName;
        private String areaCode;
        private String phone;
        private String educertno;
        private String school;
        private String jobeducertno;
        private String jobschool;
        private String qualificationsfileno;
        private String abacusno;
        /**
         * Stored file locations kept as plain strings; nothing in this class loads, checks or
         * builds them.
         */
        private String headFilePath;
        private String papersImgFilePath;
        private String handIdCardFilePath;
        private String professionFilepath;
        private String jobprofessionFilepath;
        private String pQualificationslevelFilepath;
        private String workunitFilepath;
        /**
         * These flags are int here, whereas ProfessionalQualificationBean keeps iscpa, iscpv and
         * iscta as strings, so checks compare against a number here and against a string there.
         */
        private int isatwork;
        private int iscpa;
        private int iscta;
        private int iscpv;
        /**
         * Dates are epoch milliseconds as taken by new Date(long); because 0 marks an unset date,
         * check for 0 before formatting, or an empty date shows as the start of the epoch.
         */
        private long birthdaydate;
        private long accountstartdate;
        private long hireDate;
        private long graduatedate;
        private long jobgraduatedate;
        private long qualificationsgetdate;
        private long technicaldutyhiredate;

        public String getName() {
            return name;
        }

        public String getCredentialstypeName() {
            return credentialstypeName;
        }

        public String getCredentialstypeCode() {
            return credentialstypeCode;
        }

        public String getNationName() {
            return nationName;
        }

        public String getNationCode() {
            return nationCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getPoliticalfaceName() {
            return politicalfaceName;
        }

        public String getPoliticalfaceCode() {
            return politicalfaceCode;
        }

        public String getWorkuniteconomytypeName() {
            return workuniteconomytypeName;
        }

        public String getWorkuniteconomytypeCode() {
            return workuniteconomytypeCode;
        }

        public String getAccountpostName() {
            return accountpostName;
        }

        public String getAccountpostCode() {
            return accountpostCode;
        }

        public String getAdministrativedutyName() {
            return administrativedutyName;
        }

        public String getAdministrativedutyCode() {
            return administrativedutyCode;
        }

        public String getCultureName() {
            return cultureName;
        }

        public String getCultureCode() {
            return cultureCode;
        }

        public String getDegreeName() {
            return degreeName;
        }

        public String getDegreeCode() {
            return degreeCode;
        }

        public String getProfessionName() {
            return professionName;
        }

        public String getProfessionCode() {
            return professionCode;
        }

        public String getJobcultureName() {
            return jobcultureName;
        }

        public String getJobcultureCode() {
            return jobcultureCode;
        }

        public String getJobdegreeName() {
            return jobdegreeName;
        }

        public String getJobdegreeCode() {
            return jobdegreeCode;
        }

        public String getJobprofessionName() {
            return jobprofessionName;
        }

        public String getJobprofessionCode() {
            return jobprofessionCode;
        }

        public String getQualificationslevelName() {
            return qualificationslevelName;
        }

        public String getQualificationslevelCode() {
            return qualificationslevelCode;
        }

        public String getQualificationstypeName() {
            return qualificationstypeName;
        }

        public String getQualificationstypeCode() {
            return qualificationstypeCode;
        }

        public String getQualificationsgetmodeName() {
            return qualificationsgetmodeName;
        }

        public String getQualificationsgetmodeCode() {
            return qualificationsgetmodeCode;
        }

        public String getTechnicaldutyName() {
            return technicaldutyName;
        }

        public String getTechnicaldutyCode() {
            return technicaldutyCode;
        }

        public String getPAbacuslevelName() {
            return pAbacuslevelName;
        }

        public String getPAbacuslevelCode() {
            return pAbacuslevelCode;
        }

        public String getSexName() {
            return sexName;
        }

        /**
         * Returns the raw int; callers that need the code as text must convert it.
         */
        public int getSexCode() {
            return sexCode;
        }

        public String getMobile() {
            return mobile;
        }

        public String getEmail() {
            return email;
        }

        public String getWorkunitcode() {
            return workunitcode;
        }

        public String getWorkunitname() {
            return workunitname;
        }

        public String getAreacityCode() {
            return areacityCode;
        }

        public String getAreacountyCode() {
            return areacountyCode;
        }

        public String getAreacityName() {
            return areacityName;
        }

        public String getAreacountyName() {
            return areacountyName;
        }

        public String getAddress() {
            return address;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getPhone() {
            return phone;
        }

        public String getEducertno() {
            return educertno;
        }

        public String getSchool() {
            return school;
        }

        public String getJobeducertno() {
            return jobeducertno;
        }

        public String getJobschool() {
            return jobschool;
        }

        public String getQualificationsfileno() {
            return qualificationsfileno;
        }

        public String getAbacusno() {
            return abacusno;
        }

        public String getHeadFilePath() {
            return headFilePath;
        }

        public String getPapersImgFilePath() {
            return papersImgFilePath;
        }

        public String getHandIdCardFilePath() {
            return handIdCardFilePath;
        }

        public String getProfessionFilepath() {
            return professionFilepath;
        }

        public String getJobprofessionFilepath() {
            return jobprofessionFilepath;
        }

        public String getPQualificationslevelFilepath() {
            return pQualificationslevelFilepath;
        }

        public String getWorkunitFilepath() {
            return workunitFilepath;
        }

        public int getIsatwork() {
            return isatwork;
        }

        public int getIscpa() {
            return iscpa;
        }

        public int getIscta() {
            return iscta;
        }

        public int getIscpv() {
            return iscpv;
        }

        public long getBirthdaydate() {
            return birthdaydate;
        }

        public long getAccountstartdate() {
            return accountstartdate;
        }

        public long getHireDate() {
            return hireDate;
        }

        public long getGraduatedate() {
            return graduatedate;
        }

        public long getJobgraduatedate() {
            return jobgraduatedate;
        }

        public long getQualificationsgetdate() {
            return qualificationsgetdate;
        }

        public long getTechnicaldutyhiredate() {
            return technicaldutyhiredate;
        }
    }
}
