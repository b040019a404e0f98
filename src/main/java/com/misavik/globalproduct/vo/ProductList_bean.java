/*
 * Holds a paged list result: an int status, a message, the current page number, a page total and a
 * list of DataEntity records. Each record carries one item's fields as strings. Setters store
 * values as given and getters return them unchanged. Nothing checks that page_no lies within
 * page_count, or that data is non-null. DataEntity is an inner, non-static class, so every record
 * is tied to an enclosing ProductList_bean instance. One record field, if_recommend, is public and
 * has no accessors, so it is read and written directly, while the other fields go through methods.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class ProductList_bean {


    /**
     * Starts at 0 and is never checked, so 0 on a fresh object is indistinguishable from a status
     * of 0 that was actually set.
     */
    private int status;
    /**
     * Stored and returned by reference. The list the caller passes in is the one getData later
     * returns, and later changes to it show through.
     */
    private List<DataEntity> data;
    /**
     * page_no and page_count are ints that start at 0 and are not checked against each other. A
     * caller testing for another page with page_no < page_count gets false on a fresh object (0 <
     * 0), and true with page_no 1 and page_count 3.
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
     * Inner, non-static class. Code outside the bean must create it through an outer instance, as
     * in bean.new DataEntity(). Each record keeps a hidden reference to that outer object, which
     * stays reachable as long as the record does.
     */
    public class DataEntity {

        private String fahuo;
        private String goods_name;
        private String goods_id;
        private String img;
        private String default_image;
        private String cs;
        private String jianjie;
        /**
         * price, in_price, market_price and, further down, acting_price are all text. No relation
         * between them is enforced, so any comparison or margin calculation must parse each value
         * first and handle null.
         */
        private String price;
        private String search_value;
        private String goods_serial;
        private String in_price;
        private String content;
        private String sku;
        private String shengchandi;
        private String if_show;
        private String market_price;
        private String provider_id;
        private String add_time;
        private String brand_id;
        private String cate_id;
        private String commission;
        private String flag;
        private String fname;
        /**
         * img_list is a single String, not a list. Any splitting into separate images is left to
         * the code that reads it.
         */
        private String img_list;
        private String last_update;
        private String mp3_url;
        private String sort_order;
        private String status;
        /**
         * stock and stock_low are text. Comparing them as strings misorders numbers: "9" compares
         * greater than "10". They must be parsed before checking stock against stock_low.
         */
        private String stock;
        private String stock_low;
        private String store_count;
        private String store_id;
        private String transport_tpl_id;

        /**
         * acting_price and country_img have their accessors right below, ahead of the main block.
         * ProductList_bean2's record has neither field, so values in them do not carry over when
         * copying a record to that type.
         */
        private String acting_price;
        private String country_img;
        /**
         * Public and without a getter or setter, unlike every other field here. It is reached
         * directly as record.if_recommend, and tools that look for get/set method pairs will not
         * report it as a property.
         */
        public String if_recommend;

        public String getCountry_img() {
            return country_img;
        }

        public void setCountry_img(String country_img) {
            this.country_img = country_img;
        }

        public String getActing_price() {
            return acting_price;
        }

        public void setActing_price(String acting_price) {
            this.acting_price = acting_price;
        }

        public void setFahuo(String fahuo) {
            this.fahuo = fahuo;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSearch_value(String search_value) {
            this.search_value = search_value;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public void setIn_price(String in_price) {
            this.in_price = in_price;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public void setShengchandi(String shengchandi) {
            this.shengchandi = shengchandi;
        }

        public void setIf_show(String if_show) {
            this.if_show = if_show;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setProvider_id(String provider_id) {
            this.provider_id = provider_id;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public void setImg_list(String img_list) {
            this.img_list = img_list;
        }

        public void setLast_update(String last_update) {
            this.last_update = last_update;
        }

        public void setMp3_url(String mp3_url) {
            this.mp3_url = mp3_url;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        /**
         * Stores the record's own String status. This is independent of the outer int status set
         * through ProductList_bean.setStatus.
         */
        public void setStatus(String status) {
            this.status = status;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setStock_low(String stock_low) {
            this.stock_low = stock_low;
        }

        public void setStore_count(String store_count) {
            this.store_count = store_count;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setTransport_tpl_id(String transport_tpl_id) {
            this.transport_tpl_id = transport_tpl_id;
        }

        public String getFahuo() {
            return fahuo;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getImg() {
            return img;
        }

        public String getDefault_image() {
            return default_image;
        }

        public String getCs() {
            return cs;
        }

        public String getJianjie() {
            return jianjie;
        }

        public String getPrice() {
            return price;
        }

        public String getSearch_value() {
            return search_value;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public String getIn_price() {
            return in_price;
        }

        public String getContent() {
            return content;
        }

        public String getSku() {
            return sku;
        }

        public String getShengchandi() {
            return shengchandi;
        }

        public String getIf_show() {
            return if_show;
        }

        public String getMarket_price() {
            return market_price;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public String getCommission() {
            return commission;
        }

        public String getFlag() {
            return flag;
        }

        public String getFname() {
            return fname;
        }

        public String getImg_list() {
            return img_list;
        }

        public String getLast_update() {
            return last_update;
        }

        public String getMp3_url() {
            return mp3_url;
        }

        public String getSort_order() {
            return sort_order;
        }

        /**
         * Returns a String, while the outer getStatus returns an int. The two need a conversion
         * before they can be compared.
         */
        public String getStatus() {
            return status;
        }

        public String getStock() {
            return stock;
        }

        public String getStock_low() {
            return stock_low;
        }

        public String getStore_count() {
            return store_count;
        }

        public String getStore_id() {
            return store_id;
        }

        /**
         * Last accessor of the record. It returns null until setTransport_tpl_id has been called,
         * as every getter here does.
         */
        public String getTransport_tpl_id() {
            return transport_tpl_id;
        }

    }
}
