/*
 * Holds a list result made of an int status, a message and a list of DataEntity records, each
 * holding display data for one post: forum names, author details, image paths, a share link, a
 * goods link and a list of attachment image URLs. Setters store values as given and getters return
 * them, with no checks. The nested class is static, so records can be built on their own and then
 * attached through setData.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class ManageColege_Child {

    /**
     * Primitive int, so it reads 0 when never set. The nested DataEntity has its own status field.
     */
    private int status;
    private String msg;

    /**
     * Null until setData is called. The reference is stored, not copied.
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
     * Static nested class, so it can be created with new ManageColege_Child.DataEntity() without
     * an enclosing ManageColege_Child. The inner classes of HomeProduct_bean, by contrast, need an
     * enclosing instance.
     */
    public static class DataEntity {
        private String superiorForumName;
        private String userip;
        private String platformAuthorid;
        private String lastModifyTime;
        private String forumName;
        private String dateline;
        private String shareUrl;
        private String approvalid;
        /**
         * An int here, while every other value in this record is a String or a list. An unset
         * record therefore reports status 0.
         */
        private int status;
        private String storeHeadImgPath;
        private String platformLogo;
        private String title;
        private String forumId;
        /**
         * Both id and forumId are Strings here, so comparing them with numeric ids elsewhere needs
         * a conversion.
         */
        private String id;
        private String lastposter;
        private String headPhotoPath;
        private String message;
        private String goodsUrl;

        public String getGoodsUrl() {
            return goodsUrl;
        }

        public void setGoodsUrl(String goodsUrl) {
            this.goodsUrl = goodsUrl;
        }

        /**
         * Declared after the goodsUrl accessors, but field placement has no effect in Java. The
         * list is stored by reference and starts as null.
         */
        private List<String> allAttachmentImgUrl;

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getForumId() {
            return forumId;
        }

        public void setForumId(String forumId) {
            this.forumId = forumId;
        }

        public String getPlatformAuthorid() {
            return platformAuthorid;
        }

        public void setPlatformAuthorid(String platformAuthorid) {
            this.platformAuthorid = platformAuthorid;
        }

        public void setPlatformLogo(String platformLogo) {
            this.platformLogo = platformLogo;
        }

        public void setStoreHeadImgPath(String storeHeadImgPath) {
            this.storeHeadImgPath = storeHeadImgPath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        /**
         * Declared between setters, like author and platformUsername further down. Each is still
         * an ordinary instance field that defaults to null until its setter runs.
         */
        private String imagePath;

        public void setApprovalid(String approvalid) {
            this.approvalid = approvalid;
        }


        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setHeadPhotoPath(String headPhotoPath) {
            this.headPhotoPath = headPhotoPath;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        private String author;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSuperiorForumName(String superiorForumName) {
            this.superiorForumName = superiorForumName;
        }

        public void setUserip(String userip) {
            this.userip = userip;
        }

        public void setPlatformUsername(String platformUsername) {
            this.platformUsername = platformUsername;
        }

        public void setLastposter(String lastposter) {
            this.lastposter = lastposter;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        private String platformUsername;

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Keeps the caller's list reference, so later changes to that list are visible through
         * getAllAttachmentImgUrl.
         */
        public void setAllAttachmentImgUrl(List<String> allAttachmentImgUrl) {
            this.allAttachmentImgUrl = allAttachmentImgUrl;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public String getPlatformLogo() {
            return platformLogo;
        }

        public String getStoreHeadImgPath() {
            return storeHeadImgPath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getApprovalid() {
            return approvalid;
        }


        public String getForumName() {
            return forumName;
        }

        public String getDateline() {
            return dateline;
        }

        public String getHeadPhotoPath() {
            return headPhotoPath;
        }

        public String getAuthor() {
            return author;
        }

        public String getTitle() {
            return title;
        }

        public String getSuperiorForumName() {
            return superiorForumName;
        }

        public String getUserip() {
            return userip;
        }

        public String getPlatformUsername() {
            return platformUsername;
        }

        public String getLastposter() {
            return lastposter;
        }

        public int getStatus() {
            return status;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns the stored list itself, or null when no attachments were ever set.
         */
        public List<String> getAllAttachmentImgUrl() {
            return allAttachmentImgUrl;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }
    }
}
