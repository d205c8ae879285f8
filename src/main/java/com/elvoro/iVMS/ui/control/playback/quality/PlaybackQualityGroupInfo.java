/*
 * The fields are final and set once in the constructor. type tells which of the three compression
 * parts the group's items pick, and items is the very list passed in, not a copy.
 */
package com.elvoro.iVMS.ui.control.playback.quality;

import java.util.List;

import unnamed.QualityItem;

/**
 * One group of the custom quality list (resolution, frame rate or bitrate): its title, the name of
 * the item picked, and its items.
 */
public class PlaybackQualityGroupInfo {

    public enum PlaybackQualityGroupTypeEnum {
        RESOLUTION, FRAMERATE, BITRATE
    }

    public final String title;
    public final String name;
    public final PlaybackQualityGroupTypeEnum type;
    public final List<QualityItem> items;

    public PlaybackQualityGroupInfo(String title, String name, PlaybackQualityGroupTypeEnum type, List<QualityItem> items) {
        this.title = title;
        this.name = name;
        this.type = type;
        this.items = items;
    }
}
