package com.videogo.eventbus;

/** Posted when the session could not be refreshed: the user must log in again. */
public class RefreshSessionExpireEvent {
}
