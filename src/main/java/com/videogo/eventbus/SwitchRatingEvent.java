package com.videogo.eventbus;

/** Asks the home page to offer the rating dialog. */
public class SwitchRatingEvent {
}
