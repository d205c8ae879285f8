/*
 * Keeps the Application given to init in a process-wide object. The value stays null until init
 * runs, and only init can set it.
 */
package com.hikvision.hikconnect.reactnative

import android.app.Application

/**
 * Holds the application for the React Native pages. React Native itself, the host engine of
 * those pages, is not part of this program: its pages are plain stand-in activities.
 */
object HcReactNativeManager {

    var application: Application? = null
        private set

    fun init(application: Application) {
        this.application = application
    }
}
