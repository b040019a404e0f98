/*
 * Holds a response made of an int status, a message and one DataEntity, which carries four profit
 * and income totals as Strings plus a StoreEntity describing a single store through 35 String
 * fields. All three classes implement Serializable and both nested ones are static, so a whole
 * ShopFirstInfo, store included, can go through Java serialization, and nested objects can be
 * built without an outer instance. Accessors store and return values unchanged; nothing validates,
 * parses or copies them, so a caller walking from response to data to store must allow for null at
 * each step.
 */
package com.misavik.globalproduct.vo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared here or in the nested classes, so Java computes one from each
 * class's shape; adding, removing or retyping a field changes it, and data serialized before such
 * a change then fails to deserialize with InvalidClassException.
 */
public class ShopFirstInfo implements Serializable{
    private int status;
    /**
     * Null until setData runs; a call such as getData().getStore() throws NullPointerException if
     * no data was ever set.
     */
    private DataEntity data;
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

    public DataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Static and Serializable, so it can be created alone with new ShopFirstInfo.DataEntity() and
     * is written out together with its enclosing response when that is serialized.
     */
    public static class DataEntity implements Serializable{
        private StoreEntity store;
        /**
         * The four totals are Strings, so a figure such as "1200.50" must be parsed before any sum
         * or comparison, and null means the total was never set.
         */
        private String monthProfitCount;
        private String yearProfitCount;
        private String sumBusinessIncome;
        private String dayProfitCount;

        public void setStore(StoreEntity store) {
            this.store = store;
        }

        public void setMonthProfitCount(String monthProfitCount) {
            this.monthProfitCount = monthProfitCount;
        }

        public void setYearProfitCount(String yearProfitCount) {
            this.yearProfitCount = yearProfitCount;
        }

        public void setSumBusinessIncome(String sumBusinessIncome) {
            this.sumBusinessIncome = sumBusinessIncome;
        }

        public void setDayProfitCount(String dayProfitCount) {
            this.dayProfitCount = dayProfitCount;
        }

        public StoreEntity getStore() {
            return store;
        }

        public String getMonthProfitCount() {
            return monthProfitCount;
        }

        public String getYearProfitCount() {
            return yearProfitCount;
        }

        public String getSumBusinessIncome() {
            return sumBusinessIncome;
        }

        public String getDayProfitCount() {
            return dayProfitCount;
        }

        /**
         * Also static and Serializable; every field it holds must stay Serializable, as Strings
         * are, or serializing a ShopFirstInfo that reaches it throws NotSerializableException.
         */
        public static class StoreEntity implements Serializable{
            private String store_money;
            private String bank_name  ;
            /**
             * isAvoid is a String, not a boolean; its getIsAvoid and setIsAvoid accessors expose
             * it under JavaBeans naming as a property called isAvoid, and isOpen works the same
             * way.
             */
            private String isAvoid ;
            private String appsecret;

            /**
             * Setters for the private fields come first and most field declarations follow them;
             * Java lets methods use fields declared later, so this order has no effect.
             */
            public void setStore_money(String store_money) {
                this.store_money = store_money;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public void setIsAvoid(String isAvoid) {
                this.isAvoid = isAvoid;
            }

            public void setAppsecret(String appsecret) {
                this.appsecret = appsecret;
            }

            public void setStore_domain(String store_domain) {
                this.store_domain = store_domain;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public void setStore_info(String store_info) {
                this.store_info = store_info;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setPartner_count(String partner_count) {
                this.partner_count = partner_count;
            }

            public void setStore_wechat(String store_wechat) {
                this.store_wechat = store_wechat;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public void setModify_time(String modify_time) {
                this.modify_time = modify_time;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setOpening_bank(String opening_bank) {
                this.opening_bank = opening_bank;
            }

            public void setInvode(String invode) {
                this.invode = invode;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMp3_url(String mp3_url) {
                this.mp3_url = mp3_url;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setIdentity_card(String identity_card) {
                this.identity_card = identity_card;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }

            public void setBg_logo(String bg_logo) {
                this.bg_logo = bg_logo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public void setIsOpen(String isOpen) {
                this.isOpen = isOpen;
            }

            public void setBank_card(String bank_card) {
                this.bank_card = bank_card;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setTransportation_fee(String transportation_fee) {
                this.transportation_fee = transportation_fee;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setStore_number(String store_number) {
                this.store_number = store_number;
            }

            public void setPstore_id(String pstore_id) {
                this.pstore_id = pstore_id;
            }

            public void setAppID(String appID) {
                this.appID = appID;
            }

            private String store_domain;
            private String state;
            private String integral;
            private String info;
            private String store_info;
            /**
             * level is a String here, while RequestShopInfo keeps a public int level, so copying
             * one into the other needs parsing and handling of a null or non-numeric value.
             */
            private String level;
            /**
             * created, modify_time and create_time are all plain Strings; no date parsing or
             * formatting happens in this class.
             */
            private String created;
            private String partner_count;
            private String store_wechat;
            private String head_img;
            private String user_id;
            private String modify_time;
            private String store_name;
            private String opening_bank;
            private String invode;
            private String logo;
            private String mp3_url;
            private String nickname;
            private String identity_card;
            private String store_id;
            private String bg_logo;
            private String photo;
            private String isOpen;
            private String bank_card;
            private String address;
            /**
             * transportation_fee is a String like store_money, so fee arithmetic needs parsing
             * outside this class.
             */
            private String transportation_fee;
            private String create_time;
            private String store_number;
            private String pstore_id;
            private String appID;
            /**
             * if_store_info is the only public field of StoreEntity and the only one without a
             * getter or setter; RequestShopInfo has a public field of the same name.
             */
            public String if_store_info;


            /**
             * Each getter returns the stored reference, or null if its setter was never called.
             */
            public String getStore_money() {
                return store_money;
            }

            public String getBank_name() {
                return bank_name;
            }

            public String getIsAvoid() {
                return isAvoid;
            }

            public String getAppsecret() {
                return appsecret;
            }

            public String getStore_domain() {
                return store_domain;
            }

            public String getState() {
                return state;
            }

            public String getIntegral() {
                return integral;
            }

            public String getInfo() {
                return info;
            }

            public String getStore_info() {
                return store_info;
            }

            public String getLevel() {
                return level;
            }

            public String getCreated() {
                return created;
            }

            public String getPartner_count() {
                return partner_count;
            }

            public String getStore_wechat() {
                return store_wechat;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getModify_time() {
                return modify_time;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getOpening_bank() {
                return opening_bank;
            }

            public String getInvode() {
                return invode;
            }

            public String getLogo() {
                return logo;
            }

            public String getMp3_url() {
                return mp3_url;
            }

            public String getNickname() {
                return nickname;
            }

            public String getIdentity_card() {
                return identity_card;
            }

            public String getStore_id() {
                return store_id;
            }

            public String getBg_logo() {
                return bg_logo;
            }

            public String getPhoto() {
                return photo;
            }

            public String getIsOpen() {
                return isOpen;
            }

            public String getBank_card() {
                return bank_card;
            }

            public String getAddress() {
                return address;
            }

            public String getTransportation_fee() {
                return transportation_fee;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getStore_number() {
                return store_number;
            }

            public String getPstore_id() {
                return pstore_id;
            }

            public String getAppID() {
                return appID;
            }
        }
    }
}
