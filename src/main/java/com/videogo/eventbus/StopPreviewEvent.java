package com.videogo.eventbus;

/** Asks every live view to stop (a call or alarm screen takes over). */
public class StopPreviewEvent {
}
