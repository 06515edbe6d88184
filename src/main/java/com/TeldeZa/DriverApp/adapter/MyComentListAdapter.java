/*
 * Binds comment rows, each showing its text in a custom text view and up to three attached images
 * in a nested grid. For every row, getView builds a fresh MicroShareGridViewAdapter from the
 * item's non-null image paths A, B and C in that order. It also tags the grid with the item, so
 * the click listener can rebuild the same ordered list. Tapping an image opens ImagePagerActivity
 * through imageBrower with the full URL list and the tapped index.
 */
package com.TeldeZa.DriverApp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.ImagePagerActivity;
import com.TeldeZa.DriverApp.Item.MyCommentItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.view.MyGridView;
import com.TeldeZa.DriverApp.view.MyTextView;

import java.util.ArrayList;
import java.util.List;

public class MyComentListAdapter extends BaseAdapter {

    Context context;
    List<MyCommentItem> list;
    LayoutInflater inflater;
    /**
     * Holds only the adapter built for the row bound most recently; each row's grid keeps its own
     * instance through setAdapter.
     */
    MicroShareGridViewAdapter gridAdapter;
    public MyComentListAdapter(Context context,  List<MyCommentItem> list){
        this.context=context;
        this.list=list;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the comment item, so callers of getItem receive an
        // Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCommentItem item=list.get(position);
        ViewHolder vh;
        if(convertView==null){
            vh=new ViewHolder();
            convertView=inflater.inflate(R.layout.micro_share_jokes, null);
            vh.mtv=(LinearLayout) convertView.findViewById(R.id.myTv);
            // The text view is created in code once per new row and gets new text on each rebind,
            // instead of being inflated from the layout.
            vh.childView=new MyTextView(context);
            vh.mGridView=(MyGridView) convertView.findViewById(R.id.mygridView);
            vh.wzLayout=(LinearLayout) convertView.findViewById(R.id.wzLayout);
            vh.ivPicture=(ImageView) convertView.findViewById(R.id.ivPicture);
            convertView.setTag(vh);
        }else{
            vh=(ViewHolder) convertView.getTag();
        }
        // The article block and the single picture are hidden on every bind, so a recycled row
        // shows only the text and the grid.
        vh.wzLayout.setVisibility(View.GONE);
        vh.childView.setText(item.getContent());
        // childView is the same instance on every reuse and is already attached to mtv; adding it
        // again without removing it first would throw IllegalStateException, because a view can
        // have only one parent.
        vh.mtv.removeAllViews();//这句必须加 不然会复用
        vh.mtv.addView(vh.childView);
        List<String> lps = new ArrayList<String>();
        if(item.getImgpathA()!=null){
            lps.add(item.getImgpathA());
        }
        if(item.getImgpathB()!=null){
            lps.add(item.getImgpathB());
        }
        if(item.getImgpathC()!=null){
            lps.add(item.getImgpathC());
        }
        vh.mGridView.setVisibility(View.VISIBLE);
        vh.ivPicture.setVisibility(View.GONE);
        gridAdapter = new MicroShareGridViewAdapter(lps, context);
        vh.mGridView.setAdapter(gridAdapter);
        vh.mGridView.setTag(item);
        vh.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> urls = new ArrayList<>();
                // The item is read from the grid's tag rather than captured in getView, so the
                // listener uses the comment currently bound to this recycled row. Repeating the
                // same null checks keeps the list indexes aligned with the grid cells: with A null
                // and B and C set, tapping the first cell gives position 0, which points at B.
                MyCommentItem pic = (MyCommentItem) parent.getTag();
                if(pic.getImgpathA()!=null){
                    urls.add(pic.getImgpathA());
                }
                if(pic.getImgpathB()!=null){
                    urls.add(pic.getImgpathB());
                }
                if(pic.getImgpathC()!=null){
                    urls.add(pic.getImgpathC());
                }
                imageBrower(position, urls);
            }
        });
        return convertView;
    }
    class ViewHolder{
        ImageView ivAvatar;
        LinearLayout wzLayout;
        ImageView ivWzImg;
        TextView tvWzContent;
        LinearLayout mtv;
        MyTextView childView;
        TextView tvShareNum;
        ImageView ivShare;
        ImageView ivPicture;
        MyGridView mGridView;
    }
    /**
     * Passes the URL list as a serializable ArrayList extra under image_urls and the starting
     * index under image_index.
     */
    protected void imageBrower(int position, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putExtra("image_urls", urls);
        intent.putExtra("image_index", position);
        context.startActivity(intent);
    }
}
