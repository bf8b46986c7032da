/*
 * Server answer whose data is a list of order rows. The rows resemble HomeOrderBean.RowsBean but
 * have fewer fields and other names: city names instead of province names, shipName for
 * shipFactory and freight for carrierFreight. Moving a row between the two types therefore needs
 * each field mapped by hand, and every value is a String.
 */
package com.jalrolin.diver.mine.bean;

import com.jalrolin.base.bean.BaseResponse;

import java.util.List;

/**
 * Orders of firms that the driver is not yet verified with.
 */
public class GetDemindListModel extends BaseResponse<List<GetDemindListModel.DataBean>> {
    /**
     * Not Serializable, so pass demindId instead of the row when opening another screen.
     */
    public static class DataBean {
        private String demindId;
        private String certName;
        /**
         * carState is kept per row, as in HomeOrderBean.RowsBean.
         */
        private String carState;
        private String memberPhotoThumb;
        private String originCityName;
        private String shipName;
        private String custCityName;
        private String goodsName;
        /**
         * Kept as a string, so parse it before adding amounts up.
         */
        private String freight;

        public String getDemindId() {
            return demindId;
        }

        public void setDemindId(String demindId) {
            this.demindId = demindId;
        }

        public String getCertName() {
            return certName;
        }

        public void setCertName(String certName) {
            this.certName = certName;
        }

        public String getCarState() {
            return carState;
        }

        public void setCarState(String carState) {
            this.carState = carState;
        }

        public String getMemberPhotoThumb() {
            return memberPhotoThumb;
        }

        public void setMemberPhotoThumb(String memberPhotoThumb) {
            this.memberPhotoThumb = memberPhotoThumb;
        }

        public String getOriginCityName() {
            return originCityName;
        }

        public void setOriginCityName(String originCityName) {
            this.originCityName = originCityName;
        }

        public String getShipName() {
            return shipName;
        }

        public void setShipName(String shipName) {
            this.shipName = shipName;
        }

        public String getCustCityName() {
            return custCityName;
        }

        public void setCustCityName(String custCityName) {
            this.custCityName = custCityName;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }
    }
}
