package com.videogo.eventbus;

/** Asks the "Me" tab to show the current login state and settings again. */
public class UpdateMyTabEvent {
}
