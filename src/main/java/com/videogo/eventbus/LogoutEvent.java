package com.videogo.eventbus;

/** Posted when the account has logged out and its session is gone. */
public class LogoutEvent {
}
