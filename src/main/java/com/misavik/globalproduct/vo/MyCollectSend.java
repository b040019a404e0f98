/*
 * Carries the four int values for a paged favourites request: user id, page number, favourite type
 * and page size. All four are set in the constructor and can be changed later through the setters.
 */
package com.misavik.globalproduct.vo;

public class MyCollectSend {

    private int user_id;
    private int page_no;
    private int favtype;
    private int page_count;

    /**
     * All four parameters are ints, so passing them in the wrong order still compiles. For
     * example, new MyCollectSend(7, 1, 2, 10) gives user_id 7, page_no 1, favtype 2 and page_count
     * 10. There is no no-argument constructor.
     */
    public MyCollectSend(int user_id, int page_no, int favtype, int page_count) {
        this.user_id = user_id;
        this.page_no = page_no;
        this.favtype= favtype;
        this.page_count = page_count;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setPage_no(int page_no) {
        this.page_no = page_no;
    }

    public void setFavtype(int favtype) {
        this.favtype = favtype;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getPage_no() {
        return page_no;
    }

    public int getFavtype() {
        return favtype;
    }

    public int getPage_count() {
        return page_count;
    }
}
