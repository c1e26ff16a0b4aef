/*
 * Holds app-wide state as public static fields that any class can read or overwrite at any time.
 * The values live only as long as the process and are shared by every caller.
 */
package com.dralarix.android.common;

import com.dralarix.android.model.CheckOutSubmitData;

public class Common {

    /**
     * The String fields given "" start empty, while PRODUCT_NAME, USER_TOKEN and the other
     * uninitialized Strings, and all Integer fields, start null, so readers must handle both
     * cases.
     */
    public static String COLOR="",SIZE="",SIZE_PRICE="",SIZE_QTY="",SIZE_KEY="",KEYS="",VALUES="";
    public static String PRODUCT_NAME;
    public static String SHORT="",PRICES="",IMAGE="",FRCONTROL="";
    public static Integer PRODUCT_id,CATEGORY_ID,SUB_CATEGORY_ID,CHILD_CATEGORY_ID;
    public static CheckOutSubmitData selectCheckOutData=new CheckOutSubmitData();
    public static String COUPON_CODE="";
    public static Integer COUPON_ID;
    public static String USER_TOKEN,BRAND_NAME,CATEGORY_NAME;
    public static Integer COUPON_DISCOUNT;
    public static Integer MAX;
    public static Integer MIN;
    public static String TOTAl_PRICES="";
    public static Integer BRANDS_ID;
    public static String FAILED_MSG="Failed to loaded! Please wait and try again";
    public static String product_list;
    public static boolean CHECK_COUPON_USE;
    public static String  IMAGE_LINK;
    public static Integer CONVERSATION_ID;
}
