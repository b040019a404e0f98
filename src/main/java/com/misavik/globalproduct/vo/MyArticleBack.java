/*
 * Holds a list of a user's articles made of an int status, a message and a list of DataEntity
 * records. Each record carries counters, identifiers, text and its own list of PostListEntity
 * entries for the posts under it. Setters assign values as given and getters return them, with no
 * validation or copying. Numeric values such as ids, counters and flags use primitive int or long,
 * so an unset value reads 0 rather than null. Both nested classes are static, so records and posts
 * can be built without an enclosing instance.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class MyArticleBack {

    /**
     * Primitive int that defaults to 0. It is separate from the status on each DataEntity.
     */
    private int status;
    private String msg;

    /**
     * Null until setData is called. The list reference is stored directly.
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
     * Static nested record for one article. Its fields are split into two groups, with author,
     * views, replies, smileyoff and authoridtype declared after the accessors, but placement does
     * not change their behaviour.
     */
    public static class DataEntity {
        private String superiorForumName;
        private String userip;
        /**
         * port, type, status, dr and the counters are primitive ints that start at 0. A record
         * built without calling their setters is indistinguishable from one explicitly set to 0.
         */
        private int port;
        private int platformAuthorid;
        private String forumName;
        private String dateline;
        private int type;
        /**
         * A long, written by two overloaded setters: setId(long) and setId(int). Only one getter
         * exists, and it always returns the long.
         */
        private long id;
        private String imagePath;
        /**
         * A long here, while the same-named field in ManageColege_Child.DataEntity is a String.
         * Moving values between the two types needs a conversion.
         */
        private long forumId;
        private String approvalid;
        private String closed;
        private String displayorder;
        /**
         * favtimes, sharetimes, recommendAdd and recommendSub are plain int counters. Nothing here
         * enforces a lower bound, so negative values are stored as given.
         */
        private int favtimes;
        private int sharetimes;
        private String title;
        private int status;
        private int recommendSub;
        private String lastModifyTime;
        private String lastposter;
        private String message;
        private int recommendAdd;
        private String lastpost;
        private int dr;

        /**
         * Nested PostListEntity entries for this article. The list is null until setPostList is
         * called.
         */
        private List<PostListEntity> postList;

        public long getForumId() {
            return forumId;
        }

        /**
         * Chosen when the argument is a long, for example setId(5L). It stores the value
         * unchanged.
         */
        public void setId(long id) {
            this.id = id;
        }

        public void setForumId(long forumId) {
            this.forumId = forumId;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setForumName(String forumName) {
            this.forumName = forumName;
        }

        public void setApprovalid(String approvalid) {
            this.approvalid = approvalid;
        }

        public void setDateline(String dateline) {
            this.dateline = dateline;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Overload picked for int arguments, for example setId(5). The int widens to long when
         * assigned, so both overloads end in the same id field and getId returns 5 either way.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRecommendAdd(int recommendAdd) {
            this.recommendAdd = recommendAdd;
        }

        public void setSuperiorForumName(String superiorForumName) {
            this.superiorForumName = superiorForumName;
        }

        public void setClosed(String closed) {
            this.closed = closed;
        }

        public void setDisplayorder(String displayorder) {
            this.displayorder = displayorder;
        }

        public void setFavtimes(int favtimes) {
            this.favtimes = favtimes;
        }

        public void setSharetimes(int sharetimes) {
            this.sharetimes = sharetimes;
        }

        public void setUserip(String userip) {
            this.userip = userip;
        }

        public void setPlatformAuthorid(int platformAuthorid) {
            this.platformAuthorid = platformAuthorid;
        }

        public void setDr(int dr) {
            this.dr = dr;
        }

        public void setLastposter(String lastposter) {
            this.lastposter = lastposter;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Stores the caller's list reference without copying, so the article and the caller share
         * one list of posts.
         */
        public void setPostList(List<PostListEntity> postList) {
            this.postList = postList;
        }

        public void setLastpost(String lastpost) {
            this.lastpost = lastpost;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Writes the views field declared near the end of the class. Because views is an int, an
         * unset record reports 0 views.
         */
        public void setViews(int views) {
            this.views = views;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public void setSmileyoff(String smileyoff) {
            this.smileyoff = smileyoff;
        }

        public void setAuthoridtype(int authoridtype) {
            this.authoridtype = authoridtype;
        }

        public void setLastModifyTime(String lastModifyTime) {
            this.lastModifyTime = lastModifyTime;
        }

        public void setRecommendSub(int recommendSub) {
            this.recommendSub = recommendSub;
        }

        public int getPort() {
            return port;
        }

        public String getImagePath() {
            return imagePath;
        }

        public String getForumName() {
            return forumName;
        }

        public String getApprovalid() {
            return approvalid;
        }

        public String getDateline() {
            return dateline;
        }

        public int getType() {
            return type;
        }

        /**
         * Always returns a long, whichever setId overload was used.
         */
        public long getId() {
            return id;
        }

        public String getAuthor() {
            return author;
        }

        public String getTitle() {
            return title;
        }

        public int getRecommendAdd() {
            return recommendAdd;
        }

        public String getSuperiorForumName() {
            return superiorForumName;
        }

        public String getClosed() {
            return closed;
        }

        public String getDisplayorder() {
            return displayorder;
        }

        public int getFavtimes() {
            return favtimes;
        }

        public int getSharetimes() {
            return sharetimes;
        }

        public String getUserip() {
            return userip;
        }

        public int getPlatformAuthorid() {
            return platformAuthorid;
        }

        public int getDr() {
            return dr;
        }

        public String getLastposter() {
            return lastposter;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Returns the shared post list or null. Callers iterating it must check for null first.
         */
        public List<PostListEntity> getPostList() {
            return postList;
        }

        public String getLastpost() {
            return lastpost;
        }

        public String getMessage() {
            return message;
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

        public int getAuthoridtype() {
            return authoridtype;
        }

        public String getLastModifyTime() {
            return lastModifyTime;
        }

        public int getRecommendSub() {
            return recommendSub;
        }

        /**
         * These fields sit after all the accessors that use them. Java resolves them the same as
         * if they were declared at the top, and they default to null or 0.
         */
        private String author;
        private int views;
        private int replies;
        private String smileyoff;
        private int authoridtype;

        /**
         * Static nested class for one post inside an article's postList. It is created directly
         * with new MyArticleBack.DataEntity.PostListEntity().
         */
        public static class PostListEntity {
            private String smileyoff;
            private String htmlon;
            private String useip;
            private String anonymous;
            private String dateline;
            /**
             * postLevel, parentid, authortype, favtimes and invisible are ints that default to 0
             * when not set.
             */
            private int postLevel;
            private int parentid;
            private String displayorder;
            private int authortype;
            private int favtimes;
            private int invisible;
            private String bbcodeoff;
            /**
             * An int, the same type as platformAuthorid on the enclosing DataEntity, so values can
             * be compared directly with ==.
             */
            private int platformAuthorid;
            private String message;
            private String author;
            private int port;

            public void setPort(int port) {
                this.port = port;
            }

            public void setPostLevel(int postLevel) {
                this.postLevel = postLevel;
            }

            public void setInvisible(int invisible) {
                this.invisible = invisible;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
            }

            public void setUseip(String useip) {
                this.useip = useip;
            }

            public void setAnonymous(String anonymous) {
                this.anonymous = anonymous;
            }

            public void setAuthortype(int authortype) {
                this.authortype = authortype;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            /**
             * Only a long setter exists for a post's id, unlike DataEntity's pair of overloads. An
             * int argument still compiles here because it widens to long.
             */
            public void setId(long id) {
                this.id = id;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setRecommendAdd(int recommendAdd) {
                this.recommendAdd = recommendAdd;
            }

            public void setHtmlon(String htmlon) {
                this.htmlon = htmlon;
            }

            public void setDisplayorder(String displayorder) {
                this.displayorder = displayorder;
            }

            public void setSmileyoff(String smileyoff) {
                this.smileyoff = smileyoff;
            }

            public void setFavtimes(int favtimes) {
                this.favtimes = favtimes;
            }

            public void setBbcodeoff(String bbcodeoff) {
                this.bbcodeoff = bbcodeoff;
            }

            public void setPlatformAuthorid(int platformAuthorid) {
                this.platformAuthorid = platformAuthorid;
            }

            public void setRecommendSub(int recommendSub) {
                this.recommendSub = recommendSub;
            }

            public void setDr(int dr) {
                this.dr = dr;
            }

            /**
             * Declared after the setters that use them. This group includes the long id and the
             * int counters, all of which start at 0.
             */
            private int recommendAdd;
            private long id;
            private int recommendSub;
            private int dr;

            public int getPort() {
                return port;
            }

            public int getPostLevel() {
                return postLevel;
            }

            public int getInvisible() {
                return invisible;
            }

            public int getParentid() {
                return parentid;
            }

            public String getDateline() {
                return dateline;
            }

            public String getUseip() {
                return useip;
            }

            public String getAnonymous() {
                return anonymous;
            }

            public int getAuthortype() {
                return authortype;
            }

            public String getMessage() {
                return message;
            }

            public long getId() {
                return id;
            }

            public String getAuthor() {
                return author;
            }

            public int getRecommendAdd() {
                return recommendAdd;
            }

            public String getHtmlon() {
                return htmlon;
            }

            public String getDisplayorder() {
                return displayorder;
            }

            public String getSmileyoff() {
                return smileyoff;
            }

            public int getFavtimes() {
                return favtimes;
            }

            public String getBbcodeoff() {
                return bbcodeoff;
            }

            public int getPlatformAuthorid() {
                return platformAuthorid;
            }

            public int getRecommendSub() {
                return recommendSub;
            }

            public int getDr() {
                return dr;
            }
        }
    }
}
