/*
 * Holds a response made of an int status, a message and a list of Data items, each a flat record
 * of one product's values: ids, names, prices, stock, counters, image fields and more. Every
 * stored value in an item, prices and counts included, is a String, so any arithmetic or
 * comparison needs parsing outside this class. Besides the stored values, each item carries a
 * boolean isSelect flag that is false until setIsSelect(true) is called. Accessors store and
 * return references unchanged, and getData hands out the live list rather than a copy.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class SearchMerchandise {
    private int status;

    /**
     * Null until setData runs; getData then returns that same list object, so adding or removing
     * through it changes this response.
     */
    private List<Data> data;

    public int getStatus() {
        return status;
    }

    private String msg;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        // Prints the list under the label datas rather than data, e.g. SearchMerchandise{status=0,
        // datas=[Data{...}], msg='ok'}.
        return "SearchMerchandise{" +
                "status=" + status +
                ", datas=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Data is an inner class, not static: each instance is tied to a SearchMerchandise, and
     * outside code creates one as result.new Data().
     */
    public class Data {
        /**
         * isSelect is a primitive boolean, false in a new item, and the only field of Data that is
         * not a String.
         */
        private boolean isSelect;
        private String goods_id;
        private String goods_name;
        private String cate_id;
        /**
         * acting_price sits with price, market_price, in_price and commission; all are Strings, so
         * "12.50" and "12.5" count as different values to equals and must be parsed before they
         * can be compared as amounts.
         */
        private String acting_price;
        private String brand_id;
        private String if_show;
        private String default_image;
        private String price;
        private String store_id;
        /**
         * stock and stock_low are Strings; comparing them needs parsing, e.g. Integer.parseInt,
         * which throws NumberFormatException on null or an empty string.
         */
        private String stock;
        private String market_price;
        private String sku;
        private String cs;
        private String commission;
        private String transport_tpl_id;
        /**
         * img_list is one String, not a List; the class never splits it, so its inner layout is up
         * to whoever writes and reads it.
         */
        private String img_list;
        private String mp3_url;
        private String flag;
        private String fname;
        private String jianjie;
        private String shengchandi;
        private String img;
        private String fahuo;
        private String in_price;
        private String sort_order;
        private String provider_id;
        private String goods_serial;
        private String search_value;
        private String status;
        private String stock_low;
        private String brand_name;
        /**
         * views, carts, orders, sales and comments are Strings and stay null, not 0, when never
         * set.
         */
        private String views;
        private String carts;
        private String orders;
        private String sales;
        private String comments;
        private String cate_name;
        private String visit;
        private String country_img;
        /**
         * if_recommend is public with no accessors, unlike every private field above it.
         */
        public String if_recommend;

        public void setIsSelect(boolean b) {
            isSelect = b;
        }

        /**
         * Under JavaBeans naming, getIsSelect and setIsSelect together expose a property called
         * isSelect.
         */
        public boolean getIsSelect() {
            return isSelect;
        }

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

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setCate_id(String cate_id) {
            this.cate_id = cate_id;
        }

        public String getCate_id() {
            return cate_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_id() {
            return brand_id;
        }

        /**
         * Stores any String as given; no check restricts it to particular values, unlike nothing,
         * since no field in this class is validated.
         */
        public void setIf_show(String if_show) {
            this.if_show = if_show;
        }

        public String getIf_show() {
            return if_show;
        }

        /**
         * default_image and img are separate Strings from img_list; of the three, only img_list
         * appears in toString.
         */
        public void setDefault_image(String default_image) {
            this.default_image = default_image;
        }

        public String getDefault_image() {
            return default_image;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getStock() {
            return stock;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getSku() {
            return sku;
        }

        public void setCs(String cs) {
            this.cs = cs;
        }

        public String getCs() {
            return cs;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public String getCommission() {
            return commission;
        }

        public void setTransport_tpl_id(String transport_tpl_id) {
            this.transport_tpl_id = transport_tpl_id;
        }

        public String getTransport_tpl_id() {
            return transport_tpl_id;
        }

        public void setImg_list(String img_list) {
            this.img_list = img_list;
        }

        public String getImg_list() {
            return img_list;
        }

        public void setMp3_url(String mp3_url) {
            this.mp3_url = mp3_url;
        }

        public String getMp3_url() {
            return mp3_url;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFlag() {
            return flag;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public String getFname() {
            return fname;
        }

        public void setJianjie(String jianjie) {
            this.jianjie = jianjie;
        }

        public String getJianjie() {
            return jianjie;
        }

        public void setShengchandi(String shengchandi) {
            this.shengchandi = shengchandi;
        }

        public String getShengchandi() {
            return shengchandi;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getImg() {
            return img;
        }

        public void setFahuo(String fahuo) {
            this.fahuo = fahuo;
        }

        public String getFahuo() {
            return fahuo;
        }

        public void setIn_price(String in_price) {
            this.in_price = in_price;
        }

        public String getIn_price() {
            return in_price;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public String getSort_order() {
            return sort_order;
        }

        public void setProvider_id(String provider_id) {
            this.provider_id = provider_id;
        }

        public String getProvider_id() {
            return provider_id;
        }

        public void setGoods_serial(String goods_serial) {
            this.goods_serial = goods_serial;
        }

        public String getGoods_serial() {
            return goods_serial;
        }

        public void setSearch_value(String search_value) {
            this.search_value = search_value;
        }

        public String getSearch_value() {
            return search_value;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }

        public void setStock_low(String stock_low) {
            this.stock_low = stock_low;
        }

        public String getStock_low() {
            return stock_low;
        }

        public void setBrand_name(String brand_name) {
            this.brand_name = brand_name;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public void setViews(String views) {
            this.views = views;
        }

        public String getViews() {
            return views;
        }

        public void setCarts(String carts) {
            this.carts = carts;
        }

        public String getCarts() {
            return carts;
        }

        public void setOrders(String orders) {
            this.orders = orders;
        }

        public String getOrders() {
            return orders;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getSales() {
            return sales;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getComments() {
            return comments;
        }

        public void setCate_name(String cate_name) {
            this.cate_name = cate_name;
        }

        public String getCate_name() {
            return cate_name;
        }

        public void setVisit(String visit) {
            this.visit = visit;
        }

        public String getVisit() {
            return visit;
        }

        @Override
        public String toString() {
            // Prints 35 of the item's fields in declaration order but leaves out isSelect,
            // acting_price, default_image, img, country_img and if_recommend; a field that was
            // never set prints as the text null inside quotes, e.g. goods_id='null'.
            return "Data{" +
                    "goods_id='" + goods_id + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", cate_id='" + cate_id + '\'' +
                    ", brand_id='" + brand_id + '\'' +
                    ", if_show='" + if_show + '\'' +
                    ", price='" + price + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", stock='" + stock + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", sku='" + sku + '\'' +
                    ", cs='" + cs + '\'' +
                    ", commission='" + commission + '\'' +
                    ", transport_tpl_id='" + transport_tpl_id + '\'' +
                    ", img_list='" + img_list + '\'' +
                    ", mp3_url='" + mp3_url + '\'' +
                    ", flag='" + flag + '\'' +
                    ", fname='" + fname + '\'' +
                    ", jianjie='" + jianjie + '\'' +
                    ", shengchandi='" + shengchandi + '\'' +
                    ", fahuo='" + fahuo + '\'' +
                    ", in_price='" + in_price + '\'' +
                    ", sort_order='" + sort_order + '\'' +
                    ", provider_id='" + provider_id + '\'' +
                    ", goods_serial='" + goods_serial + '\'' +
                    ", search_value='" + search_value + '\'' +
                    ", status='" + status + '\'' +
                    ", stock_low='" + stock_low + '\'' +
                    ", brand_name='" + brand_name + '\'' +
                    ", views='" + views + '\'' +
                    ", carts='" + carts + '\'' +
                    ", orders='" + orders + '\'' +
                    ", sales='" + sales + '\'' +
                    ", comments='" + comments + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    ", visit='" + visit + '\'' +
                    '}';
        }
    }

}
