// Stand-in for SystemTransform (com.oblatix.stream), the stream library's file transcoder: only its version is asked for.
package com.oblatix.stream;

public class SystemTransform {
    public static String getVersion() {
        return "SystemTransform stand-in 1.0";
    }
}
