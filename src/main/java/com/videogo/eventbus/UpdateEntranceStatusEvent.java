package com.videogo.eventbus;

/** Asks the door-access page to read its door state again. */
public class UpdateEntranceStatusEvent {
}
