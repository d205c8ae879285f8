package com.videogo.restful.bean.resp;

/** Unread message counts of /api/message/unreadCount. */
public class MsgCount {
}
