/*
 * Builds a MotionDetection body whose layout holds only sensitivityLevel. The layout object exists
 * from construction, so setting the level is enough, and an unset level is written as 0.
 */
package com.videogo.pre.http.bean.device.option.isapi.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * ISAPI MotionDetection carrying only the sensitivity level (0-100).
 */
@Root(name = "MotionDetection")
public class SetMotionSenseReq {

    @Element(name = "MotionDetectionLayout")
    public MotionDetectionLayout motionDetectionLayout = new MotionDetectionLayout();

    public static class MotionDetectionLayout {
        @Element
        public int sensitivityLevel;
    }
}
