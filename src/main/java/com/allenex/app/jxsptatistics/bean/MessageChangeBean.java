/*
 * Wraps one nested object holding four booleans, one for each change category; as primitive
 * fields, each stays false unless a value is assigned.
 */
package com.allenex.app.jxsptatistics.bean;

/**
 * 信息变更状态：某类变更有待审核的申请时为 true
 */
public class MessageChangeBean {

    /**
     * The m prefix is part of the field name, so the getter is named getMApplyStatus.
     */
    private MApplyStatusBean mApplyStatus;

    public MApplyStatusBean getMApplyStatus() {
        return mApplyStatus;
    }

    public static class MApplyStatusBean {

        private boolean changeWork;     //工作单位
        private boolean changeCulture;  //学历学位
        private boolean changeQU;       //专业资格
        private boolean changeRD;       //人员调转

        public boolean isChangeWork() {
            return changeWork;
        }

        public boolean isChangeCulture() {
            return changeCulture;
        }

        public boolean isChangeQU() {
            return changeQU;
        }

        public boolean isChangeRD() {
            return changeRD;
        }
    }
}
