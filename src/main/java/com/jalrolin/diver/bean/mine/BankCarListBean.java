/*
 * Card rows of id, bank name and card number, wrapped in a rows list that stays null until it is
 * set.
 */
package com.jalrolin.diver.bean.mine;

import java.util.List;

/**
 * The driver's bank cards.
 */
public class BankCarListBean {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Not Serializable, so pass single fields such as cardId between screens instead of the row.
     */
    public static class RowsBean {
        private String cardId;
        private String bankName;
        /**
         * Kept as a String so that leading zeros and the full digit count stay exact.
         */
        private String bankCardNo;

        public String getCardId() {
            return cardId;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }
    }
}
