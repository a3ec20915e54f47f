/*
 * Key names under which user data is stored; each value is a literal equal to its field name, so
 * renaming a field does not change the stored key.
 */
package com.common.live.xiaozhibo.base;

/**
 * sp key
 */

public class LiveLibsStoroKey {
    // json格式的用户信息
    public static final String LIVELIBSUSERINFO = "LIVELIBSUSERINFO";
    /**
     * 用户当前的钻石
     */
    public static final String STRING_USER_CURRENT_DIAMOND = "STRING_USER_CURRENT_DIAMOND";
    public static final String STRING_USER_BACKGROUND = "STRING_USER_BACKGROUND";
    public static final String STRING_HAD_PRIFILIGE = "STRING_HAD_PRIFILIGE";
    public static final String USERINFOBEAN_USER_BEAN = "USERINFOBEAN_USER_BEAN";
}
