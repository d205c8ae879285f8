/*
 * Reads the whole successful answer, with no nested key, as one MsgCount.
 */
package com.videogo.restful.model.msgmgr;

import com.videogo.restful.bean.resp.MsgCount;
import com.videogo.restful.model.BaseResponse;

public class GetMsgUnreadResp extends BaseResponse {
    public GetMsgUnreadResp() {
        super(null, MsgCount.class);
    }
}
