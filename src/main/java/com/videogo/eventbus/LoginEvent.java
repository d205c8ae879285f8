package com.videogo.eventbus;

/** Posted when an account, guest or area login has succeeded. */
public class LoginEvent {
}
