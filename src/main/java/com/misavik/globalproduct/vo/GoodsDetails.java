/*
 * Holds one goods record as flat string fields plus three kinds of nested data: a
 * StatisticsEntity, a list of SpecEntity rows and a list of ImageEntity rows. Every value,
 * including prices, stock and ids, is a String or list stored exactly as set, so all parsing and
 * consistency checks fall to callers. The nested classes are inner, non-static classes, so each of
 * their instances is tied to an enclosing GoodsDetails object.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class GoodsDetails {

    /**
     * The three commission-style values (commission, manager_commission, agent_commission) are
     * separate Strings with no relation enforced between them.
     */
    private String provider_id;
    private String manager_commission;
    private String if_show;
    /**
     * in_price, price and market_price are independent Strings; nothing orders or compares them,
     * so a price above market_price is accepted.
     */
    private String in_price;
    /**
     * img, img_list and default_image are independent Strings alongside the image list below;
     * setting one does not update the others.
     */
    private String img;
    private String goods_name;
    private String jianjie;
    private String goods_serial;
    private String fahuo;
    private String zhan;

    /**
     * Single nested object, null until setStatistics is called.
     */
    private StatisticsEntity statistics;
    /**
     * Both id and goods_id exist on this class and are set independently; nothing here keeps them
     * equal.
     */
    private String id;
    private String last_update;
    /**
     * stock and stock_low are both Strings, so a low-stock check must parse them first; compared
     * as text, "9" ranks above "10".
     */
    private String stock;
    private String img_list;
    private String goods_type;
    private String shengchandi;
    private String commission;
    private String fname;
    private String transport_tpl_id;
    private String mp3_url;
    /**
     * status, if_show and flag are Strings with no fixed set of allowed values enforced here.
     */
    private String status;
    private String brand_id;
    private String store_id;
    private String cate_id;
    private String stock_low;
    /**
     * search_value is stored as given; nothing here builds it from goods_name or any other field.
     */
    private String search_value;
    private String default_image;
    /**
     * This sku is separate from each SpecEntity's sku; nothing here picks one over the other or
     * keeps them in step.
     */
    private String sku;
    private String agent_commission;
    private String cs;
    private String content;
    private String price;
    private String flag;
    private String market_price;
    private String goods_id;
    private String sort_order;
    /**
     * add_time and last_update are plain Strings; no date format, and no ordering between the two,
     * is checked.
     */
    private String add_time;
    /**
     * spec_type, spec and image are stored by reference as passed; callers sharing a list see
     * later changes, and a null list stays null rather than becoming empty.
     */
    private List<String> spec_type;

    private List<SpecEntity> spec;

    private List<ImageEntity> image;

    /**
     * Every setter below just assigns its argument, accepting null or empty strings without
     * complaint, and every getter returns the field as stored.
     */
    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public void setManager_commission(String manager_commission) {
        this.manager_commission = manager_commission;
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

    public void setZhan(String zhan) {
        this.zhan = zhan;
    }

    public void setStatistics(StatisticsEntity statistics) {
        this.statistics = statistics;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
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

    public void setAgent_commission(String agent_commission) {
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

    public void setSpec_type(List<String> spec_type) {
        this.spec_type = spec_type;
    }

    public void setSpec(List<SpecEntity> spec) {
        this.spec = spec;
    }

    public void setImage(List<ImageEntity> image) {
        this.image = image;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public String getManager_commission() {
        return manager_commission;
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

    public String getZhan() {
        return zhan;
    }

    /**
     * Returns the stored object itself, so changes made through it affect this record.
     */
    public StatisticsEntity getStatistics() {
        return statistics;
    }

    public String getId() {
        return id;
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

    public String getGoods_type() {
        return goods_type;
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

    public String getAgent_commission() {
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

    /**
     * Returns the stored list itself, not a copy, so a caller adding to it changes this record's
     * spec_type.
     */
    public List<String> getSpec_type() {
        return spec_type;
    }

    public List<SpecEntity> getSpec() {
        return spec;
    }

    public List<ImageEntity> getImage() {
        return image;
    }

    /**
     * Inner rather than static, so creating one outside this class needs an existing GoodsDetails,
     * e.g. details.new StatisticsEntity(), and each instance keeps a reference to that outer
     * object.
     */
    public class StatisticsEntity {
        private String comments;

        public void setComments(String comments) {
            this.comments = comments;
        }

        public String getComments() {
            return comments;
        }
    }

    /**
     * Describes one spec row with its own stock, price and market_price, held apart from the
     * same-named fields on the outer record; no code here syncs or sums them.
     */
    public class SpecEntity {
        /**
         * goods_id here is set independently of the outer record's goods_id, so a row can carry a
         * different value without error.
         */
        private String goods_id;
        private String spec_id;
        /**
         * Exactly four spec_type_id slots exist, as fixed fields rather than a list; supporting a
         * fifth means adding a field with its setter and getter.
         */
        private String spec_type_id_0;
        private String spec_type_id_1;
        private String spec_type_id_2;
        private String spec_type_id_3;
        private String stock;
        private String price;
        private String market_price;
        private String sku;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setSpec_id(String spec_id) {
            this.spec_id = spec_id;
        }

        public void setSpec_type_id_0(String spec_type_id_0) {
            this.spec_type_id_0 = spec_type_id_0;
        }

        public void setSpec_type_id_1(String spec_type_id_1) {
            this.spec_type_id_1 = spec_type_id_1;
        }

        public void setSpec_type_id_2(String spec_type_id_2) {
            this.spec_type_id_2 = spec_type_id_2;
        }

        public void setSpec_type_id_3(String spec_type_id_3) {
            this.spec_type_id_3 = spec_type_id_3;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public void setSku(String sku) {
            this.sku = sku;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getSpec_id() {
            return spec_id;
        }

        public String getSpec_type_id_0() {
            return spec_type_id_0;
        }

        public String getSpec_type_id_1() {
            return spec_type_id_1;
        }

        public String getSpec_type_id_2() {
            return spec_type_id_2;
        }

        public String getSpec_type_id_3() {
            return spec_type_id_3;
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

        public String getSku() {
            return sku;
        }
    }

    /**
     * Also an inner class, so its instances need an enclosing GoodsDetails, just like
     * StatisticsEntity.
     */
    public class ImageEntity {
        private String goods_id;
        private String image_id;
        /**
         * img_640_435, image_url and thumbnail are separate Strings for each image; nothing
         * derives one from another.
         */
        private String img_640_435;
        /**
         * sort_order is a String, so sorting images by it directly compares text, e.g. "10" comes
         * before "9"; parse it first to get numeric order.
         */
        private String sort_order;
        private String image_url;
        private String thumbnail;

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setImage_id(String image_id) {
            this.image_id = image_id;
        }

        public void setImg_640_435(String img_640_435) {
            this.img_640_435 = img_640_435;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getImage_id() {
            return image_id;
        }

        public String getImg_640_435() {
            return img_640_435;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getThumbnail() {
            return thumbnail;
        }
    }
}
