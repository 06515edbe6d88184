/*
 * Supplies a grid of square thumbnails from a list of image URI strings, loading each one through
 * the shared Universal Image Loader instance with a single set of display options built in the
 * constructor. getView reuses cells through a ViewHolder, sizes each cell from the screen width,
 * then hands the URI to the loader, which shows the default drawable when the URI is empty or
 * loading fails. The context must be an Activity, because the window's display metrics are read
 * from it when each cell is bound.
 */
package com.TeldeZa.DriverApp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 图片GridView列表适配器
 */
public class MicroShareGridViewAdapter extends BaseAdapter {
    // 上下文对象
    private Context mContext;
    // 图片列表
    private List<String> photos;

    private LayoutInflater inflater;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;

    public MicroShareGridViewAdapter(List<String> photos, Context mContext) {
        this.photos = photos;
        this.mContext = mContext;

        inflater = LayoutInflater.from(mContext);

        // The options are built once and reused for every cell: memory and disc caching avoid
        // refetching while scrolling, and RGB_565 uses two bytes per pixel instead of four.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.touxiang)
                .showImageOnFail(R.drawable.touxiang)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        // A null list makes size() throw, and the exception is caught, so the grid reports zero
        // cells instead of crashing.
        int count = 0;
        try {
            count = photos.size();
        } catch (Exception e) {
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        Object obj = null;
        try {
            obj = photos.get(position);
        } catch (Exception e) {
        }
        return obj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(
                    R.layout.micro_shear_photo_item, null);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) view.findViewById(R.id.photo);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //调整gridView子项的宽度
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int sw = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        ViewGroup.LayoutParams lp = holder.ivPhoto.getLayoutParams();
        // Splits the screen width into three equal columns after subtracting twice the pixel value
        // of 71 dp; for example, with a 1080 px screen and dip2px returning 142, the width is
        // (1080 - 284) / 3 = 265 px, with integer division truncating, and the height copies it to
        // keep each cell square.
        lp.width = (sw - DensityUtil.dip2px(mContext,71) *2) / 3 ;
        lp.height = lp.width;
        holder.ivPhoto.setLayoutParams(lp);
        holder.ivPhoto.setMaxWidth(lp.width);
        holder.ivPhoto.setMaxHeight(lp.height);

        imageLoader.displayImage(photos.get(position), holder.ivPhoto, options);
        return view;
    }
    class ViewHolder {
        ImageView ivPhoto;
    }
}
