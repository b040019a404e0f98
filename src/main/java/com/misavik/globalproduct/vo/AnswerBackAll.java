/*
 * Holds a reply made of an int status, a text message and a data section that carries two lists,
 * one of forum records and one of post records, each a flat bag of ints, longs and Strings. Every
 * class here is a plain mutable holder with an implicit no-argument constructor and a public
 * get/set pair per field. A caller or a bean-based mapper creates an instance, fills it through
 * the setters in any order, and later reads it back through the getters. Nothing validates, copies
 * or derives values: what goes in through a setter comes back unchanged from the matching getter.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

/**
 * Top-level reply holder. Until its setters run, status reads 0 and data and msg read null, so
 * callers must check getData() before walking into the lists.
 */
public class AnswerBackAll {

    /**
     * Kept as a primitive int, so an absent value cannot be told apart from an explicit 0.
     */
    private int status;

    /**
     * The only nested section; both lists live inside it rather than on the reply itself.
     */
    private DataEntity data;
    private String msg;

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the reference as given. Passing null clears the section, and later changes made to
     * the same DataEntity object show through getData().
     */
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
     * Declared static, so it can be created with new AnswerBackAll.DataEntity() without any outer
     * AnswerBackAll instance, which lets it be built on its own.
     */
    public static class DataEntity {

        /**
         * Either list may be null when never set, or empty when set to an empty list, so code that
         * iterates it must handle both cases.
         */
        private List<ForumsEntity> forums;

        private List<PostsEntity> posts;

        /**
         * Keeps the caller's list object itself, not a copy, so adding to that list afterwards
         * also changes what getForums() returns.
         */
        public void setForums(List<ForumsEntity> forums) {
            this.forums = forums;
        }

        public void setPosts(List<PostsEntity> posts) {
            this.posts = posts;
        }

        /**
         * Returns the stored list directly, so a caller that edits it edits this holder's state.
         */
        public List<ForumsEntity> getForums() {
            return forums;
        }

        public List<PostsEntity> getPosts() {
            return posts;
        }

        /**
         * Forum record. Its int fields default to 0 and its Strings to null, so a record filled
         * from partial input looks the same as one given explicit zeros.
         */
        public static class ForumsEntity {
            private int sharetimes;
            private int allowanonymous;
            /**
             * A plain int, unlike DataEntity.posts, which is a List of PostsEntity; the same name
             * means a number here and a list one level up.
             */
            private int posts;
            private int allowtag;
            private String type;
            private int recyclebin;
            private int allowsmilies;
            private String author;
            /**
             * An int here, while PostsEntity.displayorder is a String. Moving a value between the
             * two needs an explicit conversion such as Integer.parseInt, which throws
             * NumberFormatException on null or non-numeric text.
             */
            private int displayorder;
            private int favtimes;
            private String name;
            private int dr;
            private int allowpost;
            private int status;
            /**
             * A long, wider than the int fields around it. Narrowing it into an int elsewhere
             * silently drops the high bits once it passes 2147483647.
             */
            private long id;
            private String lastpost;
            private String forumIcon;
            private String forumBackground;
            private int alloweditrules;
            private int modnewposts;
            private int todayposts;
            private int allowhtml;
            private String forumIntro;
            private int user;
            /**
             * Wildcard element type. getThreadList() yields elements only as Object, and through
             * this type the list's add accepts nothing but null, so callers cast each element to
             * the type they expect.
             */
            private List<?> threadList;

            public void setSharetimes(int sharetimes) {
                this.sharetimes = sharetimes;
            }

            public void setAllowanonymous(int allowanonymous) {
                this.allowanonymous = allowanonymous;
            }

            public void setPosts(int posts) {
                this.posts = posts;
            }

            public void setAllowtag(int allowtag) {
                this.allowtag = allowtag;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setRecyclebin(int recyclebin) {
                this.recyclebin = recyclebin;
            }

            public void setAllowsmilies(int allowsmilies) {
                this.allowsmilies = allowsmilies;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setDisplayorder(int displayorder) {
                this.displayorder = displayorder;
            }

            public void setFavtimes(int favtimes) {
                this.favtimes = favtimes;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setDr(int dr) {
                this.dr = dr;
            }

            public void setAllowpost(int allowpost) {
                this.allowpost = allowpost;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setLastpost(String lastpost) {
                this.lastpost = lastpost;
            }

            public void setForumIcon(String forumIcon) {
                this.forumIcon = forumIcon;
            }

            public void setForumBackground(String forumBackground) {
                this.forumBackground = forumBackground;
            }

            public void setAlloweditrules(int alloweditrules) {
                this.alloweditrules = alloweditrules;
            }

            public void setModnewposts(int modnewposts) {
                this.modnewposts = modnewposts;
            }

            public void setTodayposts(int todayposts) {
                this.todayposts = todayposts;
            }

            public void setAllowhtml(int allowhtml) {
                this.allowhtml = allowhtml;
            }

            public void setForumIntro(String forumIntro) {
                this.forumIntro = forumIntro;
            }

            public void setUser(int user) {
                this.user = user;
            }

            /**
             * Accepts a list of any element type, for example a List of String or a List of
             * PostsEntity, since List<?> matches both.
             */
            public void setThreadList(List<?> threadList) {
                this.threadList = threadList;
            }

            public int getSharetimes() {
                return sharetimes;
            }

            public int getAllowanonymous() {
                return allowanonymous;
            }

            public int getPosts() {
                return posts;
            }

            public int getAllowtag() {
                return allowtag;
            }

            public String getType() {
                return type;
            }

            public int getRecyclebin() {
                return recyclebin;
            }

            public int getAllowsmilies() {
                return allowsmilies;
            }

            public String getAuthor() {
                return author;
            }

            public int getDisplayorder() {
                return displayorder;
            }

            public int getFavtimes() {
                return favtimes;
            }

            public String getName() {
                return name;
            }

            public int getDr() {
                return dr;
            }

            public int getAllowpost() {
                return allowpost;
            }

            public int getStatus() {
                return status;
            }

            public long getId() {
                return id;
            }

            public String getLastpost() {
                return lastpost;
            }

            public String getForumIcon() {
                return forumIcon;
            }

            public String getForumBackground() {
                return forumBackground;
            }

            public int getAlloweditrules() {
                return alloweditrules;
            }

            public int getModnewposts() {
                return modnewposts;
            }

            public int getTodayposts() {
                return todayposts;
            }

            public int getAllowhtml() {
                return allowhtml;
            }

            public String getForumIntro() {
                return forumIntro;
            }

            public int getUser() {
                return user;
            }

            /**
             * Returns the same list object that was set, or null if setThreadList never ran.
             */
            public List<?> getThreadList() {
                return threadList;
            }
        }

        /**
         * Post record. It has its own id and displayorder fields, whose types differ from the
         * same-named fields in ForumsEntity.
         */
        public static class PostsEntity {
            private String forumName;
            private String dateline;
            /**
             * Text here, unlike the int fields of ForumsEntity; the same holds for htmlon,
             * bbcodeoff and smileyoff below. An unset one reads null, not 0.
             */
            private String anonymous;
            private int authortype;
            private String message;
            /**
             * A long id, while parentid below is an int. Comparing one post's parentid with
             * another post's id widens the int to long before the comparison.
             */
            private long id;
            private String author;
            /**
             * A String, whereas ForumsEntity keeps displayorder as an int. Sorting by this field
             * compares text, so "10" comes before "9".
             */
            private String displayorder;
            private String htmlon;
            /**
             * Held as an int while author is a String. The two are stored independently, and
             * nothing keeps them consistent.
             */
            private int platformAuthorid;
            private String bbcodeoff;
            private int dr;
            private int favtimes;
            /**
             * Defaults to 0 when unset, the same value an explicit 0 would give.
             */
            private int parentid;
            private String useip;
            private String smileyoff;
            private int invisible;
            private int port;
            private int postLevel;
            /**
             * Two separate ints are kept side by side, and nothing here combines them. Any
             * difference, for example 12 minus 5 giving 7, is computed by the caller.
             */
            private int recommendAdd;
            private int recommendSub;

            public void setForumName(String forumName) {
                this.forumName = forumName;
            }

            public void setDateline(String dateline) {
                this.dateline = dateline;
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

            public void setId(long id) {
                this.id = id;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setDisplayorder(String displayorder) {
                this.displayorder = displayorder;
            }

            public void setHtmlon(String htmlon) {
                this.htmlon = htmlon;
            }

            public void setPlatformAuthorid(int platformAuthorid) {
                this.platformAuthorid = platformAuthorid;
            }

            public void setBbcodeoff(String bbcodeoff) {
                this.bbcodeoff = bbcodeoff;
            }

            public void setDr(int dr) {
                this.dr = dr;
            }

            public void setFavtimes(int favtimes) {
                this.favtimes = favtimes;
            }

            public void setParentid(int parentid) {
                this.parentid = parentid;
            }

            public void setUseip(String useip) {
                this.useip = useip;
            }

            public void setSmileyoff(String smileyoff) {
                this.smileyoff = smileyoff;
            }

            public void setInvisible(int invisible) {
                this.invisible = invisible;
            }

            public void setPort(int port) {
                this.port = port;
            }

            public void setPostLevel(int postLevel) {
                this.postLevel = postLevel;
            }

            public void setRecommendAdd(int recommendAdd) {
                this.recommendAdd = recommendAdd;
            }

            public void setRecommendSub(int recommendSub) {
                this.recommendSub = recommendSub;
            }

            /**
             * Returned as stored. The post holds this text itself, and nothing ties it to any
             * ForumsEntity's name.
             */
            public String getForumName() {
                return forumName;
            }

            public String getDateline() {
                return dateline;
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

            public String getDisplayorder() {
                return displayorder;
            }

            public String getHtmlon() {
                return htmlon;
            }

            public int getPlatformAuthorid() {
                return platformAuthorid;
            }

            public String getBbcodeoff() {
                return bbcodeoff;
            }

            public int getDr() {
                return dr;
            }

            public int getFavtimes() {
                return favtimes;
            }

            public int getParentid() {
                return parentid;
            }

            public String getUseip() {
                return useip;
            }

            public String getSmileyoff() {
                return smileyoff;
            }

            public int getInvisible() {
                return invisible;
            }

            public int getPort() {
                return port;
            }

            public int getPostLevel() {
                return postLevel;
            }

            public int getRecommendAdd() {
                return recommendAdd;
            }

            /**
             * Returns 0 until setRecommendSub runs, like every other int getter in this class.
             */
            public int getRecommendSub() {
                return recommendSub;
            }
        }
    }
}
