/*
 * Models the same status/msg/data envelope shape as the other statistics holder, but its data
 * carries month totals and a list of StatEntity rows identified by a time string. Setters store
 * values as given and getters return them, with no parsing or validation.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class DataStaticsMonthBean {

    private DataEntity data;
    private String msg;
    private int status;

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

    public static class DataEntity {

        /**
         * monthAccessCount and monthSaleCount are numeric primitives defaulting to 0, but
         * monthOrderCount is a String, so it stays null until set and must be parsed before it can
         * be used in sums.
         */
        private int monthAccessCount;
        private double monthSaleCount;//本月累计销售额
        private String monthOrderCount;//本月累计订单数
        /**
         * Stored by reference; the list handed to setStat is the same one getStat returns, and a
         * null list is kept as null.
         */
        private List<StatEntity> stat;

        public void setMonthAccessCount(int monthAccessCount) {
            this.monthAccessCount = monthAccessCount;
        }

        public void setMonthSaleCount(double monthSaleCount) {
            this.monthSaleCount = monthSaleCount;
        }

        public void setMonthOrderCount(String monthOrderCount) {
            this.monthOrderCount = monthOrderCount;
        }

        public void setStat(List<StatEntity> stat) {
            this.stat = stat;
        }

        public int getMonthAccessCount() {
            return monthAccessCount;
        }

        public double getMonthSaleCount() {
            return monthSaleCount;
        }

        public String getMonthOrderCount() {
            return monthOrderCount;
        }

        public List<StatEntity> getStat() {
            return stat;
        }

        /**
         * Each row identifies its interval only by the time String, not by int bounds; its format
         * is whatever the setter received.
         */
        public static class StatEntity {

            private int accessCount;
            /**
             * A double, so totals built by adding rows pick up floating-point rounding;
             * accessCount and orderCount are exact ints.
             */
            private double saleCount;
            private String time;
            private int orderCount;

            public void setAccessCount(int accessCount) {
                this.accessCount = accessCount;
            }

            public void setSaleCount(double saleCount) {
                this.saleCount = saleCount;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public int getAccessCount() {
                return accessCount;
            }

            public double getSaleCount() {
                return saleCount;
            }

            public String getTime() {
                return time;
            }

            public int getOrderCount() {
                return orderCount;
            }
        }
    }
}
