/*
 * Carries the four values for a paged article request: status, user id, page number and page size.
 * All four are set together by the constructor or individually by the setters.
 */
package com.misavik.globalproduct.vo;

public class MyArticleSend {

    /**
     * The user id arrives as a boxed Long and is unboxed into the primitive field. Passing null
     * throws a NullPointerException here. Because a constructor is declared, there is no
     * no-argument constructor.
     */
    public MyArticleSend(int status, Long user_id, int page_no, int page_count) {
        this.status = status;
        this.user_id = user_id;
        this.page_no = page_no;
        this.page_count = page_count;
    }

    private int status;
    /**
     * Primitive long, so it can never be null once built.
     */
    private long user_id;
    private int page_no;
    private int page_count;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUser_id(long user_id) {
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

    public long getUser_id() {
        return user_id;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getPage_count() {
        return page_count;
    }
}
