/*
 * Holds a paged list result shaped like ProductList_bean's: an int status, a message, a page
 * number, a page total and a list of inner DataEntity records. The records have the same string
 * fields as ProductList_bean's, without acting_price, country_img and if_recommend, plus one
 * boolean, isUp. The two record types are distinct classes, so a record of one cannot be put in
 * the other's list; values must be copied field by field. Accessors store and return values
 * unchanged, with no validation. The page fields are not checked against each other.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class ProductList_bean2 {


    /**
     * Defaults to 0, so a fresh object cannot be told apart from one whose status was explicitly
     * set to 0.
     */
    private int status;
    /**
     * The caller's list is kept as-is and handed back by getData, so the bean and the caller share
     * one list instance.
     */
    private List<DataEntity> data;
    /**
     * page_no and page_count both start at 0 with no range check. A page_no above page_count, such
     * as 5 of 3, is stored without complaint.
     */
    private int page_no;
    private String msg;
    private int page_count;
    public void setStatus(int status) {
        this.status = status;
    }
    public void setData(List<DataEntity> data) {
        this.data = data;
    }
    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }
    public void setMsg(String msg) {
        this.msg = msg;
    }
    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public int getPage_no() {
        return page_no;
    }

    public String getMsg() {
        return msg;
    }

    public int getPage_count() {
        return page_count;
    }

    /**
     * Inner, non-static class. New records must be made through an outer instance, as in bean2.new
     * DataEntity(), and each one keeps that outer object reachable.
     */
    public class DataEntity {

        private String provider_id;
        private String if_show;
        private String img;
        private String in_price;
        private String goods_name;
        private String jianjie;
        private String goods_serial;
        private String fahuo;
        private String last_update;
        /**
         * stock and stock_low are text. Any numeric comparison between them needs both parsed
         * first; as strings, "9" sorts after "10".
         */
        private String stock;
        /**
         * A single String, not a list. Splitting it into separate images is up to the reader.
         */
        private String img_list;
        private String shengchandi;
        private String store_count;
        private String commission;
        private String fname;
        private String transport_tpl_id;
        private String mp3_url;
        private String status;
        private String brand_id;
        private String store_id;
        private String cate_id;
        private String stock_low;
        private String search_value;
        private String sku;
        private String default_image;
        private String cs;
        private String content;
        private String flag;
        /**
         * price, in_price and market_price are text with no enforced relation to one another.
         * Arithmetic on them needs parsing, for example with BigDecimal, plus handling of null for
         * any field left unset.
         */
        private String price;
        private String market_price;
        private String goods_id;
        private String sort_order;
        private String add_time;

        /**
         * Named getIsUp rather than isUp. Under JavaBeans naming, the getIsUp/setIsUp pair exposes
         * a property called isUp.
         */
        public boolean getIsUp() {
            return isUp;
        }

        public void setIsUp(boolean isUp) {
            this.isUp = isUp;
        }

        /**
         * Declared below its accessors, which Java allows inside a class body, so the order has no
         * effect. As a primitive it starts false for every new record and can never be null,
         * unlike the string fields around it.
         */
        private boolean isUp;
        public void setProvider_id(String provider_id) {
            this.provider_id = provider_id;
        }
        public void setIf_show(String if_show) {
            this.if_show = if_show;
        }
        public void setImg(String img) {
            this.img = img;
        }
        public void setIn_price(String in_price) {
            this.in_price = in_price;
        }
        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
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
        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }
        public void setStock(String stock) {
            this.stock = stock;
        }
        public void setImg_list(String img_list) {
            this.img_list = img_list;
        }
        public void setShengchandi(String shengchandi) {
            this.shengchandi = shengchandi;
        }
        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }
        public void setCommission(String commission) {
            this.commission = commission;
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
        /**
         * Sets the record's String status, separate from the outer int status of
         * ProductList_bean2.
         */
        public void setStatus(String status) {
            this.status = status;
        }
        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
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
        public void setSku(String sku) {
            this.sku = sku;
        }
        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }
        public void setCs(String cs) {
            this.cs = cs;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public void setFlag(String flag) {
            this.flag = flag;
        }
        public void setPrice(String price) {
            this.price = price;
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
        public String getProvider_id() {
            return provider_id;
        }

        public String getIf_show() {
            return if_show;
        }

        public String getImg() {
            return img;
        }

        public String getIn_price() {
            return in_price;
        }

        public String getGoods_name() {
            return goods_name;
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

        public String getLast_update() {
            return last_update;
        }

        public String getStock() {
            return stock;
        }

        public String getImg_list() {
            return img_list;
        }

        public String getShengchandi() {
            return shengchandi;
        }

        public String getStore_count() {
            return store_count;
        }

        public String getCommission() {
            return commission;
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

        public String getSku() {
            return sku;
        }

        public String getDefault_image() {
            return default_image;
        }

        public String getCs() {
            return cs;
        }

        public String getContent() {
            return content;
        }

        public String getFlag() {
            return flag;
        }

        public String getPrice() {
            return price;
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

        /**
         * Returns add_time as stored text. Ordering records by it as strings is only correct when
         * every value has the same fixed width.
         */
        public String getAdd_time() {
            return add_time;
        }

    }
}
