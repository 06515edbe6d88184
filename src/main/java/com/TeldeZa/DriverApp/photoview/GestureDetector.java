/*
 * Turns raw touch events into gestures delivered to a registered listener.
 */
package com.TeldeZa.DriverApp.photoview;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
