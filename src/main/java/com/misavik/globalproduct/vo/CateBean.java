/*
 * Public-field holder for a status, a msg and a list of Catogory name/id pairs.
 */
package com.misavik.globalproduct.vo;

import java.util.List;

public class CateBean {

    public int status;
    public String msg;

    public List<Catogory> data;

    public class Catogory{
        public String cate_name;
        public String cate_id;
    }



}
