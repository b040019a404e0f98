/*
 * Holds one response made of an int status, a text message and one payload, where the payload
 * pairs a single store record with a list of goods records. Values go in and out only through
 * get/set pairs, and no method validates, copies or derives anything. The payload class and its
 * two record classes are all non-static inner classes, so each instance is tied to an enclosing
 * one: a payload needs an outer response object, and a store or goods record needs a payload
 * object. Until their setters run, fields stay null, or 0 for the status.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class StoreReview_bean {

    /**
     * Null until setData is called, and getData then returns that same reference, so changes made
     * through it are seen by every holder of this response.
     */
    private DataEntity data;
    private String msg;
    /**
     * A primitive int, so a status that was never set reads as 0 and cannot be told apart from an
     * explicit 0.
     */
    private int status;

    /**
     * Stores the reference as given with no null check, so passing null clears the payload.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Can return null, so a chain such as getData().getStore() must guard the first step.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Declared without static, so every instance carries a hidden reference to an enclosing
     * StoreReview_bean. Outside code must create it as response.new DataEntity(), and it cannot be
     * built from a static context without such an instance.
     */
    public class DataEntity {

        private StoreEntity store;

        /**
         * Null until set, not an empty list, so callers that iterate getGoodsList must check for
         * null first.
         */
        private List<GoodsListEntity> goodsList;

        public void setStore(StoreEntity store) {
            this.store = store;
        }

        /**
         * Keeps the caller's list object rather than a copy, so adding or removing goods through
         * either reference changes what getGoodsList returns.
         */
        public void setGoodsList(List<GoodsListEntity> goodsList) {
            this.goodsList = goodsList;
        }

        public StoreEntity getStore() {
            return store;
        }

        public List<GoodsListEntity> getGoodsList() {
            return goodsList;
        }

        /**
         * Also non-static, so an instance needs a DataEntity, as in data.new StoreEntity(), and
         * through that payload it keeps the outer response reachable too.
         */
        public class StoreEntity {
            /**
             * All twenty-two fields of this record are Strings whatever they hold, so values such
             * as store_money, level or create_time are text only. A caller that compares or adds
             * them must parse them and decide what to do with null or malformed text.
             */
            private String state;
            private String level;
            private String nickname;
            /**
             * Has the same name as GoodsListEntity's store_id field, but nothing in these classes
             * links the two, so any matching of goods to a store is left to callers.
             */
            private String store_id;
            private String store_money;
            private String logo;
            private String store_domain;
            private String user_id;
            private String store_name;
            private String head_img;
            /**
             * Although named like flags, isOpen and isAvoid are Strings, and their accessors are
             * getIsOpen and getIsAvoid rather than boolean is-style methods.
             */
            private String isOpen;
            private String isAvoid;
            private String bg_logo;
            private String transportation_fee;
            private String store_wechat;
            private String integral;
            private String pstore_id;
            private String partner_count;
            private String invode;
            private String create_time;
            private String created;
            private String modify_time;

            /**
             * Like every setter in this record, it assigns without trimming, parsing or checking,
             * so blank or null text passes through unchanged.
             */
            public void setState(String state) {
                this.state = state;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            /**
             * Accessor names keep the field's underscore, as in setStore_id and getStore_id, so
             * each property name matches its field name exactly. Renaming one side of a pair
             * without the other breaks that match.
             */
            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setStore_money(String store_money) {
                this.store_money = store_money;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setStore_domain(String store_domain) {
                this.store_domain = store_domain;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setIsOpen(String isOpen) {
                this.isOpen = isOpen;
            }

            public void setIsAvoid(String isAvoid) {
                this.isAvoid = isAvoid;
            }

            public void setBg_logo(String bg_logo) {
                this.bg_logo = bg_logo;
            }

            public void setTransportation_fee(String transportation_fee) {
                this.transportation_fee = transportation_fee;
            }

            public void setStore_wechat(String store_wechat) {
                this.store_wechat = store_wechat;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setPstore_id(String pstore_id) {
                this.pstore_id = pstore_id;
            }

            public void setPartner_count(String partner_count) {
                this.partner_count = partner_count;
            }

            public void setInvode(String invode) {
                this.invode = invode;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            /**
             * Getters return the stored field directly, so a field that was never set yields null.
             */
            public String getState() {
                return state;
            }

            public String getLevel() {
                return level;
            }

            public String getNickname() {
                return nickname;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getStore_money() {
                return store_money;
            }

            public String getLogo() {
                return logo;
            }

            public String getStore_domain() {
                return store_domain;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getIsOpen() {
                return isOpen;
            }

            public String getIsAvoid() {
                return isAvoid;
            }

            public String getBg_logo() {
                return bg_logo;
            }

            public String getTransportation_fee() {
                return transportation_fee;
            }

            public String getStore_wechat() {
                return store_wechat;
            }

            public String getIntegral() {
                return integral;
            }

            public String getPstore_id() {
                return pstore_id;
            }

            public String getPartner_count() {
                return partner_count;
            }

            public String getInvode() {
                return invode;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getCreated() {
                return created;
            }

            public String getModify_time() {
                return modify_time;
            }
        }

        /**
         * Non-static like StoreEntity, so each goods record holds a hidden reference to the
         * DataEntity it was created through. A record built from one payload keeps that payload
         * reachable even after it is placed in another payload's list.
         */
        public class GoodsListEntity {
            /**
             * All thirty-one fields here are Strings, so every value, identifiers and amounts
             * included, is stored and returned as text with no parsing.
             */
            private String goods_id;
            private String store_id;
            private String default_image;
            private String goods_name;
            private String goods_serial;
            private String cate_id;
            private String brand_id;
            /**
             * price, in_price and market_price are separate text fields, and nothing here relates
             * or checks them against each other.
             */
            private String price;
            private String stock;
            private String fahuo;
            /**
             * Held as text, so ordering goods by this field with String comparison puts "10"
             * before "2", because characters are compared from the left. Parse it first to get
             * numeric order.
             */
            private String sort_order;
            private String img;
            private String commission;
            private String shengchandi;
            private String in_price;
            private String market_price;
            private String cs;
            private String transport_tpl_id;
            private String provider_id;
            private String if_show;
            /**
             * This is a String, whereas the response-level status is an int, and the two are
             * independent, so a response status of 0 says nothing about this value.
             */
            private String status;
            private String last_update;
            private String add_time;
            private String sku;
            /**
             * A single String, not a List, so if it carries several entries, splitting them is up
             * to the caller.
             */
            private String img_list;
            private String mp3_url;
            private String flag;
            private String search_value;
            private String jianjie;
            private String fname;
            private String content;

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setGoods_serial(String goods_serial) {
                this.goods_serial = goods_serial;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setFahuo(String fahuo) {
                this.fahuo = fahuo;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setShengchandi(String shengchandi) {
                this.shengchandi = shengchandi;
            }

            public void setIn_price(String in_price) {
                this.in_price = in_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public void setCs(String cs) {
                this.cs = cs;
            }

            public void setTransport_tpl_id(String transport_tpl_id) {
                this.transport_tpl_id = transport_tpl_id;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public void setIf_show(String if_show) {
                this.if_show = if_show;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setImg_list(String img_list) {
                this.img_list = img_list;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setSearch_value(String search_value) {
                this.search_value = search_value;
            }

            public void setJianjie(String jianjie) {
                this.jianjie = jianjie;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            /**
             * Stores the text in full with no length limit, so large content stays in memory for
             * as long as the record is reachable.
             */
            public void setContent(String content) {
                this.content = content;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getDefault_image() {
                return default_image;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getGoods_serial() {
                return goods_serial;
            }

            public String getCate_id() {
                return cate_id;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public String getPrice() {
                return price;
            }

            public String getStock() {
                return stock;
            }

            public String getFahuo() {
                return fahuo;
            }

            public String getSort_order() {
                return sort_order;
            }

            public String getImg() {
                return img;
            }

            public String getCommission() {
                return commission;
            }

            public String getShengchandi() {
                return shengchandi;
            }

            public String getIn_price() {
                return in_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public String getCs() {
                return cs;
            }

            public String getTransport_tpl_id() {
                return transport_tpl_id;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public String getIf_show() {
                return if_show;
            }

            public String getStatus() {
                return status;
            }

            public String getLast_update() {
                return last_update;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getSku() {
                return sku;
            }

            public String getImg_list() {
                return img_list;
            }

            public String getMp3_url() {
                return mp3_url;
            }

            public String getFlag() {
                return flag;
            }

            public String getSearch_value() {
                return search_value;
            }

            public String getJianjie() {
                return jianjie;
            }

            public String getFname() {
                return fname;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
