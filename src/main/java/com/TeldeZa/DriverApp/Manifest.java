package com.TeldeZa.DriverApp;

/**
 * Holds the app's custom permission name for JPush messages.
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.TeldeZa.DriverApp.permission.JPUSH_MESSAGE";
    }
}
