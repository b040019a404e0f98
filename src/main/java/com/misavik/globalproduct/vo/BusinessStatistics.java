/*
 * Holds a statistics reply: an int status, a msg, and a single DataEntity. That DataEntity carries
 * a yearCount text and a stat list whose StatEntity rows each hold a time label with profit, sale
 * and order counts, all as Strings. The accessors only store and return values.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class BusinessStatistics {

    private int status;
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
     * A non-static inner class, so each instance is tied to an enclosing BusinessStatistics and is
     * created as outer.new DataEntity(). StatEntity likewise needs a DataEntity and is created as
     * data.new StatEntity().
     */
    public class DataEntity {

        private String yearCount;
        private List<StatEntity> stat;

        public void setYearCount(String yearCount) {
            this.yearCount = yearCount;
        }

        public void setStat(List<StatEntity> stat) {
            this.stat = stat;
        }

        public String getYearCount() {
            return yearCount;
        }

        public List<StatEntity> getStat() {
            return stat;
        }

        public class StatEntity {

            private String time;
            /**
             * The counts are Strings, so arithmetic needs parsing first. Integer.parseInt(null)
             * and Integer.parseInt("12.5") both throw NumberFormatException.
             */
            private String profitCount;
            private String saleCount;
            private String orderCount;

            public void setProfitCount(String profitCount) {
                this.profitCount = profitCount;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public void setSaleCount(String saleCount) {
                this.saleCount = saleCount;
            }

            public void setOrderCount(String orderCount) {
                this.orderCount = orderCount;
            }

            public String getProfitCount() {
                return profitCount;
            }

            public String getTime() {
                return time;
            }

            public String getSaleCount() {
                return saleCount;
            }

            public String getOrderCount() {
                return orderCount;
            }
        }
    }
}
