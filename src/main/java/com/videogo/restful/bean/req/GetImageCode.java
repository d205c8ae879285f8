/*
 * A form whose only own field is indexCode, collected after the inherited sessionId and null until
 * set.
 */
package com.videogo.restful.bean.req;

import com.videogo.restful.bean.BaseInfo;

import unnamed.JsonField;

/** Form of /checkcodeServlet. */
public class GetImageCode extends BaseInfo {
    @JsonField(name = "indexCode")
    private String indexCode;

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }
}
