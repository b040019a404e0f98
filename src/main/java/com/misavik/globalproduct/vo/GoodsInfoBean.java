/*
 * Status/msg/data envelope with public fields and no accessors; each DataEntity row holds a few
 * goods strings, an int if_show and a boolean checked flag defaulting to false.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class GoodsInfoBean {
    public List<DataEntity> data;
    public String msg;
    public int status;
    public static class DataEntity {
        public String country_img;
        public String price;
        public String if_recommend;
        public String in_price;
        public String goods_id;
        public String img;
        public int if_show;
        public String default_image;
        public String goods_name;
        public boolean checked;
    }
}
