/*
 * Grid adapter that shows one picture per URL string in photos, loading each into the cell's image
 * view through the shared ImageLoader. Count, items and ids come straight from the list, with the
 * position used as the id.
 */
package com.TeldeZa.DriverApp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.TeldeZa.DriverApp.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价图片九宫格 (MyCommentActivity gridView1): one square picture per URL in photos. Nothing
 * fills photos yet, so the grid is empty (MyCommentActivity hides it anyway).
 */
public class MyGridViewAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Never null; it starts empty, so getCount is 0 until URLs are added.
     */
    private List<String> photos = new ArrayList<String>();

    public MyGridViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating against parent with attachToRoot false keeps the cell layout's own layout
            // parameters.
            convertView = inflater.inflate(R.layout.item_comment_grid, parent, false);
        }
        // Called again for recycled cells, so each cell is pointed at the URL of its current
        // position; ImageLoader must already have been initialised, which MyApp.onCreate does.
        ImageLoader.getInstance().displayImage(photos.get(position), (ImageView) convertView.findViewById(R.id.iv_comment_photo));
        return convertView;
    }
}
