/*
 * Holds the choices for each dropdown of the registration form as lists of code/name options. It
 * also holds a region tree in which each city lists its counties and each county lists its
 * townships, using the same option type. Every class here implements Serializable so the whole
 * tree can go into a Bundle, but the List fields serialize only if the list objects placed in them
 * are serializable too. Only Bean has a constructor that takes values and no class has setters, so
 * callers only read; the getters return the stored lists themselves, not copies.
 */
package com.allenex.app.jxsptatistics.bean;

import java.io.Serializable;
import java.util.List;

/**
 * api/personinfonet/data 的返回：登记表各下拉框的选项，和 市/县/乡镇 三级地区
 * 经 Bundle 传给各页，所以全部 Serializable
 */
public class ApplyMessageBean implements Serializable {

    /**
     * Each getter returns its list by reference, so sorting or filtering it in place changes what
     * every other reader of this object sees.
     */
    private List<Bean> credentialstypeList;
    private List<Bean> nationList;
    private List<Bean> sexList;
    private List<Bean> countryList;
    private List<Bean> politicalfaceList;
    /**
     * citys is the one field that holds nested regions instead of flat options; PersonTurnBean
     * reuses the same CitysBean type.
     */
    private List<CitysBean> citys;
    private List<Bean> workuniteconomytypeList;
    private List<Bean> accountpostList;
    private List<Bean> administrativedutyList;
    private List<Bean> cultureList;
    private List<Bean> degreeList;
    private List<Bean> professionList;
    private List<Bean> qualificationslevelList;
    private List<Bean> qualificationstypeList;
    private List<Bean> qualificationsgetmodeList;
    private List<Bean> technicaldutyList;
    private List<Bean> pAbacuslevelList;

    public List<Bean> getCredentialstypeList() {
        return credentialstypeList;
    }

    public List<Bean> getNationList() {
        return nationList;
    }

    public List<Bean> getSexList() {
        return sexList;
    }

    public List<Bean> getCountryList() {
        return countryList;
    }

    public List<Bean> getPoliticalfaceList() {
        return politicalfaceList;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public List<Bean> getWorkuniteconomytypeList() {
        return workuniteconomytypeList;
    }

    public List<Bean> getAccountpostList() {
        return accountpostList;
    }

    public List<Bean> getAdministrativedutyList() {
        return administrativedutyList;
    }

    public List<Bean> getCultureList() {
        return cultureList;
    }

    public List<Bean> getDegreeList() {
        return degreeList;
    }

    public List<Bean> getProfessionList() {
        return professionList;
    }

    public List<Bean> getQualificationslevelList() {
        return qualificationslevelList;
    }

    public List<Bean> getQualificationstypeList() {
        return qualificationstypeList;
    }

    public List<Bean> getQualificationsgetmodeList() {
        return qualificationsgetmodeList;
    }

    public List<Bean> getTechnicaldutyList() {
        return technicaldutyList;
    }

    public List<Bean> getPAbacuslevelList() {
        return pAbacuslevelList;
    }

    /**
     * 一个选项：code 和显示的 name
     */
    public static class Bean implements Serializable {

        private String code;
        private String name;

        /**
         * This is the only constructor in the file that takes values, so only options of this type
         * can be built in code rather than received.
         */
        public Bean(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * 市，下有县
     */
    public static class CitysBean implements Serializable {

        private String code;
        private String name;
        /**
         * Links go only downward, from city to county to township; no level holds a reference back
         * to its parent.
         */
        private List<CountrysBean> countrys;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<CountrysBean> getCountrys() {
            return countrys;
        }

        /**
         * 县，下有乡镇（行政区划）adminList
         */
        public static class CountrysBean implements Serializable {

            private String code;
            private String name;
            /**
             * Township entries reuse Bean, so the same code/name handling as the flat dropdowns
             * applies at the lowest level.
             */
            private List<Bean> adminList;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public List<Bean> getAdminList() {
                return adminList;
            }
        }
    }
}
