/*
 * Holds a response made of an int status, a text message and a list of records, each built from
 * int counters, text fields and one long id. The outer class and its record class only store and
 * return values through get/set pairs, and nothing is computed, checked or copied. Unlike the
 * store response's payload, the record class is static, so records can be created on their own
 * with new StoresoldTheme.DataEntity() and hold no link to a response.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class StoresoldTheme {

    private int status;
    private String msg;

    /**
     * Null until setData runs, and the list passed in is kept by reference, so later changes to
     * that list show through getData.
     */
    private List<DataEntity> data;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Shares its simple name with StoreReview_bean.DataEntity, so code that uses both must qualify
     * one of them, as in StoresoldTheme.DataEntity.
     */
    public static class DataEntity {
        /**
         * The counters are primitive ints that default to 0, so a record whose views or replies
         * were never set reads the same as one with a real count of zero.
         */
        private int displayorder;
        private int dr;
        /**
         * The only long field, so it can hold ids past the int limit of 2147483647. Narrowing it
         * to int when passing ids around would corrupt such values.
         */
        private long id;
        private int status;
        private String approvalid;
        private int views;
        private int authoridtype;
        private int platformAuthorid;
        private String message;
        private String imagePath;
        private int closed;
        private int smileyoff;
        private int port;
        private String userip;
        /**
         * dateline, lastModifyTime and lastpost are Strings, so no date format is enforced here,
         * and any parsing, along with its failure on malformed text, happens in callers.
         */
        private String dateline;
        /**
         * recommendAdd and recommendSub are kept as two separate counts, and no net value is
         * derived. A caller that wants one computes getRecommendAdd() - getRecommendSub(), so 12
         * and 5 give 7.
         */
        private int recommendAdd;
        private int recommendSub;
        private int replies;
        private int sharetimes;
        private String title;
        private int favtimes;
        private String author;
        private String lastModifyTime;
        private String lastpost;
        private String lastposter;

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public void setDr(int dr) {
            this.dr = dr;
        }

        public void setId(long id) {
            this.id = id;
        }

        /**
         * A per-record status that is independent of the response-level status field, even though
         * both are ints defaulting to 0.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setApprovalid(String approvalid) {
            this.approvalid = approvalid;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public void setAuthoridtype(int authoridtype) {
            this.authoridtype = authoridtype;
        }

        public void setPlatformAuthorid(int platformAuthorid) {
            this.platformAuthorid = platformAuthorid;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setClosed(int closed) {
            this.closed = closed;
        }

        public void setSmileyoff(int smileyoff) {
            this.smileyoff = smileyoff;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setUserip(String userip) {
            this.userip = userip;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setRecommendAdd(int recommendAdd) {
            this.recommendAdd = recommendAdd;
        }

        public void setRecommendSub(int recommendSub) {
            this.recommendSub = recommendSub;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public void setSharetimes(int sharetimes) {
            this.sharetimes = sharetimes;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFavtimes(int favtimes) {
            this.favtimes = favtimes;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public void setLastposter(String lastposter) {
            this.lastposter = lastposter;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public int getDr() {
            return dr;
        }

        public long getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public String getApprovalid() {
            return approvalid;
        }

        public int getViews() {
            return views;
        }

        public int getAuthoridtype() {
            return authoridtype;
        }

        public int getPlatformAuthorid() {
            return platformAuthorid;
        }

        public String getMessage() {
            return message;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getClosed() {
            return closed;
        }

        public int getSmileyoff() {
            return smileyoff;
        }

        public int getPort() {
            return port;
        }

        public String getUserip() {
            return userip;
        }

        public String getDateline() {
            return dateline;
        }

        public int getRecommendAdd() {
            return recommendAdd;
        }

        public int getRecommendSub() {
            return recommendSub;
        }

        public int getReplies() {
            return replies;
        }

        public int getSharetimes() {
            return sharetimes;
        }

        public String getTitle() {
            return title;
        }

        public int getFavtimes() {
            return favtimes;
        }

        public String getAuthor() {
            return author;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public String getLastpost() {
            return lastpost;
        }

        /**
         * Returns whatever was last set, or null for a record never given a value, as every String
         * getter in this record does.
         */
        public String getLastposter() {
            return lastposter;
        }
    }
}
