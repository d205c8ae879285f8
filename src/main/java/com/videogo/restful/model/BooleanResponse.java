package com.videogo.restful.model;

/** A call whose answer is only its resultCode: TRUE on success. */
public class BooleanResponse extends BaseResponse {
}
