/*
 * Provides static shortcuts that find a view by id and cast it to one widget type. Each returns
 * whatever findViewById gives, so a missing id yields null, and an id whose view has another type
 * throws ClassCastException at the cast.
 */
package com.TeldeZa.DriverApp.Util;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

public class ViewUtil {

    /**
     * The search covers view itself and all of its descendants, so view can be a list row or a
     * whole layout.
     */
    public static TextView getTextView(View view, int id) {
        return (TextView) view.findViewById(id);
    }

    public static Button getButton(View view, int id) {
        return (Button) view.findViewById(id);
    }

    public static ImageView getImageView(View view, int id) {
        return (ImageView) view.findViewById(id);
    }

    public static LinearLayout getLinearLayout(View view, int id) {
        return (LinearLayout) view.findViewById(id);
    }

    public static RelativeLayout getRelativeLayout(View view, int id) {
        return (RelativeLayout) view.findViewById(id);
    }

    public static VideoView getVideoView(View view, int id) {
        return (VideoView) view.findViewById(id);
    }

    public static RatingBar getRatingBar(View view, int id) {
        return (RatingBar) view.findViewById(id);
    }

    public static ImageButton getImageButton(View view, int id) {
        return (ImageButton) view.findViewById(id);
    }
}
