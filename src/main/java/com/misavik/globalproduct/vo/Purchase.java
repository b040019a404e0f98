/*
 * Holds a purchase order as plain mutable values: the money totals and an order status as ints,
 * one payment choice, one delivery address, and a list of item rows. Each item row may carry a
 * statistics record and a list of images. Every nested type is a non-static inner class, so each
 * instance is tied to an enclosing object; built by hand, one needs a form such as purchase.new
 * PaymentEntity() or item.new ImageEntity(). Each method only reads or writes one field, so
 * nothing keeps fields consistent, and the only order needed is to set a value before reading it.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * No constructor or initializer assigns any field, so an unset int reads as 0 and an unset
 * reference reads as null; callers must tell "not set" apart from a real zero themselves.
 */
public class Purchase {
    /**
     * The totals are plain ints with no unit conversion or range check, so a negative or
     * overflowing value is stored as given. Nothing here derives order_amount from goods_amount
     * and postage_fee: setting 100 and 10 leaves order_amount at 0 until a caller sets it to 110.
     */
    private int goods_amount;
    private int order_amount;
    private int postage_fee;
    private PaymentEntity payment;
    private AddressEntity address;
    /**
     * Held as an int, while DataEntity.status is a String, so comparing the two needs a conversion
     * first.
     */
    private int status;
    /**
     * Item rows of the order; null until setData is called.
     */
    private List<DataEntity> data;
    /**
     * Kept apart from PaymentEntity.payment_id; setting one never updates the other, so the two
     * can disagree.
     */
    private String payment_id;
    /**
     * Held as a single String rather than a List; any splitting into separate coupons is left to
     * callers.
     */
    private String coupon_list;
    private String msg;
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

    public void setAddress(AddressEntity address) {
        this.address = address;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so items the caller later adds to or
     * removes from that list show up in this Purchase.
     */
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

    public AddressEntity getAddress() {
        return address;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the held list itself, so changes made through the returned list change this
     * Purchase's items.
     */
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
     * The payment option chosen for the order. Every field, including enabled and sort_order, is a
     * String, so testing the flag or sorting needs parsing by the caller; compared as text, "10"
     * sorts before "9".
     */
    public class PaymentEntity {
        private String enabled;
        private String payment_name;
        private String store_id;
        /**
         * Kept as raw text; nothing in this class parses or validates it.
         */
        private String config;
        private String sort_order;
        private String payment_id;
        private String payment_desc;
        private String payment_code;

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
     * The delivery address for the order. As an inner class, each instance keeps a hidden
     * reference to the Purchase it was created with, even when it is later set on a different one.
     */
    public class AddressEntity {
        private String region_name;
        private String consignee;
        private String address;
        private String phone_mob;
        private String zipcode;
        /**
         * Held as text, not a boolean; callers decide which values count as true.
         */
        private String is_default;
        private String user_id;
        private String id_card;
        private String phone_tel;
        private String addr_id;

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        /**
         * Sets the street text inside this AddressEntity, unlike Purchase.setAddress, which
         * replaces the whole AddressEntity object.
         */
        public void setAddress(String address) {
            this.address = address;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public void setPhone_tel(String phone_tel) {
            this.phone_tel = phone_tel;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        public void setPhone_mob(String phone_mob) {
            this.phone_mob = phone_mob;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getAddress() {
            return address;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getZipcode() {
            return zipcode;
        }

        public String getIs_default() {
            return is_default;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getId_card() {
            return id_card;
        }

        public String getPhone_tel() {
            return phone_tel;
        }

        public String getAddr_id() {
            return addr_id;
        }

        public String getPhone_mob() {
            return phone_mob;
        }
    }

    /**
     * One item row of the order. Almost every value is a String, including numeric-looking ones
     * such as price, market_price, in_price, stock, stock_low and quantity. Any arithmetic
     * therefore needs parsing first, and Integer.parseInt or Double.parseDouble throws
     * NumberFormatException on non-numeric text.
     */
    public class DataEntity {
        private String provider_id;
        private String if_show;
        private String in_price;
        private String img;
        private String goods_name;
        private String type;
        private String jianjie;
        private String goods_serial;
        private String fahuo;
        /**
         * Per-item counters; null until setStatistics is called.
         */
        private StatisticsEntity statistics;
        private String last_update;
        private String cart_id;
        private String stock;
        private String img_list;
        /**
         * A count held as text. A line total must be computed by the caller after parsing both
         * values: price "12.5" and quantity "2" give 25.0.
         */
        private String quantity;
        private String shengchandi;
        private String commission;
        private String choose;
        private String fname;
        private String transport_tpl_id;
        private String mp3_url;
        private String status;
        private String brand_id;
        /**
         * Images of this item; like Purchase.data, the list is stored and returned by reference
         * with no copy.
         */
        private List<ImageEntity> image;
        private String store_id;
        private String cate_id;
        private String stock_low;
        private String search_value;
        private String default_image;
        private String sku;
        /**
         * The only field in DataEntity held as a double, while commission beside it is a String;
         * nothing here relates the two. Unset, it reads 0.0.
         */
        private double agent_commission;
        private String cs;
        private String content;
        private String price;
        private String flag;
        private String market_price;
        /**
         * Key of this item. StatisticsEntity, ImageEntity and SpecEntity each carry their own
         * goods_id, and nothing checks that they equal this one.
         */
        private String goods_id;
        private String sort_order;
        private String add_time;
        private String yieldly;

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

        /**
         * Keeps the given list reference itself, so later edits to that list change this item's
         * images.
         */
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

        /**
         * Accepts any double, including negative values and NaN, with no check.
         */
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

        /**
         * Returns the stored list itself, or null if none was set.
         */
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

        /**
         * Returns 0.0 when never set, which cannot be told apart from a commission that was set to
         * zero.
         */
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
         * Per-item counters held as Strings. As an inner class of DataEntity, an instance built by
         * hand needs an existing item, as in item.new StatisticsEntity(), and keeps a hidden link
         * to that item and, through it, to the Purchase.
         */
        public class StatisticsEntity {
            private String carts;
            /**
             * Counts are text: compared as strings, "10" comes before "9", so parse them before
             * ranking items by sales, views or orders.
             */
            private String sales;
            private String views;
            /**
             * Separate from the enclosing DataEntity.goods_id; nothing here copies one into the
             * other.
             */
            private String goods_id;
            private String orders;
            private String comments;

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

        /**
         * One picture of an item, with a full image_url and a separate thumbnail. Its sort_order
         * is text, so ordering an item's image list needs parsing first.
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

            /**
             * Stored as given; it is not checked against the goods_id of the item that holds this
             * image.
             */
            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            /**
             * Text, so sorting by this value as strings puts "10" before "2".
             */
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
         * One variant of an item, with its own stock, price, market_price and sku, which can
         * differ from the fields of the same names in DataEntity; nothing copies values between
         * them. The four spec_type_id slots are independent Strings, and nothing checks that
         * lower-numbered slots are filled first.
         */
        public class SpecEntity {
            private String stock;
            private String price;
            private String market_price;
            /**
             * The slots are declared in the order 1, 2, 0, 3, but each is read and written by its
             * own name, so this order does not affect the getters or setters.
             */
            private String spec_type_id_1;
            private String spec_type_id_2;
            private String spec_type_id_0;
            private String goods_id;
            private String spec_id;
            private String spec_type_id_3;
            /**
             * Variant-level sku, separate from DataEntity.sku.
             */
            private String sku;

            /**
             * Variant stock as text; it is not summed into or checked against DataEntity.stock.
             */
            public void setStock(String stock) {
                this.stock = stock;
            }

            /**
             * Variant price as text; nothing here makes DataEntity.price follow the chosen
             * variant.
             */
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

            /**
             * Stored as given; nothing here checks that spec ids are unique across variants.
             */
            public void setSpec_id(String spec_id) {
                this.spec_id = spec_id;
            }

            public void setSpec_type_id_3(String spec_type_id_3) {
                this.spec_type_id_3 = spec_type_id_3;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            /**
             * Returns whatever was last set, or null if never set.
             */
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

            /**
             * Returns the variant sku last set, or null; nothing ties it to DataEntity.sku.
             */
            public String getSku() {
                return sku;
            }
        }
    }
}
