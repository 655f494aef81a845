/*
 * Holds one application record as three separately settable parts: an MApplyBean with the record's
 * own fields, and two parallel detail trees, DetailBean and FormateDetailBean, each carrying
 * contact strings plus three nested sub-records. Every class here is a plain mutable holder. Its
 * setters store the argument as given and its getters return the stored reference, so nothing is
 * computed, validated or cross-checked. The personinfoId in MApplyBean and in each sub-record is
 * never compared between them. Every type implements Serializable, so the whole graph can go
 * through Java object serialization in one piece.
 */
package com.allenex.app.jxsptatistics.bean;

import java.io.Serializable;

/**
 * Root of the graph. Its three reference fields start as null and stay null until the matching
 * setter runs, so callers of getDetail or getFormateDetail must handle a missing part. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding, removing
 * or retyping a field breaks reading of copies serialized before the change.
 */
public class ApplyRecorderDetailsBean implements Serializable {

    /**
     * The accessors for this field are getMApply and setMApply. JavaBeans decapitalization keeps a
     * name that starts with two capitals, so introspection sees the property as MApply while the
     * field itself is mApply; this matters to any mapper that matches by one form and not the
     * other.
     */
    private MApplyBean mApply;
    /**
     * Holds a DetailBean whose nested types are distinct from those of FormateDetailBean even
     * though their fields match. A sub-record taken from one tree cannot be passed to the other
     * tree's setter without copying it field by field.
     */
    private DetailBean detail;
    /**
     * Same shape as detail but a separate type. Both may be set, neither, or only one, and no code
     * here keeps the two in step.
     */
    private FormateDetailBean formateDetail;

    /**
     * Stores the reference itself, so later changes made through the caller's object are seen
     * here, and the reverse.
     */
    public void setFormateDetail(FormateDetailBean formateDetail) {
        this.formateDetail = formateDetail;
    }

    public FormateDetailBean getFormateDetail() {
        return formateDetail;
    }

    /**
     * Returns null if setMApply has never been called.
     */
    public MApplyBean getMApply() {
        return mApply;
    }

    public void setMApply(MApplyBean mApply) {
        this.mApply = mApply;
    }

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Record-level fields for the application. Primitives default to 0 and Strings to null when a
     * setter is never called, so a 0 id or status cannot be told apart from an unset one.
     */
    public static class MApplyBean implements Serializable {

        private int id;
        /**
         * Plain int with no defined set of allowed values in this class; whatever is set is
         * returned unchanged.
         */
        private int type;
        private int personinfoId;
        /**
         * Stored as a long, while replydate just below is a String. The two dates therefore need
         * different handling when read: this one is numeric, and the other is whatever text was
         * set, or null.
         */
        private long applydate;
        private String replydate;
        /**
         * Kept as given with no range check, so negative or out-of-range numbers pass through.
         */
        private int status;
        /**
         * Kept as a String, unlike the int id fields, so leading zeros or non-digit characters
         * survive unchanged.
         */
        private String dataid;
        private String reason;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getPersoninfoId() {
            return personinfoId;
        }

        public void setPersoninfoId(int personinfoId) {
            this.personinfoId = personinfoId;
        }

        public long getApplydate() {
            return applydate;
        }

        public void setApplydate(long applydate) {
            this.applydate = applydate;
        }

        public String getReplydate() {
            return replydate;
        }

        public void setReplydate(String replydate) {
            this.replydate = replydate;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getDataid() {
            return dataid;
        }

        public void setDataid(String dataid) {
            this.dataid = dataid;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

    /**
     * Contact and location strings plus three sub-records. None of the strings is trimmed,
     * normalized or checked, so an empty string and null stay distinct values.
     */
    public static class DetailBean implements Serializable {

        /**
         * Each of these three sub-record fields is independent and any subset may be null. The
         * nested classes used here are DetailBean's own, not FormateDetailBean's.
         */
        private MWorkunitdetailNetBean mWorkunitdetailNet;
        private MCulturedetailNetBean mCulturedetailNet;
        private MQualificationsdetailNetBean mQualificationsdetailNet;
        /**
         * These six strings are declared in a different order from their twins in
         * FormateDetailBean. Default Java serialization matches fields by name, so the order does
         * not change what is read back.
         */
        private String mobile;
        private String email;
        private String city;
        private String county;
        private String areaName;
        private String workName;

        /**
         * Getters and setters appear in mixed order, but each pair touches only its own field, so
         * no call order is needed.
         */
        public void setCity(String city) {
            this.city = city;
        }

        public String getCity() {
            return city;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getCounty() {
            return county;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        public String getWorkName() {
            return workName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        /**
         * Returns the live nested object, so mutating it through this reference changes what the
         * enclosing DetailBean holds.
         */
        public MWorkunitdetailNetBean getMWorkunitdetailNet() {
            return mWorkunitdetailNet;
        }

        public void setMWorkunitdetailNet(MWorkunitdetailNetBean mWorkunitdetailNet) {
            this.mWorkunitdetailNet = mWorkunitdetailNet;
        }

        public MCulturedetailNetBean getMCulturedetailNet() {
            return mCulturedetailNet;
        }

        public void setMCulturedetailNet(MCulturedetailNetBean mCulturedetailNet) {
            this.mCulturedetailNet = mCulturedetailNet;
        }

        public MQualificationsdetailNetBean getMQualificationsdetailNet() {
            return mQualificationsdetailNet;
        }

        public void setMQualificationsdetailNet(MQualificationsdetailNetBean mQualificationsdetailNet) {
            this.mQualificationsdetailNet = mQualificationsdetailNet;
        }

        /**
         * Employment sub-record. Its id and personinfoId are ints defaulting to 0, and begindate
         * is a long while enddate is a String, the same split as in MApplyBean.
         */
        public static class MWorkunitdetailNetBean implements Serializable {

            private int id;
            private int personinfoId;
            /**
             * Held as a String rather than a boolean, so no value is rejected: null, empty and any
             * text are all kept as given.
             */
            private String isatwork;
            private String workunitcode;
            private String workunitname;
            /**
             * Numeric date with 0 as the unset default; enddate below has no numeric form and may
             * be null.
             */
            private long begindate;
            private String enddate;
            private String address;
            private String phone;
            private String administrativedutyCode;
            private String accountpostCode;
            /**
             * Only a string is stored; nothing in this class reads or resolves it.
             */
            private String workFile;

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

            public String getIsatwork() {
                return isatwork;
            }

            public void setIsatwork(String isatwork) {
                this.isatwork = isatwork;
            }

            public String getWorkunitcode() {
                return workunitcode;
            }

            public void setWorkunitcode(String workunitcode) {
                this.workunitcode = workunitcode;
            }

            public String getWorkunitname() {
                return workunitname;
            }

            public void setWorkunitname(String workunitname) {
                this.workunitname = workunitname;
            }

            public long getBegindate() {
                return begindate;
            }

            public void setBegindate(long begindate) {
                this.begindate = begindate;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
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

            public String getAdministrativedutyCode() {
                return administrativedutyCode;
            }

            public void setAdministrativedutyCode(String administrativedutyCode) {
                this.administrativedutyCode = administrativedutyCode;
            }

            public String getAccountpostCode() {
                return accountpostCode;
            }

            public void setAccountpostCode(String accountpostCode) {
                this.accountpostCode = accountpostCode;
            }

            public String getWorkFile() {
                return workFile;
            }

            public void setWorkFile(String workFile) {
                this.workFile = workFile;
            }
        }

        /**
         * Education sub-record. graduatedate is its one long field, and every other field apart
         * from the two ids is a String.
         */
        public static class MCulturedetailNetBean implements Serializable {

            private int id;
            private int personinfoId;
            private String culturetype;
            private String cultureCode;
            private String school;
            /**
             * A long with 0 meaning unset, so a date stored as 0 cannot be distinguished from a
             * missing one.
             */
            private long graduatedate;
            private String professionCode;
            private String certificatenum;
            private String degreeCode;
            private String cultureFile;

            /**
             * Declared ahead of the id accessors. The placement has no effect, since this pair
             * reads and writes only certificatenum.
             */
            public void setCertificatenum(String certificatenum) {
                this.certificatenum = certificatenum;
            }

            public String getCertificatenum() {
                return certificatenum;
            }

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

            public String getCulturetype() {
                return culturetype;
            }

            public void setCulturetype(String culturetype) {
                this.culturetype = culturetype;
            }

            public String getCultureCode() {
                return cultureCode;
            }

            public void setCultureCode(String cultureCode) {
                this.cultureCode = cultureCode;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public long getGraduatedate() {
                return graduatedate;
            }

            public void setGraduatedate(long graduatedate) {
                this.graduatedate = graduatedate;
            }

            public String getProfessionCode() {
                return professionCode;
            }

            public void setProfessionCode(String professionCode) {
                this.professionCode = professionCode;
            }


            public String getDegreeCode() {
                return degreeCode;
            }

            public void setDegreeCode(String degreeCode) {
                this.degreeCode = degreeCode;
            }

            public String getCultureFile() {
                return cultureFile;
            }

            public void setCultureFile(String cultureFile) {
                this.cultureFile = cultureFile;
            }
        }

        /**
         * Qualification sub-record with fifteen fields. Two of them, qualificationsgetdate and
         * dutygetdate, are longs; the rest, besides the two int ids, are Strings.
         */
        public static class MQualificationsdetailNetBean implements Serializable {

            private int id;
            private int personinfoId;
            private String qualificationstypeCode;
            private String qualificationslevelCode;
            /**
             * Defaults to 0 when unset, as dutygetdate further down does.
             */
            private long qualificationsgetdate;
            private String qualificationsgetmodeCode;
            private String qualificationsno;
            private String dutyCode;
            private long dutygetdate;
            private String abacuslevelCode;
            private String abacusno;
            /**
             * These three flags are Strings, so any text or null is accepted and how to read them
             * is left to callers.
             */
            private String iscpa;
            private String iscpv;
            private String iscta;
            /**
             * Plain string; no check ties it to the other fields of this sub-record.
             */
            private String qualiFile;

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

            public String getQualificationstypeCode() {
                return qualificationstypeCode;
            }

            public void setQualificationstypeCode(String qualificationstypeCode) {
                this.qualificationstypeCode = qualificationstypeCode;
            }

            public String getQualificationslevelCode() {
                return qualificationslevelCode;
            }

            public void setQualificationslevelCode(String qualificationslevelCode) {
                this.qualificationslevelCode = qualificationslevelCode;
            }

            public long getQualificationsgetdate() {
                return qualificationsgetdate;
            }

            public void setQualificationsgetdate(long qualificationsgetdate) {
                this.qualificationsgetdate = qualificationsgetdate;
            }

            public String getQualificationsgetmodeCode() {
                return qualificationsgetmodeCode;
            }

            public void setQualificationsgetmodeCode(String qualificationsgetmodeCode) {
                this.qualificationsgetmodeCode = qualificationsgetmodeCode;
            }

            public String getQualificationsno() {
                return qualificationsno;
            }

            public void setQualificationsno(String qualificationsno) {
                this.qualificationsno = qualificationsno;
            }

            public String getDutyCode() {
                return dutyCode;
            }

            public void setDutyCode(String dutyCode) {
                this.dutyCode = dutyCode;
            }

            public long getDutygetdate() {
                return dutygetdate;
            }

            public void setDutygetdate(long dutygetdate) {
                this.dutygetdate = dutygetdate;
            }

            public String getAbacuslevelCode() {
                return abacuslevelCode;
            }

            public void setAbacuslevelCode(String abacuslevelCode) {
                this.abacuslevelCode = abacuslevelCode;
            }

            public String getAbacusno() {
                return abacusno;
            }

            public void setAbacusno(String abacusno) {
                this.abacusno = abacusno;
            }

            public String getIscpa() {
                return iscpa;
            }

            public void setIscpa(String iscpa) {
                this.iscpa = iscpa;
            }

            public String getIscpv() {
                return iscpv;
            }

            public void setIscpv(String iscpv) {
                this.iscpv = iscpv;
            }

            public String getIscta() {
                return iscta;
            }

            public void setIscta(String iscta) {
                this.iscta = iscta;
            }

            public String getQualiFile() {
                return qualiFile;
            }

            public void setQualiFile(String qualiFile) {
                this.qualiFile = qualiFile;
            }
        }
    }

    /**
     * Field-for-field twin of DetailBean with its own nested types. Objects of the two trees are
     * not interchangeable, and updating one never touches the other.
     */
    public static class FormateDetailBean implements Serializable {

        /**
         * Inside this class these simple names resolve to FormateDetailBean's own member classes.
         * DetailBean's versions are reachable only through the DetailBean qualifier.
         */
        private MWorkunitdetailNetBean mWorkunitdetailNet;
        private MCulturedetailNetBean mCulturedetailNet;
        private MQualificationsdetailNetBean mQualificationsdetailNet;
        /**
         * Same six contact fields as in DetailBean, with areaName and county declared in swapped
         * order; each is a plain String with null as the unset value.
         */
        private String mobile;
        private String email;
        private String city;
        private String areaName;
        private String county;
        private String workName;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getCounty() {
            return county;
        }

        public void setCounty(String county) {
            this.county = county;
        }

        public String getWorkName() {
            return workName;
        }

        public void setWorkName(String workName) {
            this.workName = workName;
        }

        /**
         * Returns the stored reference, so the caller and this bean share one
         * MWorkunitdetailNetBean.
         */
        public MWorkunitdetailNetBean getMWorkunitdetailNet() {
            return mWorkunitdetailNet;
        }

        public void setMWorkunitdetailNet(MWorkunitdetailNetBean mWorkunitdetailNet) {
            this.mWorkunitdetailNet = mWorkunitdetailNet;
        }

        public MCulturedetailNetBean getMCulturedetailNet() {
            return mCulturedetailNet;
        }

        public void setMCulturedetailNet(MCulturedetailNetBean mCulturedetailNet) {
            this.mCulturedetailNet = mCulturedetailNet;
        }

        public MQualificationsdetailNetBean getMQualificationsdetailNet() {
            return mQualificationsdetailNet;
        }

        public void setMQualificationsdetailNet(MQualificationsdetailNetBean mQualificationsdetailNet) {
            this.mQualificationsdetailNet = mQualificationsdetailNet;
        }

        /**
         * Same twelve fields as DetailBean.MWorkunitdetailNetBean. A change to the fields of
         * either class must be made in both to keep the two trees matching.
         */
        public static class MWorkunitdetailNetBean implements Serializable {

            private int id;
            private int personinfoId;
            private String isatwork;
            private String workunitcode;
            private String workunitname;
            /**
             * A long date defaulting to 0, while enddate is text; converting between the two forms
             * is left to callers.
             */
            private long begindate;
            private String enddate;
            private String address;
            private String phone;
            private String administrativedutyCode;
            private String accountpostCode;
            private String workFile;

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

            public String getIsatwork() {
                return isatwork;
            }

            public void setIsatwork(String isatwork) {
                this.isatwork = isatwork;
            }

            public String getWorkunitcode() {
                return workunitcode;
            }

            public void setWorkunitcode(String workunitcode) {
                this.workunitcode = workunitcode;
            }

            public String getWorkunitname() {
                return workunitname;
            }

            public void setWorkunitname(String workunitname) {
                this.workunitname = workunitname;
            }

            public long getBegindate() {
                return begindate;
            }

            public void setBegindate(long begindate) {
                this.begindate = begindate;
            }

            public String getEnddate() {
                return enddate;
            }

            public void setEnddate(String enddate) {
                this.enddate = enddate;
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

            public String getAdministrativedutyCode() {
                return administrativedutyCode;
            }

            public void setAdministrativedutyCode(String administrativedutyCode) {
                this.administrativedutyCode = administrativedutyCode;
            }

            public String getAccountpostCode() {
                return accountpostCode;
            }

            public void setAccountpostCode(String accountpostCode) {
                this.accountpostCode = accountpostCode;
            }

            public String getWorkFile() {
                return workFile;
            }

            public void setWorkFile(String workFile) {
                this.workFile = workFile;
            }
        }

        /**
         * Twin of DetailBean.MCulturedetailNetBean, with the same ten fields and the same long
         * graduatedate.
         */
        public static class MCulturedetailNetBean implements Serializable {

            private int id;
            private int personinfoId;
            private String culturetype;
            private String cultureCode;
            private String school;
            private long graduatedate;
            private String professionCode;
            private String certificatenum;
            private String degreeCode;
            private String cultureFile;

            /**
             * As in the other culture class, this setter comes first and only assigns
             * certificatenum.
             */
            public void setCertificatenum(String certificatenum) {
                this.certificatenum = certificatenum;
            }

            public String getCertificatenum() {
                return certificatenum;
            }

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

            public String getCulturetype() {
                return culturetype;
            }

            public void setCulturetype(String culturetype) {
                this.culturetype = culturetype;
            }

            public String getCultureCode() {
                return cultureCode;
            }

            public void setCultureCode(String cultureCode) {
                this.cultureCode = cultureCode;
            }

            public String getSchool() {
                return school;
            }

            public void setSchool(String school) {
                this.school = school;
            }

            public long getGraduatedate() {
                return graduatedate;
            }

            public void setGraduatedate(long graduatedate) {
                this.graduatedate = graduatedate;
            }

            public String getProfessionCode() {
                return professionCode;
            }

            public void setProfessionCode(String professionCode) {
                this.professionCode = professionCode;
            }


            public String getDegreeCode() {
                return degreeCode;
            }

            public void setDegreeCode(String degreeCode) {
                this.degreeCode = degreeCode;
            }

            public String getCultureFile() {
                return cultureFile;
            }

            public void setCultureFile(String cultureFile) {
                this.cultureFile = cultureFile;
            }
        }

        /**
         * Twin of DetailBean.MQualificationsdetailNetBean, with the same fifteen fields and the
         * same two long dates.
         */
        public static class MQualificationsdetailNetBean implements Serializable {

            private int id;
            private int personinfoId;
            private String qualificationstypeCode;
            private String qualificationslevelCode;
            private long qualificationsgetdate;
            private String qualificationsgetmodeCode;
            private String qualificationsno;
            private String dutyCode;
            private long dutygetdate;
            private String abacuslevelCode;
            private String abacusno;
            /**
             * Text flags, as in the other tree; no value is mapped or rejected.
             */
            private String iscpa;
            private String iscpv;
            private String iscta;
            private String qualiFile;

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

            public String getQualificationstypeCode() {
                return qualificationstypeCode;
            }

            public void setQualificationstypeCode(String qualificationstypeCode) {
                this.qualificationstypeCode = qualificationstypeCode;
            }

            public String getQualificationslevelCode() {
                return qualificationslevelCode;
            }

            public void setQualificationslevelCode(String qualificationslevelCode) {
                this.qualificationslevelCode = qualificationslevelCode;
            }

            public long getQualificationsgetdate() {
                return qualificationsgetdate;
            }

            public void setQualificationsgetdate(long qualificationsgetdate) {
                this.qualificationsgetdate = qualificationsgetdate;
            }

            public String getQualificationsgetmodeCode() {
                return qualificationsgetmodeCode;
            }

            public void setQualificationsgetmodeCode(String qualificationsgetmodeCode) {
                this.qualificationsgetmodeCode = qualificationsgetmodeCode;
            }

            public String getQualificationsno() {
                return qualificationsno;
            }

            public void setQualificationsno(String qualificationsno) {
                this.qualificationsno = qualificationsno;
            }

            public String getDutyCode() {
                return dutyCode;
            }

            public void setDutyCode(String dutyCode) {
                this.dutyCode = dutyCode;
            }

            public long getDutygetdate() {
                return dutygetdate;
            }

            public void setDutygetdate(long dutygetdate) {
                this.dutygetdate = dutygetdate;
            }

            public String getAbacuslevelCode() {
                return abacuslevelCode;
            }

            public void setAbacuslevelCode(String abacuslevelCode) {
                this.abacuslevelCode = abacuslevelCode;
            }

            public String getAbacusno() {
                return abacusno;
            }

            public void setAbacusno(String abacusno) {
                this.abacusno = abacusno;
            }

            public String getIscpa() {
                return iscpa;
            }

            public void setIscpa(String iscpa) {
                this.iscpa = iscpa;
            }

            public String getIscpv() {
                return iscpv;
            }

            public void setIscpv(String iscpv) {
                this.iscpv = iscpv;
            }

            public String getIscta() {
                return iscta;
            }

            public void setIscta(String iscta) {
                this.iscta = iscta;
            }

            public String getQualiFile() {
                return qualiFile;
            }

            /**
             * Like every setter in this graph, it overwrites the field with no null or empty
             * check, so passing null clears the stored value.
             */
            public void setQualiFile(String qualiFile) {
                this.qualiFile = qualiFile;
            }
        }
    }
}
