/*
 * Fixed build switches and lists. Every member is static final, so the false flags let the
 * compiler drop the code they guard. LISTED_AREA_IDS is empty, so no area is offered the area
 * login or guest mode.
 */
package com.videogo.constant;

/** How this client is built: which variant, and which servers and areas it trusts. */
public class Config {

    /**
     * Always false in this build.
     */
    public static final boolean DEBUG = false;

    /** A build made for a customer (its own name and brand). */
    public static final boolean CUSTOM_BUILD = false;

    /** A customer build that keeps the brand's own help pages. */
    public static final boolean BRAND_BUILD = false;

    /** A reduced build without the wish and help pages. */
    public static final boolean SIMPLE_BUILD = false;

    /** Hides the copyright and security certificate lines of the about page. */
    public static final boolean hideAboutInfo = false;

    /** Areas where the area (weak) login and the guest mode are offered. */
    public static final Integer[] LISTED_AREA_IDS = {};

    /** Host name parts of the servers whose certificates the pinned connection accepts. */
    public static final String[] TRUSTED_HOSTS = {"video.example"};
}
