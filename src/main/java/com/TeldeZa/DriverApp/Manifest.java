package com.TeldeZa.DriverApp;

/**
 * Holds the app's custom permission name for JPush messages. The app's receivers of its own
 * broadcasts are registered under it too, so no other app's broadcast reaches them.
 */
public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.TeldeZa.DriverApp.permission.JPUSH_MESSAGE";
    }
}
