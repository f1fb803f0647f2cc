/*
 * Four string status code constants, shared as public static fields so codes can be compared by
 * name.
 */
package com.lantebex.education.teacher.retrofitApi;

public class XLCode {
    public static final String CODE_SUCCESS = "00";
    public static final String CODE_INVALID = "01";
    public static final String CODE_NODATA = "03";//无数据
    public static final String CODE_FAIL = "99";
}
