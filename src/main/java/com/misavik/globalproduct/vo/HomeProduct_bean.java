/*
 * Holds a home-page result made of a status code, a message, a list of BanListEntity entries and a
 * list of DataEntity categories, where each category carries its own list of GoodsListEntity
 * items. The result is a three-level tree: HomeProduct_bean, then DataEntity, then
 * GoodsListEntity. BanListEntity sits beside the category list as a flat list. No method
 * validates, copies or converts anything: each setter stores what it is given and each getter
 * returns it. Every field of the nested entities is a String, even where the value looks numeric,
 * so callers must parse any value they need as a number.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class HomeProduct_bean {

    /**
     * Stays null until setBanList is called, because a new instance has no list. It is not an
     * empty list in that case.
     */
    private List<BanListEntity> banList;
    /**
     * A primitive int, so an instance whose status was never set reports 0 rather than null.
     */
    private int status;
    /**
     * The category level of the tree, where each DataEntity has its own goodsList. Like banList,
     * it is null until set.
     */
    private List<DataEntity> data;
    private String msg;

    /**
     * Stores the caller's list reference, not a copy. Items the caller adds or removes later show
     * through getBanList, and passing null clears the list back to its unset state.
     */
    public void setBanList(List<BanListEntity> banList) {
        this.banList = banList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored reference itself, which may be null. A caller that iterates the result
     * needs a null check first.
     */
    public List<BanListEntity> getBanList() {
        return banList;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns the category list as stored, which is null if setData was never called. The list is
     * shared with whoever passed it in.
     */
    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing HomeProduct_bean. It can
     * only be created through an existing one, for example outer.new BanListEntity(), and not with
     * a plain new BanListEntity() from outside.
     */
    public class BanListEntity {

        /**
         * Every field is text, including flag-like values such as is_rec and status and ordering
         * values such as sort_order. Nothing here checks or normalises their format.
         */
        private String is_rec;
        private String position;
        private String id;
        private String title;
        private String created;
        private String status;
        private String img;
        private String store_id;
        /**
         * Kept as a String, so sorting on it directly is lexical. Comparing "10" with "9" puts
         * "10" first because '1' sorts before '9', so the value must be parsed to a number before
         * ordering entries.
         */
        private String sort_order;
        private String url;
        private String info;

        public void setIs_rec(String is_rec) {
            this.is_rec = is_rec;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setCreated(String created) {
            this.created = created;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }

        public void setSort_order(String sort_order) {
            this.sort_order = sort_order;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getIs_rec() {
            return is_rec;
        }

        public String getPosition() {
            return position;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCreated() {
            return created;
        }

        public String getStatus() {
            return status;
        }

        public String getImg() {
            return img;
        }

        public String getStore_id() {
            return store_id;
        }

        public String getSort_order() {
            return sort_order;
        }

        public String getUrl() {
            return url;
        }

        public String getInfo() {
            return info;
        }
    }

    /**
     * Also a non-static inner class, created only through an enclosing HomeProduct_bean, for
     * example outer.new DataEntity(). It is the middle level of the tree and owns the goods list
     * for one category.
     */
    public class DataEntity {

        /**
         * Null until setGoodsList is called. The reference is stored as given and returned as is.
         */
        private List<GoodsListEntity> goodsList;
        private String title;
        private String level;
        private String status;
        private String if_show;
        private String img;
        private String store_id;
        /**
         * Both cate_id and parent_id are Strings, so matching one category's parent_id against
         * another's cate_id is an exact text comparison. Under that comparison "07" and "7" do not
         * match.
         */
        private String cate_id;
        private String sort_order;
        private String parent_id;
        private String cate_name;

        /**
         * Stores the given list reference without copying, so this category and the caller share
         * one list.
         */
        public void setGoodsList(List<GoodsListEntity> goodsList) {
            this.goodsList = goodsList;
        }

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

        /**
         * Returns the shared list reference, which may be null for a category whose goods were
         * never set.
         */
        public List<GoodsListEntity> getGoodsList() {
            return goodsList;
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

        /**
         * Inner to DataEntity rather than to HomeProduct_bean, so creating one needs a DataEntity
         * instance, for example category.new GoodsListEntity(). That DataEntity in turn needs a
         * HomeProduct_bean.
         */
        public class GoodsListEntity {

            private String provider_id;
            private String if_show;
            /**
             * in_price, price, market_price and commission are all text. Any arithmetic or
             * comparison on them requires parsing first, and a value that is null or not numeric
             * fails at that parse, not here.
             */
            private String in_price;
            private String img;
            private String goods_name;
            private String jianjie;
            private String goods_serial;
            private String fahuo;
            private String last_update;
            /**
             * stock and stock_low are Strings, so comparing them directly is lexical. Comparing
             * "5" with "10" as text puts "5" after "10", which gives the wrong answer for any
             * low-stock check unless both are parsed to numbers first.
             */
            private String stock;
            /**
             * A single String rather than a List. Whatever this one value holds is passed through
             * unchanged, and this class does no splitting of it.
             */
            private String img_list;
            private String shengchandi;
            private String commission;
            private String fname;
            private String transport_tpl_id;
            private String mp3_url;
            /**
             * Unlike the int status on the outer class, this status is a String. The two cannot be
             * compared without a conversion.
             */
            private String status;
            private String brand_id;
            private String store_id;
            private String cate_id;
            private String stock_low;
            private String search_value;
            private String default_image;
            private String sku;
            private String cs;
            private String content;
            private String price;
            private String flag;
            private String market_price;
            /**
             * The item identifier is stored as text, so equality checks on it must use equals
             * rather than ==.
             */
            private String goods_id;
            /**
             * Also text, with the same lexical-ordering concern as BanListEntity.sort_order:
             * sorting "10" with "9" as Strings puts "10" first.
             */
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

            public String getYieldly() {
                return yieldly;
            }
        }
    }
}
