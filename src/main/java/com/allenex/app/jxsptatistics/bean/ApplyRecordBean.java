/*
 * Holds one page of a person's application records: the total page count and the entries on this
 * page, each with an id, a type code, a status code and a creation time.
 */
package com.allenex.app.jxsptatistics.bean;

import java.util.List;

/**
 * 申报记录的一页：pages 总页数
 */
public class ApplyRecordBean {

    private int pages;
    private List<ListBean> list;

    public int getPages() {
        return pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * type 8 信息登记，1 工作单位，2 学历学位，3 专业资格，4 人员调转；
     * status 0 待审核，1 驳回，2 已通过
     */
    public static class ListBean {

        private int id;
        private int type;
        private int status;
        /**
         * Holds milliseconds since the epoch; ApplyRecordFragment passes the value straight to new
         * Date.
         */
        private long createTime;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
