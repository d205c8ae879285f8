/*
 * Nests a Zone holding the detector flag and a list of items. Each item wraps one RelatedChan,
 * named by cameraSeq and the channel number relatedChan.
 */
package com.videogo.pre.http.bean.isapi;

import java.util.List;

/**
 * One zone of a security panel (JSON): whether a detector is enrolled, and the camera channels
 * linked to it.
 */
public class ZoneItemConfigInfo {

    public Zone Zone;

    public static class Zone {
        public boolean relateDetector;
        public List<RelatedChanItem> RelatedChanList;
    }

    public static class RelatedChanItem {
        public RelatedChan RelatedChan;
    }

    public static class RelatedChan {
        public String cameraSeq;
        public int relatedChan;
    }
}
