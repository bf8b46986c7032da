/*
 * Rows of id, name and mobile for an order's managers. mobile stays a String, so leading zeros and
 * symbols are kept.
 */
package com.jalrolin.diver.bean.home;

import java.util.List;

/**
 * The managers of an order.
 */
public class ManagerListBean {
    /**
     * Stays null unless set.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Not Serializable, unlike HomeOrderBean.RowsBean, so a row cannot go into an Intent extra as
     * it is.
     */
    public static class RowsBean {
        private String managerId;
        private String name;
        private String mobile;

        public String getManagerId() {
            return managerId;
        }

        public void setManagerId(String managerId) {
            this.managerId = managerId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
