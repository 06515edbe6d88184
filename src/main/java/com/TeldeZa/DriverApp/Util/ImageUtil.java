package com.TeldeZa.DriverApp.Util;

import android.content.Context;
import android.widget.ImageView;

import com.TeldeZa.DriverApp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageUtil {

    /**
     * Loads the avatar at url into imageView with rounded corners: isCircle true rounds it fully
     * (a circle for a square picture), false gives corners of 10dp. touxiang stands in while
     * loading and when url is empty or fails.
     */
    public static void setAvatarToRounderCorner(Context context, String url, ImageView imageView, boolean isCircle) {
        int radius = isCircle ? Integer.MAX_VALUE / 2 : DensityUtil.dip2px(context, 10);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.touxiang)
                .showImageForEmptyUri(R.drawable.touxiang)
                .showImageOnFail(R.drawable.touxiang)
                .cacheInMemory(true).cacheOnDisk(true)
                .displayer(new RoundedBitmapDisplayer(radius))
                .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
