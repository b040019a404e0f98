/*
 * Models a status/msg/data envelope whose data holds summary values plus a list of StatEntity
 * rows. All three levels are plain holders: setters store what they receive, getters return it,
 * and nothing is parsed, checked or copied. Unset objects and lists read as null and unset ints as
 * 0.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class DataStaticsBean {

    private DataEntity data;
    private String msg;
    /**
     * Kept as a primitive int, so a status that was never set reads as 0, and callers cannot tell
     * that apart from a real 0.
     */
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

    /**
     * Static nested, so it can be created without a DataStaticsBean instance; the outer class
     * holds at most one, through setData.
     */
    public static class DataEntity {

        /**
         * The name starTime is kept as is; it and endTime are the only ints at this level, and
         * both read 0 when unset.
         */
        private int starTime;
        /**
         * The up*Proportion and now*Count values are Strings, so no number format is enforced; a
         * caller doing arithmetic must parse them and handle null or non-numeric text itself.
         */
        private String upAccessProportion;
        private String nowOrderCount;
        private String upProfitProportion;
        private int endTime;
        private String nowProfitCount;
        private String upOrderProportion;
        private String nowAccessCount;
        /**
         * Stored by reference as passed to setStat, so later changes to that list show through
         * getStat.
         */
        private List<StatEntity> stat;

        public void setStarTime(int starTime) {
            this.starTime = starTime;
        }

        public void setUpAccessProportion(String upAccessProportion) {
            this.upAccessProportion = upAccessProportion;
        }

        public void setNowOrderCount(String nowOrderCount) {
            this.nowOrderCount = nowOrderCount;
        }

        public void setUpProfitProportion(String upProfitProportion) {
            this.upProfitProportion = upProfitProportion;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public void setNowProfitCount(String nowProfitCount) {
            this.nowProfitCount = nowProfitCount;
        }

        public void setUpOrderProportion(String upOrderProportion) {
            this.upOrderProportion = upOrderProportion;
        }

        public void setStat(List<StatEntity> stat) {
            this.stat = stat;
        }

        public void setNowAccessCount(String nowAccessCount) {
            this.nowAccessCount = nowAccessCount;
        }

        public int getStarTime() {
            return starTime;
        }

        public String getUpAccessProportion() {
            return upAccessProportion;
        }

        public String getNowOrderCount() {
            return nowOrderCount;
        }

        public String getUpProfitProportion() {
            return upProfitProportion;
        }

        public int getEndTime() {
            return endTime;
        }

        public String getNowProfitCount() {
            return nowProfitCount;
        }

        public String getUpOrderProportion() {
            return upOrderProportion;
        }

        public List<StatEntity> getStat() {
            return stat;
        }

        public String getNowAccessCount() {
            return nowAccessCount;
        }

        /**
         * Unlike the outer summary values, each row keeps its figures as numbers: accessCount and
         * orderCount as int, saleCount as double, so rows can be summed directly, but saleCount
         * carries binary rounding, e.g. 0.1 + 0.2 gives 0.30000000000000004.
         */
        public static class StatEntity {
            /**
             * selectStartTime and selectEndTime are ints defaulting to 0; nothing here checks that
             * the start is not after the end.
             */
            private int selectStartTime;
            private int accessCount;
            private double saleCount;
            private int selectEndTime;
            private int orderCount;

            public void setSelectStartTime(int selectStartTime) {
                this.selectStartTime = selectStartTime;
            }

            public void setAccessCount(int accessCount) {
                this.accessCount = accessCount;
            }

            public void setSaleCount(double saleCount) {
                this.saleCount = saleCount;
            }

            public void setSelectEndTime(int selectEndTime) {
                this.selectEndTime = selectEndTime;
            }

            public void setOrderCount(int orderCount) {
                this.orderCount = orderCount;
            }

            public int getSelectStartTime() {
                return selectStartTime;
            }

            public int getAccessCount() {
                return accessCount;
            }

            public double getSaleCount() {
                return saleCount;
            }

            public int getSelectEndTime() {
                return selectEndTime;
            }

            public int getOrderCount() {
                return orderCount;
            }
        }
    }
}
