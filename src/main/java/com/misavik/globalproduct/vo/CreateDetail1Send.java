/*
 * Gathers nine values for a request: store_name, logo, info, address, store_wechat, user_id,
 * password, bank_card and identity_card. Each setter stores its argument as given and each getter
 * returns it, with no checks.
 */
package com.misavik.globalproduct.vo;

public class CreateDetail1Send {
    private String logo;
    private String bank_card;
    private String address;
    private String store_wechat;
    private String identity_card;
    /**
     * user_id is an int that reads 0 until setUser_id runs, while every other field is a String
     * that reads null. There is no toString, so printing an instance shows only Object's
     * class-and-hash form.
     */
    private int user_id;
    private String password;
    private String store_name;
    private String info;

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStore_wechat(String store_wechat) {
        this.store_wechat = store_wechat;
    }

    public void setIdentity_card(String identity_card) {
        this.identity_card = identity_card;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getLogo() {
        return logo;
    }

    public String getBank_card() {
        return bank_card;
    }

    public String getAddress() {
        return address;
    }

    public String getStore_wechat() {
        return store_wechat;
    }

    public String getIdentity_card() {
        return identity_card;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getPassword() {
        return password;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getInfo() {
        return info;
    }
}
