/*
 * Holds a status, a message and a DataEntity of five String figures, all as public fields whose
 * names match the sample payload in the comment below.
 */
package com.misavik.globalproduct.vo;

import java.io.Serializable;

public class ShopFirstPageBean {
//    {"data":{"store_status":"0","todayMoney":"0.00","todayOrderCount":"0","todayAccessCount":"0","Sales":"0"},"status":0,"msg":"成功"}

    public DataEntity data;

    public int status;

    public String msg;

    /**
     * Only DataEntity implements Serializable; the outer class does not.
     */
    public static class DataEntity implements Serializable {
        public String store_status;
        public String todayMoney;
        public String todayOrderCount;
        public String todayAccessCount;
        public String Sales;

    }
}
