/*
 * Holds a cart response in public fields with no methods: an int status, msg, and a list of static
 * nested DataEntity rows, each with an int quantity and String prices.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class ShoppingCartBean {

    public int status;
    public String msg;
    public List<DataEntity> data;
    public static class DataEntity {
        public String goods_id;
        public String goods_name;
        public String default_image;
        public String cart_id;
        public String price;
        public String in_price;
        public String acting_price;
        public int quantity;
        public String spec_name;
        // Y = selected, N = not selected
        public String choose;
    }
}
