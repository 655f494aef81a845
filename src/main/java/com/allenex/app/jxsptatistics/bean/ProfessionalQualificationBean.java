/*
 * Holds a person's current qualification data as codes, numbers, dates kept as long values and
 * string flags, with no setters.
 */
package com.allenex.app.jxsptatistics.bean;

/**
 * 专业资格变更：本人当前的资格信息（字段同 ApplyRecorderDetailsBean 的 MQualificationsdetailNetBean，
 * 日期为毫秒数，iscpa/iscpv/iscta 为 "1"/"0"，qualiFile 为证书图片地址）
 */
public class ProfessionalQualificationBean {

    private String qualificationstypeCode;
    private String qualificationslevelCode;
    private long qualificationsgetdate;
    private String qualificationsgetmodeCode;
    private String qualificationsno;
    /**
     * dutyCode and dutygetdate have no Name counterpart, so only codes are available for display
     * lookups.
     */
    private String dutyCode;
    private long dutygetdate;
    /**
     * abacuslevelCode drops the p prefix used by pAbacuslevelList and pAbacuslevelCode elsewhere.
     */
    private String abacuslevelCode;
    private String abacusno;
    /**
     * These flags are Strings, so compare them with "1".equals(...) rather than ==, which would
     * compare references.
     */
    private String iscpa;
    private String iscpv;
    private String iscta;
    private String qualiFile;

    public String getQualificationstypeCode() {
        return qualificationstypeCode;
    }

    public String getQualificationslevelCode() {
        return qualificationslevelCode;
    }

    public long getQualificationsgetdate() {
        return qualificationsgetdate;
    }

    public String getQualificationsgetmodeCode() {
        return qualificationsgetmodeCode;
    }

    public String getQualificationsno() {
        return qualificationsno;
    }

    public String getDutyCode() {
        return dutyCode;
    }

    public long getDutygetdate() {
        return dutygetdate;
    }

    public String getAbacuslevelCode() {
        return abacuslevelCode;
    }

    public String getAbacusno() {
        return abacusno;
    }

    public String getIscpa() {
        return iscpa;
    }

    public String getIscpv() {
        return iscpv;
    }

    public String getIscta() {
        return iscta;
    }

    public String getQualiFile() {
        return qualiFile;
    }
}
