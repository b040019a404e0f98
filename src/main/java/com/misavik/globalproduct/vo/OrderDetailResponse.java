/*
 * Holds a reply with an int status, a text message and one data record of thirty-one String
 * fields. Like the other reply holders, it is filled through setters and read through getters,
 * with no checks and no conversion. An unset field reads 0 for the int status and null everywhere
 * else.
 */
package com.misavik.globalproduct.vo;

/**
 * Unlike AnswerBackAll, the data here is one record rather than lists, so getData() leads straight
 * to the values.
 */
public class OrderDetailResponse {

    /**
     * An int at this level, while DataEntity.status is a String. The two are separate fields on
     * separate objects.
     */
    private int status;

    private DataEntity data;
    private String msg;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Every field is text, so any numeric use needs parsing first. For example, compareTo puts
     * "10" before "9" because it compares character by character.
     */
    public static class DataEntity {
        /**
         * Underscores carry into bean property names: setHas_pay and getHas_pay give the property
         * has_pay under JavaBean naming.
         */
        private String has_pay;
        private String logistics_fee;
        private String provider_id;
        private String postscript;
        private String tel;
        private String state;
        private String finished_time;
        private String id_card;
        private String order_id;
        private String coupon_price;
        private String is_send;
        private String goods_amount;
        private String order_amount;
        private String user_id;
        private String store_name;
        private String point;
        private String commission_before;
        private String address;
        private String is_stat;
        private String buy_name;
        private String payment_name;
        private String order_sn;
        private String payment_id;
        private String add_time;
        private String gift_money;
        private String buy_tel;
        private String discount;
        private String user_name;
        private String agent_commission;
        private String store_id;
        /**
         * A String status, separate from the outer int status; an unset one reads null.
         */
        private String status;

        public void setHas_pay(String has_pay) {
            this.has_pay = has_pay;
        }

        public void setLogistics_fee(String logistics_fee) {
            this.logistics_fee = logistics_fee;
        }

        public void setProvider_id(String provider_id) {
            this.provider_id = provider_id;
        }

        public void setPostscript(String postscript) {
            this.postscript = postscript;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setFinished_time(String finished_time) {
            this.finished_time = finished_time;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public void setIs_send(String is_send) {
            this.is_send = is_send;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        /**
         * Stored as given. new BigDecimal(getOrder_amount()) throws NullPointerException if the
         * field was never set, and NumberFormatException on non-numeric text.
         */
        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public void setCommission_before(String commission_before) {
            this.commission_before = commission_before;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setIs_stat(String is_stat) {
            this.is_stat = is_stat;
        }

        public void setBuy_name(String buy_name) {
            this.buy_name = buy_name;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPayment_id(String payment_id) {
            this.payment_id = payment_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setGift_money(String gift_money) {
            this.gift_money = gift_money;
        }

        public void setBuy_tel(String buy_tel) {
            this.buy_tel = buy_tel;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setAgent_commission(String agent_commission) {
            this.agent_commission = agent_commission;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        /**
         * Sets the record's String status only; OrderDetailResponse.setStatus is a different
         * method that takes an int.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Returns the raw text. Calling equals on a literal, for example "x".equals(getHas_pay()),
         * returns false instead of throwing when the field is null.
         */
        public String getHas_pay() {
            return has_pay;
        }

        public String getLogistics_fee() {
            return logistics_fee;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public String getPostscript() {
            return postscript;
        }

        public String getTel() {
            return tel;
        }

        public String getState() {
            return state;
        }

        public String getFinished_time() {
            return finished_time;
        }

        public String getId_card() {
            return id_card;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getIs_send() {
            return is_send;
        }

        public String getGoods_amount() {
            return goods_amount;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getPoint() {
            return point;
        }

        public String getCommission_before() {
            return commission_before;
        }

        public String getAddress() {
            return address;
        }

        public String getIs_stat() {
            return is_stat;
        }

        public String getBuy_name() {
            return buy_name;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getGift_money() {
            return gift_money;
        }

        public String getBuy_tel() {
            return buy_tel;
        }

        public String getDiscount() {
            return discount;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getAgent_commission() {
            return agent_commission;
        }

        public String getStore_id() {
            return store_id;
        }

        /**
         * Returns null until setStatus on this record runs, whatever the reply-level status holds.
         */
        public String getStatus() {
            return status;
        }
    }
}
