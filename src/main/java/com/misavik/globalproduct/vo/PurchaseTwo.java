/*
 * Holds the server's reply to a purchase request. It has int totals and an int status at the top,
 * one PaymentEntity, and a list of DataEntity records, each of which can carry a StatisticsEntity
 * and a list of ImageEntity objects. No method computes anything: every setter stores its argument
 * and every getter returns the stored value or reference, so whatever fills an instance decides
 * what later readers see. The nested types are inner (non-static) classes, so each instance needs
 * an enclosing instance. For example, purchase.new PaymentEntity(), or data.new ImageEntity()
 * where data is itself purchase.new DataEntity(). Fields that are never set keep Java defaults: 0
 * for the ints, 0.0 for agent_commission, and null for strings, objects and lists.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * 购买时，服务端返回的数据bean
 */

public class PurchaseTwo {

    /**
     * Held as an int, unlike the String prices inside DataEntity. If it is never set it reads 0,
     * and a reader cannot tell that apart from a real zero sent by the server.
     */
    private int                goods_amount;
    /**
     * Stored exactly as given; nothing checks it against goods_amount plus postage_fee. A caller
     * that needs the order total reads this value rather than one computed here.
     */
    private int                order_amount;
    private int                postage_fee;
    /**
     * A single PaymentEntity object, not a list, and null until setPayment is called. Its own
     * payment_id is separate from the payment_id field below, and nothing here keeps the two in
     * step.
     */
    private PaymentEntity      payment;
    /**
     * An int here, while DataEntity.status is a String, so the two need different comparisons.
     */
    private int                status;
    /**
     * The list reference is stored and returned as is, with no copy, so changes a caller makes to
     * the returned list show up in this object. Null until set; an empty list and null remain
     * distinct states.
     */
    private List<DataEntity>   data;
    /**
     * Kept as a String, while goods_amount and the other totals are ints.
     */
    private String             payment_id;
    /**
     * Held as one String, not a collection; any structure inside it is left to whoever reads it.
     */
    private String             coupon_list;
    /**
     * Message text returned next to status, stored without any check.
     */
    private String             msg;

    public int getGoods_amount() {
        return goods_amount;
    }

    public void setGoods_amount(int goods_amount) {
        this.goods_amount = goods_amount;
    }

    public void setOrder_amount(int order_amount) {
        this.order_amount = order_amount;
    }

    public void setPostage_fee(int postage_fee) {
        this.postage_fee = postage_fee;
    }

    public void setPayment(PaymentEntity payment) {
        this.payment = payment;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public void setCoupon_list(String coupon_list) {
        this.coupon_list = coupon_list;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getOrder_amount() {
        return order_amount;
    }

    public int getPostage_fee() {
        return postage_fee;
    }

    public PaymentEntity getPayment() {
        return payment;
    }

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public String getCoupon_list() {
        return coupon_list;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Payment details reached through getPayment. Every field is a String, including enabled and
     * sort_order. If callers order payment entries by sort_order as text, "10" sorts before "9",
     * because String.compareTo works character by character.
     */
    public class PaymentEntity {

        /**
         * Kept as one String that nothing in this class parses.
         */
        private String config;
        /**
         * A String rather than a boolean; this class does not fix which values count as enabled.
         */
        private String enabled;
        private String payment_code;
        private String payment_desc;
        private String payment_id;
        private String payment_name;
        private String sort_order;
        private String store_id;

        public void setEnabled(String enabled) {
            this.enabled = enabled;
        }

        public void setPayment_name(String payment_name) {
            this.payment_name = payment_name;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setPayment_id(String payment_id) {
            this.payment_id = payment_id;
        }

        public void setPayment_desc(String payment_desc) {
            this.payment_desc = payment_desc;
        }

        public void setPayment_code(String payment_code) {
            this.payment_code = payment_code;
        }

        public String getEnabled() {
            return enabled;
        }

        public String getPayment_name() {
            return payment_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getConfig() {
            return config;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getPayment_id() {
            return payment_id;
        }

        public String getPayment_desc() {
            return payment_desc;
        }

        public String getPayment_code() {
            return payment_code;
        }

    }

    /**
     * One element of the data list. Almost every value, including price, stock and quantity, is a
     * String; agent_commission is the only primitive field. Its nested ImageEntity,
     * StatisticsEntity and SpecEntity types need a DataEntity instance to be created, e.g.
     * entity.new StatisticsEntity().
     */
    public class DataEntity {

        private String             provider_id;
        private String             if_show;
        private String             in_price;
        private String             img;
        private String             goods_name;
        private String             type;
        private String             jianjie;
        private String             goods_serial;
        private String             fahuo;
        /**
         * Null until setStatistics is called, so reading its counters needs a null check on
         * getStatistics() first.
         */
        private StatisticsEntity   statistics;
        private String             last_update;
        private String             cart_id;
        private String             stock;
        /**
         * A single String, separate from the typed image list and from img and default_image;
         * nothing here keeps these consistent.
         */
        private String             img_list;
        /**
         * A String, like stock, so arithmetic needs parsing. Integer.parseInt("3") gives 3, but an
         * empty or null value throws NumberFormatException.
         */
        private String             quantity;
        private String             shengchandi;
        private String             commission;
        private String             choose;
        private String             fname;
        private String             transport_tpl_id;
        private String             mp3_url;
        private String             status;
        private String             brand_id;
        /**
         * Returned by reference, like PurchaseTwo.data. Each element is an ImageEntity created
         * through some DataEntity instance.
         */
        private List<ImageEntity>  image;
        private String             store_id;
        private String             cate_id;
        private String             stock_low;
        private String             search_value;
        private String             default_image;
        private String             sku;
        /**
         * The only primitive in DataEntity, so it reads 0.0 when unset, while the commission
         * String beside it reads null. The two are independent fields with no conversion between
         * them.
         */
        private double             agent_commission;
        private String             cs;
        private String             content;
        /**
         * price and market_price are Strings, and text order differs from numeric order:
         * "100".compareTo("99") is negative. A numeric comparison therefore has to parse both
         * values first.
         */
        private String             price;
        private String             flag;
        private String             market_price;
        private String             goods_id;
        private String             sort_order;
        private String             add_time;
        private String             yieldly;

        public void setProvider_id(String provider_id) {
            this.provider_id = provider_id;
        }

        public void setIf_show(String if_show) {
            this.if_show = if_show;
        }

        public void setIn_price(String in_price) {
            this.in_price = in_price;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public void setFahuo(String fahuo) {
            this.fahuo = fahuo;
        }

        public void setStatistics(StatisticsEntity statistics) {
            this.statistics = statistics;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        public void setCart_id(String cart_id) {
            this.cart_id = cart_id;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setImg_list(String img_list) {
            this.img_list = img_list;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setShengchandi(String shengchandi) {
            this.shengchandi = shengchandi;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setChoose(String choose) {
            this.choose = choose;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setTransport_tpl_id(String transport_tpl_id) {
            this.transport_tpl_id = transport_tpl_id;
        }

        public void setMp3_url(String mp3_url) {
            this.mp3_url = mp3_url;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setImage(List<ImageEntity> image) {
            this.image = image;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setStock_low(String stock_low) {
            this.stock_low = stock_low;
        }

        public void setSearch_value(String search_value) {
            this.search_value = search_value;
        }

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setAgent_commission(double agent_commission) {
            this.agent_commission = agent_commission;
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setYieldly(String yieldly) {
            this.yieldly = yieldly;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public String getIf_show() {
            return if_show;
        }

        public String getIn_price() {
            return in_price;
        }

        public String getImg() {
            return img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getType() {
            return type;
        }

        public String getJianjie() {
            return jianjie;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public String getFahuo() {
            return fahuo;
        }

        public StatisticsEntity getStatistics() {
            return statistics;
        }

        public String getLast_update() {
            return last_update;
        }

        public String getCart_id() {
            return cart_id;
        }

        public String getStock() {
            return stock;
        }

        public String getImg_list() {
            return img_list;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getShengchandi() {
            return shengchandi;
        }

        public String getCommission() {
            return commission;
        }

        public String getChoose() {
            return choose;
        }

        public String getFname() {
            return fname;
        }

        public String getTransport_tpl_id() {
            return transport_tpl_id;
        }

        public String getMp3_url() {
            return mp3_url;
        }

        public String getStatus() {
            return status;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public List<ImageEntity> getImage() {
            return image;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getStock_low() {
            return stock_low;
        }

        public String getSearch_value() {
            return search_value;
        }

        public String getDefault_image() {
            return default_image;
        }

        public String getSku() {
            return sku;
        }

        public double getAgent_commission() {
            return agent_commission;
        }

        public String getCs() {
            return cs;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }

        public String getFlag() {
            return flag;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getYieldly() {
            return yieldly;
        }

        /**
         * Describes one specification variant: goods_id, spec_id, sku, price, market_price, stock,
         * and four type-id slots numbered 0 to 3, all Strings. It is created through an existing
         * DataEntity, e.g. entity.new SpecEntity().
         */
        public class SpecEntity {

            private String stock;
            private String goods_id;
            private String spec_id;
            /**
             * The four spec_type_id fields are separate named fields declared in the order 3, 1,
             * 2, 0, so code reaches each slot by its accessor name, not by an index.
             */
            private String spec_type_id_3;
            private String price;
            private String sku;
            private String market_price;
            private String spec_type_id_1;
            private String spec_type_id_2;
            private String spec_type_id_0;

            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setSpec_type_id_1(String spec_type_id_1) {
                this.spec_type_id_1 = spec_type_id_1;
            }

            public void setSpec_type_id_2(String spec_type_id_2) {
                this.spec_type_id_2 = spec_type_id_2;
            }

            public void setSpec_type_id_0(String spec_type_id_0) {
                this.spec_type_id_0 = spec_type_id_0;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public void setSpec_type_id_3(String spec_type_id_3) {
                this.spec_type_id_3 = spec_type_id_3;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getStock() {
                return stock;
            }

            public String getPrice() {
                return price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getSpec_type_id_1() {
                return spec_type_id_1;
            }

            public String getSpec_type_id_2() {
                return spec_type_id_2;
            }

            public String getSpec_type_id_0() {
                return spec_type_id_0;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getSpec_id() {
                return spec_id;
            }

            public String getSpec_type_id_3() {
                return spec_type_id_3;
            }

            public String getSku() {
                return sku;
            }

        }

        /**
         * One image of a DataEntity, holding a thumbnail, a full image_url and a sort_order
         * String. The order of DataEntity.image is whatever list the setter received, since
         * nothing here sorts by sort_order.
         */
        public class ImageEntity {

            private String thumbnail;
            private String image_url;
            private String goods_id;
            private String sort_order;
            private String image_id;

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public void setImage_id(String image_id) {
                this.image_id = image_id;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getSort_order() {
                return sort_order;
            }

            public String getImage_id() {
                return image_id;
            }

        }

        /**
         * Counters for carts, sales, views, orders and comments, all held as Strings, plus its own
         * goods_id. That goods_id is not checked against the enclosing DataEntity's goods_id.
         */
        public class StatisticsEntity {

            private String carts;
            private String sales;
            private String views;
            private String goods_id;
            private String orders;
            private String comments;

            /**
             * Each counter setter stores text as given, so a counter that is never set stays null
             * rather than 0.
             */
            public void setCarts(String carts) {
                this.carts = carts;
            }

            public void setSales(String sales) {
                this.sales = sales;
            }

            public void setViews(String views) {
                this.views = views;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setOrders(String orders) {
                this.orders = orders;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getCarts() {
                return carts;
            }

            public String getSales() {
                return sales;
            }

            public String getViews() {
                return views;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getOrders() {
                return orders;
            }

            public String getComments() {
                return comments;
            }

        }

    }
}
