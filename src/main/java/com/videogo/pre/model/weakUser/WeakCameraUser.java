package com.videogo.pre.model.weakUser;

/**
 * A guest user of a camera.
 */
public class WeakCameraUser {
}
