package com.videogo.eventbus;

/** Posted when whether guest mode is enabled has been fetched. */
public class GuestEvent {
}
