/*
 * buidParams hands back the very bean it was given, and the subclasses change nothing.
 */
package com.videogo.restful.model;

import com.videogo.restful.bean.BaseInfo;

/** Builds the form of a legacy call: the bean's @JsonField fields (see RestfulApi.postInfo). */
public class BaseRequest {
    public BaseInfo buidParams(BaseInfo info) {
        return info;
    }
}
