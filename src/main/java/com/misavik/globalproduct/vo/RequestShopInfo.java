/*
 * Gathers, in one mutable object, the values that requests carry: ids for users, stores,
 * categories, goods, specs, orders and carts, paging numbers, search text, date parts, evaluation
 * figures, store details and payment settings. Callers set only what a given request needs and
 * leave the rest at their defaults, null for objects and 0 for ints. Fields come in two styles:
 * private ones reached through getter and setter pairs, and public ones read and written directly,
 * three of which (if_recommend, recommend, stock_type) also have accessors. No method checks or
 * converts anything, so each setter stores its argument as given, null included.
 */
package com.misavik.globalproduct.vo;

public class RequestShopInfo {

    /**
     * Like every private field here, this stays null until its setter runs, and the getter then
     * returns exactly what was stored, empty string included.
     */
    private String search_value;
    private String user_id;
    private String store_id;
    private String cate_id;
    /**
     * page_no and page_count are ints, so an unset page reads as 0, not null, and a caller cannot
     * tell "never set" from an explicit 0.
     */
    private int page_no;
    private int page_count;
    private String store_name;
    private String goods_id;
    private String definite_id;
    /**
     * goods_ids is a single String next to goods_id; the class neither splits nor joins it, so any
     * format inside it is set and read by callers alone.
     */
    private String goods_ids;
    /**
     * year and month are Strings rather than ints, so no range check applies; a value such as "13"
     * is stored unchanged.
     */
    private String year;
    private String month;
    private String spec_id;
    private String goods_value;
    /**
     * quantity is a String, unlike the int paging fields, so parsing it, and handling a parse
     * failure, happens outside this class.
     */
    private String quantity;
    private String address;
    /**
     * From here to field the members are public with no accessors; code reads and writes them
     * directly, e.g. info.level = 2.
     */
    public String memberId;
    /**
     * level is an int and so starts at 0, while the other public fields here start as null.
     */
    public int level;
    public String status;
    public String if_store_info;
    public String store_status;
    public String pay_way;
    /**
     * pay_phone is the only field with an initializer: each new instance starts with "android"
     * here, and a caller must overwrite it or set it to null to carry anything else.
     */
    public String pay_phone = "android";
    public String order_sn;
    public String type;
    public String endTime;
    public String startTime;
    public String field;
    private String goods_set;

    /**
     * if_recommend is public and is also wrapped by this getter and setter, so direct access and
     * the accessors touch the same field.
     */
    public String getIf_recommend() {
        return if_recommend;
    }

    public void setIf_recommend(String if_recommend) {
        this.if_recommend = if_recommend;
    }

    /**
     * Declared after its accessors; Java lets methods use a field declared further down, so this
     * order has no effect.
     */
    public String if_recommend;



    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public String recommend;

    public String getStock_type() {
        return stock_type;
    }

    public void setStock_type(String stock_type) {
        this.stock_type = stock_type;
    }

    public String stock_type;

    private String phone;
    //总评价
    private String evaluatestar;
    private String goodevaluate;
    /**
     * evaluatetwo, evaluateone and evaluatethree are ints that default to 0, while evaluatestar
     * and goodevaluate beside them are Strings that default to null.
     */
    private int evaluatetwo;
    private int evaluateone;
    private int evaluatethree;
    private String order_id;
    /**
     * praise is an int, so an unset value reads 0.
     */
    private int praise;
    private String content;
    private String nickName;
    /**
     * cart_id, choose and price are public again and have no getters or setters.
     */
    public String cart_id;
    public String choose;
    public String price;

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    private String id;

    /**
     * Returns the stored reference itself, so changes made through the returned object show up in
     * this one as well.
     */
    public OrderDetailsBean2 getOrderDetailsBean2() {
        return orderDetailsBean2;
    }

    public void setOrderDetailsBean2(OrderDetailsBean2 orderDetailsBean2) {
        this.orderDetailsBean2 = orderDetailsBean2;
    }

    /**
     * Null until setOrderDetailsBean2 runs; no constructor fills it.
     */
    private OrderDetailsBean2 orderDetailsBean2;

    private String logo_url;
    private String bg_logo_url;

    public String getBg_logo_url() {
        return bg_logo_url;
    }

    public void setBg_logo_url(String bg_logo_url) {
        this.bg_logo_url = bg_logo_url;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    private String info;
    private String store_wechat;
    private String head_img;
    private String store_info;

    //店铺信息是否屏蔽
    private int if_show;

    public int getEvaluatetwo() {
        return evaluatetwo;
    }

    public void setEvaluatetwo(int evaluatetwo) {
        this.evaluatetwo = evaluatetwo;
    }

    public int getEvaluateone() {
        return evaluateone;
    }

    public void setEvaluateone(int evaluateone) {
        this.evaluateone = evaluateone;
    }

    public int getEvaluatethree() {
        return evaluatethree;
    }

    public void setEvaluatethree(int evaluatethree) {
        this.evaluatethree = evaluatethree;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGoodevaluate() {
        return goodevaluate;
    }

    public void setGoodevaluate(String goodevaluate) {
        this.goodevaluate = goodevaluate;
    }

    public String getEvaluatestar() {
        return evaluatestar;
    }

    public void setEvaluatestar(String evaluatestar) {
        this.evaluatestar = evaluatestar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStore_wechat() {
        return store_wechat;
    }

    public void setStore_wechat(String store_wechat) {
        this.store_wechat = store_wechat;
    }

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getStore_info() {
        return store_info;
    }

    public void setStore_info(String store_info) {
        this.store_info = store_info;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accepts any int; nothing limits it to particular values.
     */
    public void setIf_show(int if_show) {
        this.if_show = if_show;
    }

    public int getIf_show() {
        return if_show;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setGoods_value(String goods_value) {
        this.goods_value = goods_value;
    }

    public String getGoods_value() {
        return goods_value;
    }

    public void setGoods_set(String goods_set) {
        this.goods_set = goods_set;
    }

    public String getGoods_set() {
        return goods_set;
    }

    public String getSearch_value() {
        return search_value;
    }

    public void setSearch_value(String search_value) {
        this.search_value = search_value;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public int getPage_no() {
        return page_no;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_ids() {
        return goods_ids;
    }

    public void setGoods_ids(String goods_ids) {
        this.goods_ids = goods_ids;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDefinite_id() {
        return definite_id;
    }

    public void setDefinite_id(String definite_id) {
        this.definite_id = definite_id;
    }
}
