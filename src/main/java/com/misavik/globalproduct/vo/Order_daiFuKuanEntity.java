/*
 * Holds a three-level structure of plain data with no behaviour of its own. The outer object
 * carries an int status, a message, three further strings and a list of DataEntity records; each
 * record carries its own fields as strings plus a list of OrderGoodsEntity line records. Every
 * member is a private field with a setter that stores the argument and a getter that returns it,
 * so values come back exactly as they went in, with no parsing or validation. Fields keep Java's
 * defaults until set: null for references, 0 for the int. Nothing requires the setters to be
 * called in any order.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * Top of the tree. A new instance reports status 0, so a caller cannot tell an unset status from
 * an explicit 0. Every other field reads null until its setter runs, and an unset list is null
 * rather than empty.
 */
public class Order_daiFuKuanEntity {

    /**
     * delivered_order, unpaid_order and nonDelivery_order are kept as text at this level, beside
     * the data list rather than inside it. Nothing ties their values to the number or content of
     * the entries in data.
     */
    private String delivered_order;
    /**
     * The status here is an int, while DataEntity.status below is a String. Comparing the two
     * needs a conversion, such as Integer.parseInt on the nested value, which throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    private int status;
    private String unpaid_order;
    /**
     * Held by reference. setData stores the caller's list itself and getData returns that same
     * list, so an add or remove made through either side is visible in this object as well.
     */
    private List<DataEntity> data;
    private String msg;
    private String nonDelivery_order;
    /**
     * Like every setter in this file, it accepts null or blank text without any check. Any
     * validation must happen in the caller before the value is stored.
     */
    public void setDelivered_order(String delivered_order) {
        this.delivered_order = delivered_order;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUnpaid_order(String unpaid_order) {
        this.unpaid_order = unpaid_order;
    }
    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setNonDelivery_order(String nonDelivery_order) {
        this.nonDelivery_order = nonDelivery_order;
    }
    public String getDelivered_order() {
        return delivered_order;
    }

    /**
     * Returns the stored primitive. It is 0 both for a fresh object and after setStatus(0).
     */
    public int getStatus() {
        return status;
    }

    public String getUnpaid_order() {
        return unpaid_order;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getNonDelivery_order() {
        return nonDelivery_order;
    }

    /**
     * One record of the outer data list. It is a static nested class, so it can be built on its
     * own with new Order_daiFuKuanEntity.DataEntity() and holds no link back to any outer object.
     * Every scalar field here is a String, including those named as amounts, fees, prices and
     * times.
     */
    public static class DataEntity {

        /**
         * has_pay, is_send and is_stat are Strings, not booleans. A test must compare them against
         * the exact text expected. Putting the literal first, as in "x".equals(getIs_send()),
         * gives false instead of a NullPointerException when the field was never set.
         */
        private String has_pay;
        private String logistics_fee;
        private String provider_id;
        private String postscript;
        private String tel;
        /**
         * state and status exist side by side as independent strings, and no code here derives one
         * from the other. A caller that changes one must change the other itself if the two are
         * meant to agree.
         */
        private String state;
        /**
         * The time fields, such as finished_time, feight_time, commission_time, pay_time,
         * return_time and add_time, are text in whatever format was set, and nothing parses or
         * orders them. String comparison only sorts them correctly when every value has one fixed
         * width. For example, "9" compares greater than "10" as text.
         */
        private String finished_time;
        private String id_card;
        /**
         * coupon_price, goods_amount, order_amount, logistics_fee, discount and gift_money are all
         * plain text. Any arithmetic on them must parse them first; for example, new
         * BigDecimal("12.50") gives exactly 12.50. Nothing here checks that the parts add up to
         * order_amount.
         */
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
        private String status;
        private String buy_tel;
        private String store_id;
        private String pay_time;
        private String agent_commission;
        private String discount;
        private String point;
        /**
         * The nested line records for this entry. The field stays null until setOrder_goods is
         * called, so loop over it only after a null check.
         */
        private List<OrderGoodsEntity> order_goods;
        private String address;
        private String payment_name;
        private String order_sn;
        private String return_time;
        private String payment_id;
        private String add_time;
        private String gift_money;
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
        /**
         * Same name as the outer setStatus but takes a String. The two classes are separate, so
         * calling one never touches the other's field.
         */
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
        public void setPoint(String point) {
            this.point = point;
        }
        public void setOrder_goods(List<OrderGoodsEntity> order_goods) {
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

        public String getPoint() {
            return point;
        }

        /**
         * Returns the live list, not a copy, so removing an item from the result also removes it
         * from this record.
         */
        public List<OrderGoodsEntity> getOrder_goods() {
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
         * One line record inside DataEntity.order_goods. It is nested static, so it needs no
         * enclosing instance. It repeats order_id, store_id, user_id and agent_commission from its
         * parent record as its own fields, and nothing keeps the copies equal. Code that moves an
         * item to another record must update them itself.
         */
        public static class OrderGoodsEntity {
            /**
             * time_post and time_reply are plain text, like the time fields of the parent record,
             * and are neither parsed nor checked against each other.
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
            /**
             * evaluation, evaluation1 and evaluation2 are three separate strings, declared out of
             * numeric order. No code here combines them or chooses among them.
             */
            private String evaluation2;
            /**
             * price and quantity are both text, so a line total needs both parsed first. For
             * example, price "19.90" and quantity "3" give 59.70 with BigDecimal, while a null or
             * empty quantity makes Integer.parseInt throw NumberFormatException.
             */
            private String price;
            private String evaluation1;
            private String goods_id;
            private String specification;
            private String user_id;
            private String quantity;
            private String comment;
            private String rec_id;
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
            /**
             * Each of the three evaluation setters writes only its own field. Setting one leaves
             * the other two as they were, null included.
             */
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

            /**
             * Returns the quantity as stored text, with no parse and no check that it is positive.
             */
            public String getQuantity() {
                return quantity;
            }

            public String getComment() {
                return comment;
            }

            /**
             * Last accessor of the innermost level. Like the rest, it returns null when the
             * matching setter was never called.
             */
            public String getRec_id() {
                return rec_id;
            }

        }

    }

}
