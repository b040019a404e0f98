/*
 * Carries one response for the listed goods view, with the same shape as ShopManage_Down: an
 * integer status, a message, and a list of DataEntity goods records whose attributes are all
 * Strings. The object only holds what it is given, with no validation, filtering or conversion,
 * and its setters and getters can be called in any order. Unset fields read back as the Java
 * defaults: 0 for status, null for data and msg.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * 上架列表
 */

public class ShopManage_Up {


    /**
     * Response-level integer status, kept apart from each record's String status field.
     */
    private int status;
    /**
     * Null until setData runs; an empty list is also possible, so readers must handle both cases.
     */
    private List<DataEntity> data;
    private String msg;

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Keeps the given list reference rather than copying it, so the caller and this object share
     * one list.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Hands back that same shared reference, so modifying the result modifies this response.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A static nested class with only the implicit no-argument constructor, so each record begins
     * with all fields null. It is a separate type from ShopManage_Down.DataEntity even though the
     * fields are identical, so converting between the two means copying values field by field
     * through the accessors.
     */
    public static class DataEntity {

        /**
         * All fields are Strings, so numbers such as stock, prices, ids and times are stored
         * unparsed. A value like "abc" in stock is accepted unchanged, and callers doing
         * arithmetic must convert and handle failures themselves.
         */
        private String provider_id;
        private String if_show;
        private String in_price;
        private String img;
        private String goods_name;
        private String jianjie;
        private String goods_serial;
        private String fahuo;
        private String last_update;
        private String stock;
        private String img_list;
        private String shengchandi;
        private String commission;
        private String fname;
        private String transport_tpl_id;
        private String mp3_url;
        /**
         * Record-level status text, unrelated to the outer int status of ShopManage_Up.
         */
        private String status;
        private String brand_id;
        private String store_id;
        private String cate_id;
        /**
         * stock and stock_low are separate strings; this class never compares them.
         */
        private String stock_low;
        private String search_value;
        private String default_image;
        private String sku;
        private String cs;
        private String content;
        private String price;
        private String flag;
        private String market_price;
        private String goods_id;
        private String sort_order;
        private String add_time;


        /**
         * Accessor names mirror the snake_case field names, so JavaBeans introspection reports
         * properties such as provider_id, not camel-case forms.
         */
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
         * Takes a String, unlike the outer setStatus(int), and affects only this record.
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

        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public void setSku(String sku) {
            this.sku = sku;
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

        /**
         * Getters return exactly what was last set, or null when nothing was set.
         */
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

        public String getDefault_image() {
            return default_image;
        }

        public String getSku() {
            return sku;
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

        /**
         * No equals, hashCode or toString is defined, so records compare by identity, and placing
         * them in hash-based collections will not merge duplicates with equal field values.
         */
        public String getAdd_time() {
            return add_time;
        }
    }
}
