package com.hikvision.hikconnect.localmgt.main.groups

/**
 * A set of buttons of the "Me" tab that are shown and hidden together; each subclass holds its
 * views and how the login mode sets them.
 */
abstract class Group
