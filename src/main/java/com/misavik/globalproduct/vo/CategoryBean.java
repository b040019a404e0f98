/*
 * Holds a category list reply shaped like CateListBean: an int status, a msg and a list of
 * DataEntity rows with String fields. It adds toString methods at both levels so the whole reply
 * prints as one line. The outer toString appends the list, which in turn prints each row through
 * DataEntity.toString.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class CategoryBean {

    private int status;
    private String msg;

    private List<DataEntity> data;

    /**
     * Builds the line by concatenation, so null fields print as null. msg is wrapped in quotes, so
     * a null msg prints msg='null', the same as the text "null". Example: status 1, an empty list
     * and msg "ok" give CategoryBean{status=1, data=[], msg='ok'}.
     */
    @Override
    public String toString() {
        return "CategoryBean{" +
                "status=" + status +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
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

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * An inner, non-static class, so rows are made through an instance as bean.new DataEntity(),
     * unlike CateListBean's static DataEntity.
     */
    public class DataEntity {
        private String title;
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

        /**
         * Prints all ten fields in declaration order, each in single quotes, so a null field and
         * the text "null" look alike. The result appears inside the outer list's square brackets,
         * separated by commas.
         */
        @Override
        public String toString() {
            return "DataEntity{" +
                    "title='" + title + '\'' +
                    ", level='" + level + '\'' +
                    ", status='" + status + '\'' +
                    ", if_show='" + if_show + '\'' +
                    ", img='" + img + '\'' +
                    ", store_id='" + store_id + '\'' +
                    ", cate_id='" + cate_id + '\'' +
                    ", sort_order='" + sort_order + '\'' +
                    ", parent_id='" + parent_id + '\'' +
                    ", cate_name='" + cate_name + '\'' +
                    '}';
        }
    }
}
