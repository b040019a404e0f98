/*
 * Carries a reply that wraps a list of articles: an int status, a msg text and data, where each
 * DataEntity holds one article's fields plus its own postList of PostListEntity entries. All three
 * levels are plain holders: each setter stores its argument as given and each getter hands back
 * that same value or reference, with no checks, copies or derived values. Nothing is set in a
 * constructor, so until a setter runs every int and long reads 0 and every String or List reads
 * null. Callers walk the result from the outer object down through getData() and then each entry's
 * getPostList().
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class ArticleForOptionBack {

    /**
     * Outer result code, kept apart from DataEntity.status. An unset value reads 0, the same as an
     * explicit 0, so a missing code can't be told from a zero code.
     */
    private int status;

    /**
     * Article entries. This may stay null if never set, so check for null before iterating. The
     * list given to setData is stored as is, so later changes to it show through getData().
     */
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

    /**
     * One article. It is declared static, so it can be built on its own with new
     * ArticleForOptionBack.DataEntity() and needs no outer instance. Its status, author, dateline
     * and message fields are separate from the outer ones and from PostListEntity's.
     */
    public static class DataEntity {
        private long id;
        private String title;
        private int type;
        private String author;
        /**
         * platformAuthorid and authoridtype are ints while author is a String. These names differ
         * from PostListEntity's authortype, so copying between the two levels has to map each
         * field by hand.
         */
        private int platformAuthorid;
        private int authoridtype;
        /**
         * dateline, lastpost and lastModifyTime are plain Strings. No format is parsed or checked
         * here, so ordering them only compares text unless a caller parses them first.
         */
        private String dateline;
        private String lastpost;
        private String lastposter;
        /**
         * displayorder, smileyoff, closed and approvalid are Strings, not booleans or ints, so any
         * check on them compares text, and a null value and an empty one are different cases.
         */
        private String displayorder;
        /**
         * views and replies are ints with no range check. A setter accepts negatives, and no value
         * above 2147483647 can be held.
         */
        private int views;
        private int replies;
        private String smileyoff;
        private String closed;
        private String approvalid;
        private int status;
        private String userip;
        private String lastModifyTime;
        private String imagePath;
        /**
         * forumId is a long like id, so passing it into an int field or parameter needs an
         * explicit cast, which drops the high bits of any value past the int range.
         */
        private long forumId;
        private int port;
        private int sharetimes;
        private int favtimes;
        private int recommendAdd;
        private int recommendSub;
        private int dr;
        /**
         * superiorForumName and forumName are set separately from forumId, and nothing here keeps
         * the three consistent with each other.
         */
        private String superiorForumName;
        private String forumName;
        /**
         * Article body text, kept as given. PostListEntity has its own message field for each
         * post.
         */
        private String message;

        /**
         * Posts under this article. This is null unless setPostList runs, and an empty list stays
         * distinct from null, so callers check for both before looping.
         */
        private List<PostListEntity> postList;

        public void setForumId(long forumId) {
            this.forumId = forumId;
        }

        public long getForumId() {
            return forumId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setPlatformAuthorid(int platformAuthorid) {
            this.platformAuthorid = platformAuthorid;
        }

        public void setAuthoridtype(int authoridtype) {
            this.authoridtype = authoridtype;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public void setLastposter(String lastposter) {
            this.lastposter = lastposter;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public void setSmileyoff(String smileyoff) {
            this.smileyoff = smileyoff;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public void setApprovalid(String approvalid) {
            this.approvalid = approvalid;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserip(String userip) {
            this.userip = userip;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setSharetimes(int sharetimes) {
            this.sharetimes = sharetimes;
        }

        public void setFavtimes(int favtimes) {
            this.favtimes = favtimes;
        }

        public void setRecommendAdd(int recommendAdd) {
            this.recommendAdd = recommendAdd;
        }

        public void setRecommendSub(int recommendSub) {
            this.recommendSub = recommendSub;
        }

        public void setDr(int dr) {
            this.dr = dr;
        }

        public void setSuperiorForumName(String superiorForumName) {
            this.superiorForumName = superiorForumName;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Stores the caller's list itself rather than a copy, so adding to that list later also
         * changes what getPostList() returns.
         */
        public void setPostList(List<PostListEntity> postList) {
            this.postList = postList;
        }

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getAuthor() {
            return author;
        }

        public int getPlatformAuthorid() {
            return platformAuthorid;
        }

        public int getAuthoridtype() {
            return authoridtype;
        }

        public String getDateline() {
            return dateline;
        }

        public String getLastpost() {
            return lastpost;
        }

        public String getLastposter() {
            return lastposter;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public int getViews() {
            return views;
        }

        public int getReplies() {
            return replies;
        }

        public String getSmileyoff() {
            return smileyoff;
        }

        public String getClosed() {
            return closed;
        }

        public String getApprovalid() {
            return approvalid;
        }

        public int getStatus() {
            return status;
        }

        public String getUserip() {
            return userip;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public String getImagePath() {
            return imagePath;
        }

        public int getPort() {
            return port;
        }

        public int getSharetimes() {
            return sharetimes;
        }

        public int getFavtimes() {
            return favtimes;
        }

        public int getRecommendAdd() {
            return recommendAdd;
        }

        public int getRecommendSub() {
            return recommendSub;
        }

        public int getDr() {
            return dr;
        }

        public String getSuperiorForumName() {
            return superiorForumName;
        }

        public String getForumName() {
            return forumName;
        }

        public String getMessage() {
            return message;
        }

        /**
         * Returns null when no list was set.
         */
        public List<PostListEntity> getPostList() {
            return postList;
        }

        /**
         * One post of an article. It is static like DataEntity, so it can be built directly as new
         * ArticleForOptionBack.DataEntity.PostListEntity() without any outer objects.
         */
        public static class PostListEntity {
            private long id;
            /**
             * parentid and postLevel are ints while id is a long. An id such as 3000000000 fits id
             * but not parentid, whose largest value is 2147483647, so linking posts by id only
             * works within the int range.
             */
            private int parentid;
            private int postLevel;
            /**
             * invisible is an int, not a boolean. No range is enforced, so any int, negatives
             * included, is stored.
             */
            private int invisible;
            private String dateline;
            /**
             * Spelled useip here but userip on DataEntity. Code that copies one into the other
             * must name both spellings as they stand.
             */
            private String useip;
            private String author;
            private int platformAuthorid;
            /**
             * authortype here and authoridtype on DataEntity are separate int fields.
             */
            private int authortype;
            private String message;
            private int recommendAdd;
            private int favtimes;
            /**
             * htmlon, displayorder, anonymous, smileyoff and bbcodeoff are Strings, so any on/off
             * test compares text and must handle null separately.
             */
            private String htmlon;
            private String displayorder;
            private String anonymous;
            private String smileyoff;
            private String bbcodeoff;
            private int recommendSub;
            private int dr;
            private int port;

            public void setId(long id) {
                this.id = id;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public void setPostLevel(int postLevel) {
                this.postLevel = postLevel;
            }

            public void setInvisible(int invisible) {
                this.invisible = invisible;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setUseip(String useip) {
                this.useip = useip;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setPlatformAuthorid(int platformAuthorid) {
                this.platformAuthorid = platformAuthorid;
            }

            public void setAuthortype(int authortype) {
                this.authortype = authortype;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setRecommendAdd(int recommendAdd) {
                this.recommendAdd = recommendAdd;
            }

            public void setFavtimes(int favtimes) {
                this.favtimes = favtimes;
            }

            public void setHtmlon(String htmlon) {
                this.htmlon = htmlon;
            }

            public void setDisplayorder(String displayorder) {
                this.displayorder = displayorder;
            }

            public void setAnonymous(String anonymous) {
                this.anonymous = anonymous;
            }

            public void setSmileyoff(String smileyoff) {
                this.smileyoff = smileyoff;
            }

            public void setBbcodeoff(String bbcodeoff) {
                this.bbcodeoff = bbcodeoff;
            }

            public void setRecommendSub(int recommendSub) {
                this.recommendSub = recommendSub;
            }

            public void setDr(int dr) {
                this.dr = dr;
            }

            public void setPort(int port) {
                this.port = port;
            }

            public long getId() {
                return id;
            }

            public int getParentid() {
                return parentid;
            }

            public int getPostLevel() {
                return postLevel;
            }

            public int getInvisible() {
                return invisible;
            }

            public String getDateline() {
                return dateline;
            }

            public String getUseip() {
                return useip;
            }

            public String getAuthor() {
                return author;
            }

            public int getPlatformAuthorid() {
                return platformAuthorid;
            }

            public int getAuthortype() {
                return authortype;
            }

            public String getMessage() {
                return message;
            }

            public int getRecommendAdd() {
                return recommendAdd;
            }

            public int getFavtimes() {
                return favtimes;
            }

            public String getHtmlon() {
                return htmlon;
            }

            public String getDisplayorder() {
                return displayorder;
            }

            public String getAnonymous() {
                return anonymous;
            }

            public String getSmileyoff() {
                return smileyoff;
            }

            public String getBbcodeoff() {
                return bbcodeoff;
            }

            public int getRecommendSub() {
                return recommendSub;
            }

            public int getDr() {
                return dr;
            }

            public int getPort() {
                return port;
            }
        }
    }
}
