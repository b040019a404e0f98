/*
 * Holds a reply with an int status, a String msg and a single DataEntity, rather than a list as in
 * PurchaseTwo. That DataEntity groups a banner value with two lists: RecomListEntity records and
 * CategoryListEntity records. Each setter stores and each getter returns the reference unchanged,
 * with no validation or copying. DataEntity is an inner class and both record types are inner
 * classes of it, so building them by hand takes a chain such as bean.new DataEntity() and then
 * data.new RecomListEntity().
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * 推荐  列表
 */

public class RecomList_bean {

    /**
     * Reads 0 when never set, which cannot be told apart from a status of 0 actually received.
     */
    private int        status;
    /**
     * Null until setData is called; callers reach both lists through it, so a null check comes
     * first.
     */
    private DataEntity data;
    private String     msg;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public class DataEntity {

        /**
         * Despite the plural name, a single String; any structure inside it is left to the reader.
         */
        private String                     bannerList;
        /**
         * Both lists are returned by reference, so adding, removing or reordering through a getter
         * changes this object. Null and empty are distinct states.
         */
        private List<RecomListEntity>      recomList;
        private List<CategoryListEntity>   categoryList;

        public void setBannerList(String bannerList) {
            this.bannerList = bannerList;
        }

        public void setRecomList(List<RecomListEntity> recomList) {
            this.recomList = recomList;
        }

        public void setCategoryList(List<CategoryListEntity> categoryList) {
            this.categoryList = categoryList;
        }

        public String getBannerList() {
            return bannerList;
        }

        public List<RecomListEntity> getRecomList() {
            return recomList;
        }

        public List<CategoryListEntity> getCategoryList() {
            return categoryList;
        }

        /**
         * One category record, with every field, including level, status and sort_order, held as a
         * String. parent_id and cate_id are plain values; this class builds no tree from them and
         * checks no parent link.
         */
        public class CategoryListEntity {

            private String title;
            /**
             * A String, so comparing levels numerically needs parsing first; as text, "10" sorts
             * before "2".
             */
            private String level;
            private String status;
            private String if_show;
            private String img;
            private String store_id;
            private String cate_id;
            private String sort_order;
            private String parent_id;
            private String cate_name;

            public void setTitle(String title) {
                this.title = title;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setIf_show(String if_show) {
                this.if_show = if_show;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getTitle() {
                return title;
            }

            public String getLevel() {
                return level;
            }

            public String getStatus() {
                return status;
            }

            public String getIf_show() {
                return if_show;
            }

            public String getImg() {
                return img;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getCate_id() {
                return cate_id;
            }

            public String getSort_order() {
                return sort_order;
            }

            public String getParent_id() {
                return parent_id;
            }

            public String getCate_name() {
                return cate_name;
            }

        }

        /**
         * One recommended record combining goods fields with counters (carts, sales, views,
         * orders, comments, store_count, qa_count), all held as Strings. Unlike
         * PurchaseTwo.DataEntity, the counters sit directly on the record rather than in a nested
         * statistics object.
         */
        public class RecomListEntity {

            private String if_show;
            private String img;
            private String store_id;
            private String carts;
            private String price;
            private String flag;
            private String market_price;
            private String sales;
            private String views;
            private String goods_id;
            private String orders;
            private String goods_name;
            private String jianjie;
            private String shengchandi;
            private String default_image;
            private String sort_order;
            private String brand_name;
            private String comments;
            private String recom_id;
            /**
             * id, recom_id and goods_id are three separate Strings; nothing here links or checks
             * them against each other.
             */
            private String id;
            private String store_count;
            private String qa_count;
            private String fname;
            private String cate_name;

            /**
             * These accessors sit above the rest but behave the same way: store and return the
             * field unchanged.
             */
            public String getStore_count() {
                return store_count;
            }

            public void setStore_count(String store_count) {
                this.store_count = store_count;
            }

            public String getQa_count() {
                return qa_count;
            }

            public void setQa_count(String qa_count) {
                this.qa_count = qa_count;
            }

            public void setIf_show(String if_show) {
                this.if_show = if_show;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setJianjie(String jianjie) {
                this.jianjie = jianjie;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }

            public void setBrand_name(String brand_name) {
                this.brand_name = brand_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setCarts(String carts) {
                this.carts = carts;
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

            public void setShengchandi(String shengchandi) {
                this.shengchandi = shengchandi;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public void setRecom_id(String recom_id) {
                this.recom_id = recom_id;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setCate_name(String cate_name) {
                this.cate_name = cate_name;
            }

            public String getIf_show() {
                return if_show;
            }

            public String getImg() {
                return img;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getJianjie() {
                return jianjie;
            }

            public String getDefault_image() {
                return default_image;
            }

            public String getBrand_name() {
                return brand_name;
            }

            public String getId() {
                return id;
            }

            public String getCarts() {
                return carts;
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

            public String getShengchandi() {
                return shengchandi;
            }

            public String getSort_order() {
                return sort_order;
            }

            public String getComments() {
                return comments;
            }

            public String getRecom_id() {
                return recom_id;
            }

            public String getFname() {
                return fname;
            }

            public String getCate_name() {
                return cate_name;
            }

        }

    }
}
