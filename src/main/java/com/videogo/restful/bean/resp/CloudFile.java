package com.videogo.restful.bean.resp;

/** A cloud recording file of /api/cloud/files/searchByIds. */
public class CloudFile {
}
