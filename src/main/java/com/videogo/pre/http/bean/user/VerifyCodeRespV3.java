/*
 * Because the type is sent by name, renaming USER_DELETE or TERMINAL_BIND changes the value the
 * server receives.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseRespV3;

/**
 * Answer of a verification code request; the code type is sent as the enum name.
 */
public class VerifyCodeRespV3 extends BaseRespV3 {

    public enum VercodeTypeEnum {
        USER_DELETE,
        TERMINAL_BIND
    }
}
