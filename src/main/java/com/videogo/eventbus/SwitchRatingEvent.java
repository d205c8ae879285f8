package com.videogo.eventbus;

/** Asks the home page to offer the rating dialog. */
public class SwitchRatingEvent {
    /** Posted only when the dialog is due, so always true. */
    public final boolean show = true;
}
