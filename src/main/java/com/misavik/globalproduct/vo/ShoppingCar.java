/*
 * Holds a shopping-cart result as a tree of mutable objects: a top-level status, message and
 * count, plus a DataEntity that carries two item lists, R1 and R2. Every class here only stores
 * what its setters receive and returns it from its getters, with no validation, conversion or
 * computation, so whatever fills the tree decides what each value means. Each nested class is a
 * non-static inner class, so every instance needs an instance of the class around it and keeps a
 * reference to it; building by hand goes outer first, as car.new DataEntity() and then data.new
 * R1Entity(). R1 and R2 items have the same field names, and R2 items reuse R1Entity's spec type.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * Root of the result tree; a fresh instance has status and type_count at 0 and msg and data null,
 * so a reader cannot tell an unset status from an explicit 0.
 */
public class ShoppingCar {

    /**
     * Whole-response status as an int, separate from the String status that each item carries; no
     * code here gives any value a meaning.
     */
    private int status;
    /**
     * Message text stored as given; it stays null if setMsg is never called.
     */
    private String msg;
    /**
     * Kept apart from the lists below: nothing here recomputes it from R1 or R2, so it can
     * disagree with their sizes unless whatever fills the tree keeps them in step.
     */
    private int type_count;
    /**
     * Null until setData is called, so callers reaching R1 or R2 through getData() need a null
     * check first.
     */
    private DataEntity data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType_count(int type_count) {
        this.type_count = type_count;
    }

    /**
     * Stores the reference as given; the DataEntity needs some ShoppingCar as its outer instance,
     * though not necessarily this one.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public int getType_count() {
        return type_count;
    }

    /**
     * Returns the stored DataEntity or null; nothing is created on demand.
     */
    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Non-static, so an instance holds a hidden reference to its ShoppingCar and keeps it
     * reachable; it can only be built through an existing ShoppingCar, as car.new DataEntity().
     */
    public class DataEntity {
        /**
         * Both lists start null rather than empty, so code that loops over them must handle null
         * as well as an empty list.
         */
        private List<R1Entity> R1;
        /**
         * The field names keep the upper-case R1 and R2, and the accessors follow them as
         * setR1/getR1 and setR2/getR2.
         */
        private List<R2Entity> R2;

        /**
         * Stores the caller's list itself with no copy, so later changes the caller makes to that
         * list show up here.
         */
        public void setR2(List<R2Entity> R2) {
            this.R2 = R2;
        }

        public void setR1(List<R1Entity> R1) {
            this.R1 = R1;
        }

        /**
         * Returns the stored list, not a copy; adding or removing items through it changes this
         * DataEntity.
         */
        public List<R2Entity> getR2() {
            return R2;
        }

        /**
         * Returns the R1 list reference, or null if it was never set.
         */
        public List<R1Entity> getR1() {
            return R1;
        }

        /**
         * An R2 item. Its 42 field names match R1Entity's one for one, but image and statistics
         * use R2Entity's own nested ImageEntity and StatisticsEntity, which are distinct types
         * from R1Entity's despite identical fields, so values cannot be moved between the two item
         * kinds without copying field by field.
         */
        public class R2Entity {

            /**
             * Every id and number in this class except agent_commission is a String, so nothing
             * checks that cart_id or goods_id hold digits.
             */
            private String cart_id;
            private String goods_id;
            private String if_show;
            private String flag;
            /**
             * price is text: comparing prices as Strings puts "9.00" after "10.00", because '9'
             * sorts after '1', so parse them before sorting or summing.
             */
            private String price;
            private String goods_name;
            private String sku;
            private String type;
            /**
             * Item-level stock as a String; each SpecEntity in spec carries its own stock as well,
             * and nothing here relates the two.
             */
            private String stock;
            private String mp3_url;
            private String img_list;
            private String transport_tpl_id;
            private String cate_id;
            private String store_id;
            private String brand_id;
            private String goods_serial;
            private String search_value;
            private String content;
            private String default_image;
            private String stock_low;
            /**
             * choose is only stored; nothing in these classes reads it to filter R1 or R2.
             */
            private String choose;
            private String add_time;
            private String last_update;
            /**
             * quantity is a String too; totalling a line as price times quantity needs both
             * parsed, e.g. "2.50" and "3" give 7.5.
             */
            private String quantity;
            private String commission;
            private String sort_order;
            /**
             * The only numeric scalar in the item; an unset value reads 0.0, which cannot be told
             * apart from a real zero.
             */
            private double agent_commission;
            private String shengchandi;
            /**
             * in_price and market_price sit beside price as separate Strings; nothing here keeps
             * them consistent with each other or with the prices in spec.
             */
            private String in_price;
            private String market_price;
            private String fahuo;
            private String fname;
            /**
             * Item status is a String, independent of the int status on ShoppingCar.
             */
            private String status;
            private String img;
            private String jianjie;
            private String yieldly;
            private String cs;
            private String provider_id;
            /**
             * Holds one object of R2Entity's own nested StatisticsEntity type, null until set.
             */
            private StatisticsEntity statistics;
            /**
             * Typed as R2Entity.ImageEntity, so this list cannot hold R1Entity's images.
             */
            private List<ImageEntity> image;
            // R2 items share the spec type declared by R1Entity
            private List<R1Entity.SpecEntity> spec;
            /**
             * Plain strings kept beside spec; nothing here links an entry to the spec_type_id_0 to
             * spec_type_id_3 slots of a SpecEntity.
             */
            private List<String> spec_type;

            /**
             * Returns R1Entity.SpecEntity objects; building one for an R2 item needs some R1Entity
             * instance as its outer object, as r1.new SpecEntity().
             */
            public List<R1Entity.SpecEntity> getSpec() {
                return spec;
            }

            /**
             * Keeps the list reference; its entries may belong to any R1Entity as their outer
             * instance.
             */
            public void setSpec(List<R1Entity.SpecEntity> spec) {
                this.spec = spec;
            }

            public List<String> getSpec_type() {
                return spec_type;
            }

            public void setSpec_type(List<String> spec_type) {
                this.spec_type = spec_type;
            }

            public void setProvider_id(String provider_id) {
                this.provider_id = provider_id;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }

            public void setIf_show(String if_show) {
                this.if_show = if_show;
            }

            public void setFlag(String flag) {
                this.flag = flag;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setSku(String sku) {
                this.sku = sku;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
            }

            public void setImg_list(String img_list) {
                this.img_list = img_list;
            }

            public void setTransport_tpl_id(String transport_tpl_id) {
                this.transport_tpl_id = transport_tpl_id;
            }

            /**
             * Keeps the caller's list reference; entries must be R2Entity.ImageEntity instances.
             */
            public void setImage(List<ImageEntity> image) {
                this.image = image;
            }

            /**
             * Accepts only R2Entity.StatisticsEntity, so an R1Entity's statistics object will not
             * compile here.
             */
            public void setStatistics(StatisticsEntity statistics) {
                this.statistics = statistics;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public void setGoods_serial(String goods_serial) {
                this.goods_serial = goods_serial;
            }

            public void setSearch_value(String search_value) {
                this.search_value = search_value;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setDefault_image(String default_image) {
                this.default_image = default_image;
            }

            public void setStock_low(String stock_low) {
                this.stock_low = stock_low;
            }

            public void setChoose(String choose) {
                this.choose = choose;
            }

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setSort_order(String sort_order) {
                this.sort_order = sort_order;
            }

            /**
             * Takes a primitive, so this setter cannot clear the value; 0.0 is the closest it gets
             * to unset.
             */
            public void setAgent_commission(double agent_commission) {
                this.agent_commission = agent_commission;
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

            public void setFahuo(String fahuo) {
                this.fahuo = fahuo;
            }

            public void setFname(String fname) {
                this.fname = fname;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setJianjie(String jianjie) {
                this.jianjie = jianjie;
            }

            public void setYieldly(String yieldly) {
                this.yieldly = yieldly;
            }

            public void setCs(String cs) {
                this.cs = cs;
            }

            public String getProvider_id() {
                return provider_id;
            }

            public String getCart_id() {
                return cart_id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getIf_show() {
                return if_show;
            }

            public String getFlag() {
                return flag;
            }

            public String getPrice() {
                return price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSku() {
                return sku;
            }

            public String getType() {
                return type;
            }

            public String getStock() {
                return stock;
            }

            public String getMp3_url() {
                return mp3_url;
            }

            public String getImg_list() {
                return img_list;
            }

            public String getTransport_tpl_id() {
                return transport_tpl_id;
            }

            /**
             * Returns the stored list or null; callers iterating it directly need a null check.
             */
            public List<ImageEntity> getImage() {
                return image;
            }

            public StatisticsEntity getStatistics() {
                return statistics;
            }

            public String getCate_id() {
                return cate_id;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getBrand_id() {
                return brand_id;
            }

            public String getGoods_serial() {
                return goods_serial;
            }

            public String getSearch_value() {
                return search_value;
            }

            public String getContent() {
                return content;
            }

            public String getDefault_image() {
                return default_image;
            }

            public String getStock_low() {
                return stock_low;
            }

            public String getChoose() {
                return choose;
            }

            public String getAdd_time() {
                return add_time;
            }

            public String getLast_update() {
                return last_update;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getCommission() {
                return commission;
            }

            public String getSort_order() {
                return sort_order;
            }

            /**
             * Returns the primitive, so 0.0 comes back when the value was never set.
             */
            public double getAgent_commission() {
                return agent_commission;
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

            public String getFahuo() {
                return fahuo;
            }

            public String getFname() {
                return fname;
            }

            public String getStatus() {
                return status;
            }

            public String getImg() {
                return img;
            }

            public String getJianjie() {
                return jianjie;
            }

            public String getYieldly() {
                return yieldly;
            }

            public String getCs() {
                return cs;
            }

            /**
             * Non-static inside R2Entity, so each image keeps its R2Entity, and through it the
             * DataEntity and ShoppingCar, reachable, and is built as item.new ImageEntity().
             */
            public class ImageEntity {

                /**
                 * goods_id here repeats the owning item's id as a separate String; nothing keeps
                 * the two equal.
                 */
                private String image_id;
                private String goods_id;
                private String image_url;
                private String thumbnail;
                /**
                 * sort_order is a String, so ordering images by it as text puts "10" before "2";
                 * parse it to order numerically.
                 */
                private String sort_order;

                public void setImage_id(String image_id) {
                    this.image_id = image_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public void setThumbnail(String thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public void setSort_order(String sort_order) {
                    this.sort_order = sort_order;
                }

                public String getImage_id() {
                    return image_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public String getSort_order() {
                    return sort_order;
                }
            }

            /**
             * Per-item counters, each a String; reading them as counts means parsing, and any
             * counter that was never set stays null.
             */
            public class StatisticsEntity {

                private String carts;
                private String sales;
                private String views;
                /**
                 * Carries its own goods_id, separate from the item's and not checked against it.
                 */
                private String goods_id;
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
        }

        /**
         * An R1 item, and also the outer class of SpecEntity, which both item kinds use for their
         * spec lists.
         */
        public class R1Entity {

            /**
             * Same field names as R2Entity in a different declaration order; the order has no
             * effect on the accessors.
             */
            private String cart_id;
            private String goods_id;
            private String if_show;
            private String flag;
            private String price;
            private String goods_name;
            private String sku;
            private String type;
            private String stock;
            private String mp3_url;
            private String img_list;
            private String transport_tpl_id;
            /**
             * Typed as R1Entity.ImageEntity, a different type from R2Entity.ImageEntity.
             */
            private List<ImageEntity> image;
            /**
             * Entries are this class's SpecEntity; each keeps whichever R1Entity created it
             * reachable, and that need not be this item.
             */
            private List<SpecEntity> spec;
            private String cate_id;
            private String store_id;
            private String brand_id;
            private List<String> spec_type;
            private String goods_serial;
            private String search_value;
            private String content;
            private String default_image;
            private String stock_low;
            private String add_time;
            private String last_update;
            private String commission;
            private String sort_order;
            /**
             * Primitive double, the only non-String scalar in the item; it reads 0.0 until set.
             */
            private double agent_commission;
            private String market_price;
            private String fahuo;
            private String status;
            private String img;
            private String jianjie;
            private StatisticsEntity statistics;
            private String quantity;
            private String in_price;
            private String shengchandi;
            private String yieldly;
            private String fname;
            private String cs;
            private String choose;
            private String provider_id;

            /**
             * Returns the stored list itself, or null if it was never set.
             */
            public List<SpecEntity> getSpec() {
                return spec;
            }

            public void setSpec(List<SpecEntity> spec) {
                this.spec = spec;
            }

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

            public void setType(String type) {
                this.type = type;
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

            public void setStatistics(StatisticsEntity statistics) {
                this.statistics = statistics;
            }

            public void setLast_update(String last_update) {
                this.last_update = last_update;
            }

            public void setCart_id(String cart_id) {
                this.cart_id = cart_id;
            }

            public void setStock(String stock) {
                this.stock = stock;
            }

            public void setImg_list(String img_list) {
                this.img_list = img_list;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public void setShengchandi(String shengchandi) {
                this.shengchandi = shengchandi;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setChoose(String choose) {
                this.choose = choose;
            }

            /**
             * Keeps the given list reference without copying.
             */
            public void setSpec_type(List<String> spec_type) {
                this.spec_type = spec_type;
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

            /**
             * Accepts only R1Entity.ImageEntity, so an R2 item's images need copying field by
             * field before they fit here.
             */
            public void setImage(List<ImageEntity> image) {
                this.image = image;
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

            public void setAgent_commission(double agent_commission) {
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

            public String getType() {
                return type;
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

            public StatisticsEntity getStatistics() {
                return statistics;
            }

            public String getLast_update() {
                return last_update;
            }

            public String getCart_id() {
                return cart_id;
            }

            public String getStock() {
                return stock;
            }

            public String getImg_list() {
                return img_list;
            }

            public String getQuantity() {
                return quantity;
            }

            public String getShengchandi() {
                return shengchandi;
            }

            public String getCommission() {
                return commission;
            }

            public String getChoose() {
                return choose;
            }

            /**
             * Returns the list reference or null, with no copy.
             */
            public List<String> getSpec_type() {
                return spec_type;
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

            public List<ImageEntity> getImage() {
                return image;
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

            public double getAgent_commission() {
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

            public String getYieldly() {
                return yieldly;
            }

            /**
             * Same five fields as R2Entity.ImageEntity but a separate inner type of R1Entity,
             * built as r1.new ImageEntity().
             */
            public class ImageEntity {

                private String image_id;
                private String goods_id;
                private String image_url;
                private String thumbnail;
                private String sort_order;

                public void setImage_id(String image_id) {
                    this.image_id = image_id;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public void setImage_url(String image_url) {
                    this.image_url = image_url;
                }

                public void setThumbnail(String thumbnail) {
                    this.thumbnail = thumbnail;
                }

                public void setSort_order(String sort_order) {
                    this.sort_order = sort_order;
                }

                public String getImage_id() {
                    return image_id;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getImage_url() {
                    return image_url;
                }

                public String getThumbnail() {
                    return thumbnail;
                }

                public String getSort_order() {
                    return sort_order;
                }
            }

            /**
             * Mirrors R2Entity.StatisticsEntity as its own type; an instance of one cannot be
             * assigned where the other is expected.
             */
            public class StatisticsEntity {

                private String carts;
                private String sales;
                private String views;
                private String goods_id;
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
             * One variant of an item with its own price, market_price, stock and sku;
             * R2Entity.spec holds this same type, so a change to its fields alters spec entries
             * for both item kinds.
             */
            public class SpecEntity {

                /**
                 * Four fixed slots, 0 to 3, declared out of order; a variant with a fifth type id
                 * has no field to hold it.
                 */
                private String spec_type_id_3;
                private String spec_type_id_2;
                /**
                 * Variant stock as a String, separate from the item-level stock; nothing here adds
                 * variant stock into it.
                 */
                private String stock;
                /**
                 * The variant's price and market_price can differ from the item's own values; this
                 * class does not decide which one applies.
                 */
                private String price;
                private String market_price;
                private String spec_type_id_1;
                /**
                 * spec_id is the field that names the variant itself, while goods_id points back
                 * at the item.
                 */
                private String spec_id;
                private String spec_type_id_0;
                private String goods_id;
                /**
                 * The item also holds a sku, and nothing here links it to the variant's.
                 */
                private String sku;

                public void setSpec_type_id_3(String spec_type_id_3) {
                    this.spec_type_id_3 = spec_type_id_3;
                }

                public void setSpec_type_id_2(String spec_type_id_2) {
                    this.spec_type_id_2 = spec_type_id_2;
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

                public void setSpec_type_id_1(String spec_type_id_1) {
                    this.spec_type_id_1 = spec_type_id_1;
                }

                public void setSpec_id(String spec_id) {
                    this.spec_id = spec_id;
                }

                public void setSpec_type_id_0(String spec_type_id_0) {
                    this.spec_type_id_0 = spec_type_id_0;
                }

                public void setGoods_id(String goods_id) {
                    this.goods_id = goods_id;
                }

                public void setSku(String sku) {
                    this.sku = sku;
                }

                public String getSpec_type_id_3() {
                    return spec_type_id_3;
                }

                public String getSpec_type_id_2() {
                    return spec_type_id_2;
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

                public String getSpec_type_id_1() {
                    return spec_type_id_1;
                }

                public String getSpec_id() {
                    return spec_id;
                }

                public String getSpec_type_id_0() {
                    return spec_type_id_0;
                }

                public String getGoods_id() {
                    return goods_id;
                }

                public String getSku() {
                    return sku;
                }
            }
        }
    }
}
