/*
 * Holds a cart response as plain Java objects: an int status and msg text at the top, one
 * DataEntity carrying two lists of cart rows (R1 and R2), plus a type_count. Each row type keeps
 * product, price, stock and selection fields, almost all as String, and nests its own statistics
 * and image types, while R2 rows reuse R1's SpecEntity for their spec list. Every class here only
 * stores and returns values through setters and getters, with no checks, conversion or computed
 * fields. The nested classes are non-static inner classes, so each instance is built from an
 * instance of the class that encloses it.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * A new instance has status 0, type_count 0, and null data and msg. There is no constructor and no
 * field initializer, so values appear only when the setters run.
 */
public class ShoppingCar2 {

    /**
     * A primitive int, so a value that was never set reads as 0 and looks the same as a real 0.
     * R1Entity and R2Entity each declare their own String status, which is unrelated to this one.
     */
    private int status;
    /**
     * One DataEntity, not a list, holding both row lists. The reference passed to setData is kept
     * as is, so later edits to that object show through getData.
     */
    private DataEntity data;
    /**
     * Null until setMsg runs; no default such as an empty string is supplied.
     */
    private String msg;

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

    /**
     * Returns null when setData was never called, so a caller must check the result before
     * reaching getR1 or getR2.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Non-static inner class, so creating one needs an existing ShoppingCar2, as in outer.new
     * DataEntity(). The same holds one level down: R1Entity and R2Entity each need a DataEntity
     * instance to be built.
     */
    public class DataEntity {
        /**
         * Both lists start as null, not empty, and stay that way unless set, so code that loops
         * over getR1 or getR2 needs a null check first.
         */
        private List<R1Entity> R1;
        private List<R2Entity> R2;

        /**
         * Keeps the caller's list object itself, not a copy. Adding or removing rows in that list
         * afterwards changes what getR1 returns, and setR2 behaves the same way.
         */
        public void setR1(List<R1Entity> R1) {
            this.R1 = R1;
        }

        public void setR2(List<R2Entity> R2) {
            this.R2 = R2;
        }

        /**
         * Returns the stored list itself, so a caller that adds to it changes this DataEntity's
         * contents.
         */
        public List<R1Entity> getR1() {
            return R1;
        }

        public List<R2Entity> getR2() {
            return R2;
        }

        /**
         * One row type of the R1 list. Nearly every field is a String, including quantity, prices
         * and stock, so any arithmetic must parse them at the call site. A null or non-numeric
         * value fails during that parsing, not here.
         */
        public class R1Entity {

            private String img_list;
            /**
             * Held as text. A row with quantity "2" and price "120" yields a line total only after
             * both are parsed: 2 times 120 gives 240.
             */
            private String quantity;
            private String cart_id;


            private String add_time;
            private String content;
            private String cs;
            private String default_image;
            private String flag;
            private String fname;
            private String goods_id;
            private String goods_name;
            private String goods_serial;
            private String if_show;
            private String in_price;
            private String jianjie;
            private String img;
            private String last_update;
            private String market_price;
            private String mp3_url;
            private String price;
            private String provider_id;
            private String shengchandi;
            private String sort_order;
            /**
             * The row's own String status, separate from the int status on ShoppingCar2; the two
             * can hold unrelated values.
             */
            private String status;
            private String transport_tpl_id;
            private String type;
            private String yieldly;
            /**
             * Holds R1Entity's own ImageEntity type, which is distinct from R2Entity.ImageEntity
             * even though both declare the same five fields. A list of one kind cannot be assigned
             * to the other.
             */
            private List<ImageEntity> image;
            /**
             * A plain list of strings. Nothing in this class ties its entries to the
             * spec_type_id_N fields of SpecEntity.
             */
            private List<String> spec_type;
            /**
             * Each entry is an R1Entity.SpecEntity, and R2Entity reuses this same type for its own
             * spec list.
             */
            private List<SpecEntity> spec;
            /**
             * Typed as R1Entity.StatisticsEntity; null until setStatistics runs.
             */
            private StatisticsEntity statistics;
            private String fahuo;//发货
            private String commission;//:"拥金",
            private String search_value;
            private String sku;
            private String stock;
            private String stock_low;
            private String brand_id;
            private String cate_id;
            /**
             * The only double in the row. As a primitive it reads 0.0 when never set, while the
             * String commission field reads null in that case.
             */
            private double agent_commission;
            /**
             * Selection is kept as a text flag and stored apart from isSelect. Neither setter
             * updates the other field, so the two can disagree unless the caller sets both.
             */
            private String choose;//:"Y-已选择，N-未选择
            private String store_id;
            /**
             * Primitive boolean, false on a new row until setIsSelect(true) is called.
             */
            private boolean isSelect;

            public boolean isSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            /**
             * Replaces the whole list with the given reference, or with null; no entries are
             * copied or checked.
             */
            public void setSpec(List<SpecEntity> spec) {
                this.spec = spec;
            }

            public List<SpecEntity> getSpec() {
                return spec;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public void setIf_show(String if_show) {
                this.if_show = if_show;
            }

            public String getIf_show() {
                return if_show;
            }

            public void setIn_price(String in_price) {
                this.in_price = in_price;
            }

            public String getIn_price() {
                return in_price;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

            public void setJianjie(String jianjie) {
                this.jianjie = jianjie;
            }

            public String getJianjie() {
                return jianjie;
            }

            public void setGoods_serial(String goods_serial) {
                this.goods_serial = goods_serial;
            }

            public String getGoods_serial() {
                return goods_serial;
            }

            public void setFahuo(String fahuo) {
                this.fahuo = fahuo;
            }

            public String getFahuo() {
                return fahuo;
            }

            /**
             * Accepts only R1Entity.StatisticsEntity. An R2Entity.StatisticsEntity is a different
             * type and will not compile here.
             */
            public void setStatistics(StatisticsEntity statistics) {
                this.statistics = statistics;
            }

            public StatisticsEntity getStatistics() {
                return statistics;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public String getLast_update() {
                return last_update;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public String getCart_id() {
                return cart_id;
            }

            /**
             * Stock arrives as text, like stock_low. Comparing the two as strings would order "10"
             * before "9", so both must be parsed before any low-stock check.
             */
            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getStock() {
                return stock;
            }

            public void setImg_list(String img_list) {
                this.img_list = img_list;
            }

            public String getImg_list() {
                return img_list;
            }

            /**
             * Takes any string, including empty, zero or negative text; no bounds are checked when
             * the quantity changes.
             */
            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setShengchandi(String shengchandi) {
                this.shengchandi = shengchandi;
            }

            public String getShengchandi() {
                return shengchandi;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getCommission() {
                return commission;
            }


            /**
             * Changes only choose; isSelect keeps whatever value it had.
             */
            public void setChoose(String choose) {
                this.choose = choose;
            }

            public String getChoose() {
                return choose;
            }

            public void setSpec_type(List<String> spec_type) {
                this.spec_type = spec_type;
            }

            public List<String> getSpec_type() {
                return spec_type;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFname() {
                return fname;
            }

            public void setTransport_tpl_id(String transport_tpl_id) {
                this.transport_tpl_id = transport_tpl_id;
            }

            public String getTransport_tpl_id() {
                return transport_tpl_id;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
            }

            public String getMp3_url() {
                return mp3_url;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus() {
                return status;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_id() {
                return brand_id;
            }

            /**
             * Elements must be R1Entity.ImageEntity, and each of those is built from an R1Entity
             * instance.
             */
            public void setImage(List<ImageEntity> image) {
                this.image = image;
            }

            public List<ImageEntity> getImage() {
                return image;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCate_id() {
                return cate_id;
            }

            public void setStock_low(String stock_low) {
                this.stock_low = stock_low;
            }

            public String getStock_low() {
                return stock_low;
            }


            public void setSearch_value(String search_value) {
                this.search_value = search_value;
            }

            public String getSearch_value() {
                return search_value;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }

            public String getDefault_image() {
                return default_image;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getSku() {
                return sku;
            }


            /**
             * Accepts any double, including negative values or NaN; no range is checked.
             */
            public void setAgent_commission(double agent_commission) {
                this.agent_commission = agent_commission;
            }

            public double getAgent_commission() {
                return agent_commission;
            }

            public void setCs(String cs) {
                this.cs = cs;
            }

            public String getCs() {
                return cs;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            /**
             * Price, market_price and in_price are all free text. Nothing here checks that they
             * parse or how they relate to each other.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrice() {
                return price;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFlag() {
                return flag;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            /**
             * goods_id also appears in SpecEntity, StatisticsEntity and ImageEntity. No setter
             * copies it down, so each nested object carries its own value.
             */
            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_id() {
                return goods_id;
            }


            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public String getSort_order() {
                return sort_order;
            }


            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getAdd_time() {
                return add_time;
            }


            public void setYieldly(String yieldly) {
                this.yieldly = yieldly;
            }

            public String getYieldly() {
                return yieldly;
            }

            /**
             * Inner class of R1Entity, so building one needs an R1Entity instance, even when the
             * result will sit in an R2Entity's spec list.
             */
            public class SpecEntity {
                /**
                 * spec_id : 2560
                 * spec_type_id_1 : 2
                 * spec_type_id_0 : 4
                 * sku :
                 * stock : 5
                 * price : 120
                 * market_price : 12
                 * goods_id : 75
                 */


                private String spec_id;
                private String spec_type_id_1;
                private String spec_type_id_0;
                private String sku;
                /**
                 * Per-spec stock, kept apart from the row's own stock field; nothing here keeps
                 * the two in agreement.
                 */
                private String stock;
                private String price;
                private String market_price;
                private String goods_id;
                /**
                 * Slots _2 and _3 do not appear in the sample above. Like every field here, they
                 * stay null when never set.
                 */
                private String spec_type_id_2;
                private String spec_type_id_3;


                public void setSpec_id(String spec_id) {
                    this.spec_id = spec_id;
                }

                public String getSpec_id() {
                    return spec_id;
                }

                public void setSpec_type_id_1(String spec_type_id_1) {
                    this.spec_type_id_1 = spec_type_id_1;
                }

                public String getSpec_type_id_1() {
                    return spec_type_id_1;
                }

                public void setSpec_type_id_0(String spec_type_id_0) {
                    this.spec_type_id_0 = spec_type_id_0;
                }

                public String getSpec_type_id_0() {
                    return spec_type_id_0;
                }

                public void setSku(String sku) {
                    this.sku = sku;
                }

                public String getSku() {
                    return sku;
                }

                public void setStock(String stock) {
                    this.stock = stock;
                }

                public String getStock() {
                    return stock;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getPrice() {
                    return price;
                }

                public void setMarket_price(String market_price) {
                    this.market_price = market_price;
                }

                public String getMarket_price() {
                    return market_price;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setSpec_type_id_2(String spec_type_id_2) {
                    this.spec_type_id_2 = spec_type_id_2;
                }

                public String getSpec_type_id_2() {
                    return spec_type_id_2;
                }

                public void setSpec_type_id_3(String spec_type_id_3) {
                    this.spec_type_id_3 = spec_type_id_3;
                }

                public String getSpec_type_id_3() {
                    return spec_type_id_3;
                }
            }


            /**
             * All six counters are strings, so getViews returns text such as "29999", which must
             * be parsed before any sum or comparison.
             */
            public class StatisticsEntity {
                /**
                 * goods_id : 66
                 * sales : 0
                 * views : 29999
                 * carts : 0
                 * orders : 0
                 * comments : 0
                 */

                private String goods_id;
                private String sales;
                private String views;
                private String carts;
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

                /**
                 * Returns null, not "0", for a counter that was never set.
                 */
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
             * Per-image record. sort_order is a String, so sorting images by it as text puts "10"
             * before "2" unless it is parsed first.
             */
            public class ImageEntity {

                private String image_id;
                private String goods_id;
                private String image_url;
                private String thumbnail;
                private String sort_order;

                public void setThumbnail(String thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                /**
                 * Returns the URL text unchanged; nothing here checks its form or resolves it
                 * against a base.
                 */
                public String getImage_url() {
                    return image_url;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setSort_order(String sort_order) {
                    this.sort_order = sort_order;
                }

                public String getSort_order() {
                    return sort_order;
                }

                public void setImage_id(String image_id) {
                    this.image_id = image_id;
                }

                public String getImage_id() {
                    return image_id;
                }
            }

        }

        /**
         * A second row type with the same field set as R1Entity. Its spec list holds
         * R1Entity.SpecEntity, while statistics and image use R2Entity's own nested classes. Those
         * share field names with R1Entity's classes but are separate types, so values must be
         * copied field by field between them.
         */
        public class R2Entity {
            private String img_list;
            private String quantity;
            private String choose;//:"Y-已选择，N-未选择
            private String goods_id;
            private String price;
            private String market_price;
            private String in_price;
            private String goods_name;
            private String store_id;
            private String cart_id;
            private String shengchandi;
            private String if_show;
            private String jianjie;
            private String content;
            private String mp3_url;
            private String flag;
            private String fname;
            private String fahuo;
            private String cate_id;
            private String yieldly;
            private String provider_id;
            private String commission;
            private String goods_serial;
            private String add_time;
            private String brand_id;
            private String default_image;
            private String search_value;
            private String sku;
            private double agent_commission;
            private String stock;
            private String stock_low;
            private String type;
            private String sort_order;
            private String transport_tpl_id;
            private String cs;
            private String status;
            private String last_update;
            private String img;
            /**
             * Resolves to R2Entity.StatisticsEntity, the nearer declaration, so an R1Entity's
             * statistics object cannot be passed to setStatistics here.
             */
            private StatisticsEntity statistics;
            public boolean isSelect() {
                return isSelect;
            }

            public void setIsSelect(boolean isSelect) {
                this.isSelect = isSelect;
            }

            /**
             * Declared after its accessors, which is fine since field order has no effect in Java.
             * The default is still false.
             */
            private boolean isSelect;
            /**
             * Elements are R1Entity.SpecEntity, so building them needs an R1Entity as the
             * enclosing instance, even for rows that belong to R2.
             */
            private List<R1Entity.SpecEntity> spec;

            public List<R1Entity.SpecEntity> getSpec() {
                return spec;
            }

            public void setSpec(List<R1Entity.SpecEntity> spec) {
                this.spec = spec;
            }

            private List<String> spec_type;

            public List<String> getSpec_type() {
                return spec_type;
            }

            public void setSpec_type(List<String> spec_type) {
                this.spec_type = spec_type;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public void setIf_show(String if_show) {
                this.if_show = if_show;
            }

            public String getIf_show() {
                return if_show;
            }

            public void setIn_price(String in_price) {
                this.in_price = in_price;
            }

            public String getIn_price() {
                return in_price;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getImg() {
                return img;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getType() {
                return type;
            }

            public void setJianjie(String jianjie) {
                this.jianjie = jianjie;
            }

            public String getJianjie() {
                return jianjie;
            }

            public void setGoods_serial(String goods_serial) {
                this.goods_serial = goods_serial;
            }

            public String getGoods_serial() {
                return goods_serial;
            }

            public void setFahuo(String fahuo) {
                this.fahuo = fahuo;
            }

            public String getFahuo() {
                return fahuo;
            }

            public void setStatistics(StatisticsEntity statistics) {
                this.statistics = statistics;
            }

            public StatisticsEntity getStatistics() {
                return statistics;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public String getLast_update() {
                return last_update;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public String getCart_id() {
                return cart_id;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public String getStock() {
                return stock;
            }

            public void setImg_list(String img_list) {
                this.img_list = img_list;
            }

            public String getImg_list() {
                return img_list;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setShengchandi(String shengchandi) {
                this.shengchandi = shengchandi;
            }

            public String getShengchandi() {
                return shengchandi;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getCommission() {
                return commission;
            }


            /**
             * Writes only choose; isSelect keeps its value, so the two may differ.
             */
            public void setChoose(String choose) {
                this.choose = choose;
            }

            public String getChoose() {
                return choose;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public String getFname() {
                return fname;
            }

            public void setTransport_tpl_id(String transport_tpl_id) {
                this.transport_tpl_id = transport_tpl_id;
            }

            public String getTransport_tpl_id() {
                return transport_tpl_id;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
            }

            public String getMp3_url() {
                return mp3_url;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus() {
                return status;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getBrand_id() {
                return brand_id;
            }

            /**
             * Takes R2Entity.ImageEntity elements, not R1Entity.ImageEntity ones.
             */
            public void setImage(List<ImageEntity> image) {
                this.image = image;
            }

            public List<ImageEntity> getImage() {
                return image;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public String getCate_id() {
                return cate_id;
            }

            public void setStock_low(String stock_low) {
                this.stock_low = stock_low;
            }

            public String getStock_low() {
                return stock_low;
            }


            public void setSearch_value(String search_value) {
                this.search_value = search_value;
            }

            public String getSearch_value() {
                return search_value;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }

            public String getDefault_image() {
                return default_image;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public String getSku() {
                return sku;
            }


            /**
             * No range check is made; any double, including a negative one, is stored.
             */
            public void setAgent_commission(double agent_commission) {
                this.agent_commission = agent_commission;
            }

            public double getAgent_commission() {
                return agent_commission;
            }

            public void setCs(String cs) {
                this.cs = cs;
            }

            public String getCs() {
                return cs;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            /**
             * Stored as given; no parsing or format check is made on the price text.
             */
            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrice() {
                return price;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public String getFlag() {
                return flag;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            /**
             * This row's goods_id is not propagated to its spec, statistics or image objects.
             */
            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public String getGoods_id() {
                return goods_id;
            }


            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            public String getSort_order() {
                return sort_order;
            }


            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getAdd_time() {
                return add_time;
            }


            public void setYieldly(String yieldly) {
                this.yieldly = yieldly;
            }

            public String getYieldly() {
                return yieldly;
            }

            /**
             * Declared after the methods that use it. Like the other fields it stays null until
             * setImage runs.
             */
            private List<ImageEntity> image;

            /**
             * Has the same six String counters as R1Entity.StatisticsEntity but is a separate
             * type, so converting between the two means copying each field.
             */
            public class StatisticsEntity {
                /**
                 * goods_id : 66
                 * sales : 0
                 * views : 29999
                 * carts : 0
                 * orders : 0
                 * comments : 0
                 */

                private String goods_id;
                private String sales;
                private String views;
                private String carts;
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
             * Has the same five String fields as R1Entity.ImageEntity but is a separate type, and
             * it can only be built from an R2Entity instance.
             */
            public class ImageEntity {

                private String image_id;
                private String goods_id;
                private String image_url;
                private String thumbnail;
                private String sort_order;

                public void setThumbnail(String thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public String getImage_url() {
                    return image_url;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public void setSort_order(String sort_order) {
                    this.sort_order = sort_order;
                }

                public String getSort_order() {
                    return sort_order;
                }

                public void setImage_id(String image_id) {
                    this.image_id = image_id;
                }

                public String getImage_id() {
                    return image_id;
                }
            }
        }
    }

    /**
     * type_count sits on the outer class beside status and msg, not inside DataEntity. As an int
     * it reads 0 when never set.
     */
    public void setType_count(int type_count) {
        this.type_count = type_count;
    }

    public int getType_count() {
        return type_count;
    }

    /**
     * Declared after its accessors; its position in the class does not change behavior.
     */
    private int type_count;

}
