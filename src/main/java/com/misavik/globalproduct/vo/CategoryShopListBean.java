/*
 * Holds one page of a product listing: an int status, a msg, page_no and page_count, and a list of
 * DataEntity products whose every field, prices and stock included, is a String. Setters store
 * values as given and getters return them with no parsing or checks. The outer toString prints the
 * paging fields together with the list, and the list prints each product through
 * DataEntity.toString, so one call renders the whole page on one line.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class CategoryShopListBean {

    private int status;
    /**
     * page_no and page_count are ints that default to 0 when unset. Nothing here checks that
     * page_no stays within page_count or that data's size matches either of them.
     */
    private int page_no;
    private String msg;
    private int page_count;

    /**
     * Products on this page. This is null until setData runs, and the list given is stored itself,
     * so later changes to it show through getData().
     */
    private List<DataEntity> data;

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
     * Appends data ahead of page_no, so the output order differs from the declaration order. A
     * null list prints data=null and an empty one data=[]. Example: status 1, empty data, page_no
     * 2, msg "ok" and page_count 5 give CategoryShopListBean{status=1, data=[], page_no=2,
     * msg='ok', page_count=5}.
     */
    @Override
    public String toString() {
        return "CategoryShopListBean{" +
                "status=" + status +
                ", data=" + data +
                ", page_no=" + page_no +
                ", msg='" + msg + '\'' +
                ", page_count=" + page_count +
                '}';
    }

    /**
     * 一个商品
     */
    public class DataEntity {
        /**
         * DataEntity is an inner, non-static class, made through an outer instance as list.new
         * DataEntity(). All 32 of its fields are Strings and read null until set.
         */
        private String provider_id;
        private String if_show;
        /**
         * in_price, price, market_price and commission are Strings, so comparing them as text
         * misorders amounts: "100.00" compares below "9.90". Arithmetic needs parsing first, and
         * new BigDecimal("") throws NumberFormatException.
         */
        private String in_price;
        private String img;
        private String goods_name;
        private String jianjie;
        private String goods_serial;
        private String fahuo;
        private String last_update;
        /**
         * stock is text as well, so checking it against stock_low needs both parsed first: as
         * Strings, "5" compares above "20".
         */
        private String stock;
        /**
         * img_list is a single String, not a List. Splitting it into parts is left to callers, and
         * default_image and img are separate fields.
         */
        private String img_list;
        private String shengchandi;
        private String commission;
        private String fname;
        private String transport_tpl_id;
        private String mp3_url;
        /**
         * This status is a String, separate from the outer int status.
         */
        private String status;
        private String brand_id;
        private String store_id;
        /**
         * cate_id, store_id, brand_id, goods_id, provider_id and transport_tpl_id are held as
         * text, so matching them uses String equals, and "07" and "7" are different keys.
         */
        private String cate_id;
        private String stock_low;
        private String search_value;
        private String default_image;
        private String sku;
        private String cs;
        /**
         * toString prints content in full along with every other field, so long text makes the
         * output line just as long.
         */
        private String content;
        private String price;
        /**
         * flag and if_show are Strings, so any test on them compares text and must handle null as
         * a separate case.
         */
        private String flag;
        private String market_price;
        private String goods_id;
        /**
         * sort_order is text too, so sorting by it without parsing places "10" before "2".
         */
        private String sort_order;
        /**
         * add_time and last_update are Strings. No time format is checked here, so comparing them
         * is only meaningful once a caller parses them.
         */
        private String add_time;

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

        public String getAdd_time() {
            return add_time;
        }

        /**
         * Lists all 32 fields in declaration order, each in single quotes, so a null field prints
         * as 'null' and can't be told from the text "null".
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "provider_id='" + provider_id + '\'' +
                    ", if_show='" + if_show + '\'' +
                    ", in_price='" + in_price + '\'' +
                    ", img='" + img + '\'' +
                    ", goods_name='" + goods_name + '\'' +
                    ", jianjie='" + jianjie + '\'' +
                    ", goods_serial='" + goods_serial + '\'' +
                    ", fahuo='" + fahuo + '\'' +
                    ", last_update='" + last_update + '\'' +
                    ", stock='" + stock + '\'' +
                    ", img_list='" + img_list + '\'' +
                    ", shengchandi='" + shengchandi + '\'' +
                    ", commission='" + commission + '\'' +
                    ", fname='" + fname + '\'' +
                    ", transport_tpl_id='" + transport_tpl_id + '\'' +
                    ", mp3_url='" + mp3_url + '\'' +
                    ", status='" + status + '\'' +
                    ", brand_id='" + brand_id + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", cate_id='" + cate_id + '\'' +
                    ", stock_low='" + stock_low + '\'' +
                    ", search_value='" + search_value + '\'' +
                    ", default_image='" + default_image + '\'' +
                    ", sku='" + sku + '\'' +
                    ", cs='" + cs + '\'' +
                    ", content='" + content + '\'' +
                    ", price='" + price + '\'' +
                    ", flag='" + flag + '\'' +
                    ", market_price='" + market_price + '\'' +
                    ", goods_id='" + goods_id + '\'' +
                    ", sort_order='" + sort_order + '\'' +
                    ", add_time='" + add_time + '\'' +
                    '}';
        }
    }
}
