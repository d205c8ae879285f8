/*
 * Names the two ways an event enters the log.
 */
package com.oblatix.ezvizlog;

/** NORMAL events are stored for the timer upload; INSTANT ones are first sent at once. */
enum LogType {
    NORMAL, INSTANT
}
