/*
 * Holds a result string and a tag, both public fields without accessors.
 */
package com.misavik.globalproduct.vo;

public class Result {
    public String result;
    public String tag;
}
