/*
 * Holds a response made of an int status, a message and a list of DataEntity items, each with an
 * id, status, name, search_name and search_count. Accessors store and return references unchanged,
 * so getData hands out the live list, and toString prints that list through each item's own
 * toString.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class SearchHot {
    private int status;
    private List<DataEntity> data;
    private String msg;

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

    @Override
    public String toString() {
        return "SearchHot{" +
                "status=" + status +
                ", data=" + data +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * DataEntity is an inner class, not static, so each instance keeps a reference to a SearchHot,
     * and code outside must create one through it, as hot.new DataEntity().
     */
    public class DataEntity{

        private int id;
        private String status;
        /**
         * search_count is a String, so counting or ordering by it needs parsing by the caller.
         */
        private String search_count;
        private String name;
        private String search_name;

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSearch_count(String search_count) {
            this.search_count = search_count;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSearch_name(String search_name) {
            this.search_name = search_name;
        }

        public int getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getSearch_count() {
            return search_count;
        }

        public String getName() {
            return name;
        }

        public String getSearch_name() {
            return search_name;
        }

        @Override
        public String toString() {
            // Wraps the int id in quotes like the String fields, giving for example id='5',
            // status='1'.
            return "DataEntity{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    ", search_count='" + search_count + '\'' +
                    ", name='" + name + '\'' +
                    ", search_name='" + search_name + '\'' +
                    '}';
        }
    }
}
