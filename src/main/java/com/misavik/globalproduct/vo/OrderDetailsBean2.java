/*
 * Holds the same three-level shape of values as OrderDetailsBean, but the top level has no tel
 * field. The item class drops spec_name, country_img, img, in_price and acting_price, and adds an
 * int order that starts at 1. Its classes are separate types from those in OrderDetailsBean even
 * where the fields match, and nothing here converts between the two. Every accessor only stores or
 * returns a field, so unset String fields read as null.
 */
package com.misavik.globalproduct.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Also Serializable without a declared serialVersionUID. Changing the set or types of fields
 * changes the derived value, and previously stored forms will then fail to deserialize.
 */
public class OrderDetailsBean2 implements Serializable{

    /**
     * Defaults to 0, so an unset status looks the same as an explicit 0.
     */
    private int status;
    /**
     * Null until setData is called. Any chain such as getData().getOrder_goods() fails with a
     * NullPointerException on a bean whose data was never set.
     */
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
     * A non-static inner class, so each instance is bound to an enclosing OrderDetailsBean2 and is
     * serialized along with it. Although its fields match OrderDetailsBean.DataEntity, the two
     * types cannot be assigned to each other.
     */
    public class DataEntity implements Serializable{

        /**
         * All order-wide values are Strings, with no parsing or range check. For example, "0" and
         * "" are both accepted and returned as is.
         */
        private String has_pay;
        private String logistics_fee;
        private String provider_id;
        private String postscript;
        private String tel;
        private String state;
        private String finished_time;
        private String id_card;
        private String coupon_price;
        private String order_id;
        private String feight_time;
        private String is_send;
        private String goods_amount;
        private String order_amount;
        private String commission_time;
        private String user_id;
        private String store_name;
        private String commission_before;
        private String is_stat;
        private String buy_name;
        /**
         * This String status is unrelated to the outer int status. One can be set while the other
         * keeps its default.
         */
        private String status;
        private String buy_tel;
        private String store_id;
        private String pay_time;
        private String agent_commission;
        private String discount;
        private String user_name;
        private String point;
        private String address;
        private String payment_name;
        private String order_sn;
        private String return_time;
        private String payment_id;
        private String add_time;
        private String gift_money;
        /**
         * Holds this file's Order_goodsEntity type, not the one from OrderDetailsBean, so a list
         * built for one bean cannot be passed to the other's setter.
         */
        private List<Order_goodsEntity> order_goods;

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

        public void setCoupon_price(String coupon_price) {
            this.coupon_price = coupon_price;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setFeight_time(String feight_time) {
            this.feight_time = feight_time;
        }

        public void setIs_send(String is_send) {
            this.is_send = is_send;
        }

        public void setGoods_amount(String goods_amount) {
            this.goods_amount = goods_amount;
        }

        public void setOrder_amount(String order_amount) {
            this.order_amount = order_amount;
        }

        public void setCommission_time(String commission_time) {
            this.commission_time = commission_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setCommission_before(String commission_before) {
            this.commission_before = commission_before;
        }

        public void setIs_stat(String is_stat) {
            this.is_stat = is_stat;
        }

        public void setBuy_name(String buy_name) {
            this.buy_name = buy_name;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBuy_tel(String buy_tel) {
            this.buy_tel = buy_tel;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public void setAgent_commission(String agent_commission) {
            this.agent_commission = agent_commission;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        /**
         * Keeps the given reference rather than a copy. Changes the caller later makes to the list
         * appear in this bean.
         */
        public void setOrder_goods(List<Order_goodsEntity> order_goods) {
            this.order_goods = order_goods;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setReturn_time(String return_time) {
            this.return_time = return_time;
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

        public String getCoupon_price() {
            return coupon_price;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getFeight_time() {
            return feight_time;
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

        public String getCommission_time() {
            return commission_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getCommission_before() {
            return commission_before;
        }

        public String getIs_stat() {
            return is_stat;
        }

        public String getBuy_name() {
            return buy_name;
        }

        public String getStatus() {
            return status;
        }

        public String getBuy_tel() {
            return buy_tel;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getAgent_commission() {
            return agent_commission;
        }

        public String getDiscount() {
            return discount;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getPoint() {
            return point;
        }

        /**
         * Returns the live list, or null if it was never set. Removing elements through this
         * reference changes the bean itself.
         */
        public List<Order_goodsEntity> getOrder_goods() {
            return order_goods;
        }

        public String getAddress() {
            return address;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getReturn_time() {
            return return_time;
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

        /**
         * Can only be created through a DataEntity instance (data.new Order_goodsEntity()). It
         * carries a hidden link to that DataEntity, which is also written out when the item is
         * serialized.
         */
        public class Order_goodsEntity implements Serializable{

            /**
             * Every field except order is a String. Numeric-looking values such as price and
             * quantity remain unparsed text.
             */
            private String time_post;
            private String from_mobile;
            private String reply_comment;
            private String store_id;
            private String goods_name;
            private String spec_id;
            private String sku;
            private String time_reply;
            private String order_id;
            private String goods_image;
            private String goods_serial;
            private String agent_commission;
            private String is_valid;
            private String evaluation;
            private String evaluation2;
            private String price;
            private String evaluation1;
            private String goods_id;
            private String specification;
            private String user_id;
            private String quantity;
            private String comment;
            private String rec_id;
            /**
             * The initializer runs in every constructor call, so a new item reports 1 until
             * setOrder changes it. Java deserialization restores the stored value instead of
             * rerunning this initializer.
             */
            private int order = 1;

            /**
             * Returns 1 for an item whose setter was never called, not 0 as an uninitialized int
             * field would.
             */
            public int getOrder() {
                return order;
            }

            /**
             * Accepts any int, including 0 and negative numbers, with no check. Whatever is passed
             * here is what getOrder returns afterwards.
             */
            public void setOrder(int order) {
                this.order = order;
            }

            public void setTime_post(String time_post) {
                this.time_post = time_post;
            }

            public void setFrom_mobile(String from_mobile) {
                this.from_mobile = from_mobile;
            }

            public void setReply_comment(String reply_comment) {
                this.reply_comment = reply_comment;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setTime_reply(String time_reply) {
                this.time_reply = time_reply;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setGoods_image(String goods_image) {
                this.goods_image = goods_image;
            }

            public void setGoods_serial(String goods_serial) {
                this.goods_serial = goods_serial;
            }

            public void setAgent_commission(String agent_commission) {
                this.agent_commission = agent_commission;
            }

            public void setIs_valid(String is_valid) {
                this.is_valid = is_valid;
            }

            public void setEvaluation(String evaluation) {
                this.evaluation = evaluation;
            }

            public void setEvaluation2(String evaluation2) {
                this.evaluation2 = evaluation2;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setEvaluation1(String evaluation1) {
                this.evaluation1 = evaluation1;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setSpecification(String specification) {
                this.specification = specification;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            /**
             * Quantity stays a String, unlike the int order field above. Setting one never changes
             * the other.
             */
            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setRec_id(String rec_id) {
                this.rec_id = rec_id;
            }

            public String getTime_post() {
                return time_post;
            }

            public String getFrom_mobile() {
                return from_mobile;
            }

            public String getReply_comment() {
                return reply_comment;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public String getSku() {
                return sku;
            }

            public String getTime_reply() {
                return time_reply;
            }

            public String getOrder_id() {
                return order_id;
            }

            public String getGoods_image() {
                return goods_image;
            }

            public String getGoods_serial() {
                return goods_serial;
            }

            public String getAgent_commission() {
                return agent_commission;
            }

            public String getIs_valid() {
                return is_valid;
            }

            public String getEvaluation() {
                return evaluation;
            }

            public String getEvaluation2() {
                return evaluation2;
            }

            /**
             * Returns the raw price text. Any total over the items, for example summing "3.00" and
             * "4.50" to 7.50, has to parse each value outside this class.
             */
            public String getPrice() {
                return price;
            }

            public String getEvaluation1() {
                return evaluation1;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getSpecification() {
                return specification;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getComment() {
                return comment;
            }

            /**
             * Returns the stored text unchanged, or null if setRec_id was never called.
             */
            public String getRec_id() {
                return rec_id;
            }
        }
    }
}
