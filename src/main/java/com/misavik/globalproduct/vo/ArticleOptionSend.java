/*
 * Request values for fetching articles: a status, a forum_id held as text, a user_id, and page_no
 * with page_count for paging. The only constructor sets all five at once, and setters can change
 * them later.
 */
package com.misavik.globalproduct.vo;

public class ArticleOptionSend {
    private int status;
    private String forum_id;
    private int user_id;
    private int page_no;
    private int page_count;

    /**
     * This is the only constructor, taking all five values in this order. There is no no-argument
     * form, so new ArticleOptionSend() does not compile.
     */
    public ArticleOptionSend(int status, String forum_id, int user_id, int page_no, int page_count) {
        this.status = status;
        this.forum_id = forum_id;
        this.user_id = user_id;
        this.page_no = page_no;
        this.page_count = page_count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setForum_id(String forum_id) {
        this.forum_id = forum_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getStatus() {
        return status;
    }

    public String getForum_id() {
        return forum_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_count() {
        return page_count;
    }
}
