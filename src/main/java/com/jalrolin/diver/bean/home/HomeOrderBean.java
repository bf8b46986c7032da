/*
 * A page of orders from the server: a total and rows, where each row is an order with its places,
 * times, goods, freight and carState. Every row value is a String, so weights, money and times
 * need parsing before arithmetic or comparison. Rows are Serializable, so a whole row can travel
 * as the "order" intent extra into detail screens and ChoiceManagerActivity.
 */
package com.jalrolin.diver.bean.home;

import com.jalrolin.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A page of waiting orders; each row carries this driver's carState for it.
 */
public class HomeOrderBean {
    /**
     * Kept apart from rows, so it need not equal rows.size().
     */
    private int total;
    /**
     * Stays null unless set, so check it before iterating.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Serializable so that it can be put in an Intent with putExtra, which is how
     * ChoiceManagerActivity.start passes it and how OrderDetailBaseActivity reads it back. Every
     * field is a String, so the whole row serializes.
     */
    public static class RowsBean implements Serializable {
        /**
         * OrderDetailBaseActivity.getDemindId reads this id.
         */
        private String demindId;
        private String partyId;
        private String certName;
        /**
         * A separate value from carState; neither is derived from the other here.
         */
        private String state;
        /**
         * Time fields stay strings as sent. getEndMonthDay reads loadEndtime, and isSetArriveTime
         * reads arriveTime.
         */
        private String loadStarttime;
        private String loadEndtime;
        private String arriveTime;
        private String memberPhotoThumb;
        private String shipFactory;
        private String originProvinceName;
        private String custFactory;
        private String custProvName;
        private String goodsName;
        /**
         * Numbers kept as strings keep the server's formatting, but they must be parsed before any
         * calculation.
         */
        private String weight;
        private String carrierFreight;
        private String carrierNum;
        private String demindNum;
        private String remark;
        private String carState;

        public String getDemindId() {
            return demindId;
        }

        public void setDemindId(String demindId) {
            this.demindId = demindId;
        }

        public String getPartyId() {
            return partyId;
        }

        public void setPartyId(String partyId) {
            this.partyId = partyId;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLoadStarttime() {
            return loadStarttime;
        }

        public void setLoadStarttime(String loadStarttime) {
            this.loadStarttime = loadStarttime;
        }

        public String getLoadEndtime() {
            return loadEndtime;
        }

        public void setLoadEndtime(String loadEndtime) {
            this.loadEndtime = loadEndtime;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getMemberPhotoThumb() {
            return memberPhotoThumb;
        }

        public void setMemberPhotoThumb(String memberPhotoThumb) {
            this.memberPhotoThumb = memberPhotoThumb;
        }

        public String getShipFactory() {
            return shipFactory;
        }

        public void setShipFactory(String shipFactory) {
            this.shipFactory = shipFactory;
        }

        public String getOriginProvinceName() {
            return originProvinceName;
        }

        public void setOriginProvinceName(String originProvinceName) {
            this.originProvinceName = originProvinceName;
        }

        public String getCustFactory() {
            return custFactory;
        }

        public void setCustFactory(String custFactory) {
            this.custFactory = custFactory;
        }

        public String getCustProvName() {
            return custProvName;
        }

        public void setCustProvName(String custProvName) {
            this.custProvName = custProvName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getCarrierFreight() {
            return carrierFreight;
        }

        public void setCarrierFreight(String carrierFreight) {
            this.carrierFreight = carrierFreight;
        }

        public String getCarrierNum() {
            return carrierNum;
        }

        public void setCarrierNum(String carrierNum) {
            this.carrierNum = carrierNum;
        }

        public String getDemindNum() {
            return demindNum;
        }

        public void setDemindNum(String demindNum) {
            this.demindNum = demindNum;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCarState() {
            return carState;
        }

        public void setCarState(String carState) {
            this.carState = carState;
        }

        /** Month and day of the load end time, e.g. "12-20". */
        public String getEndMonthDay() {
            // Passes loadEndtime through getTop10 and then getEnd5, in that order. A null or short
            // time gives whatever those StringUtils helpers return for it.
            return StringUtils.getEnd5(StringUtils.getTop10(loadEndtime));
        }

        /**
         * False whenever StringUtils.isEmpty finds arriveTime empty, which lets a screen tell
         * whether an arrival time has been set.
         */
        public boolean isSetArriveTime() {
            return !StringUtils.isEmpty(arriveTime);
        }
    }
}
