/*
 * Lists saved routes, showing the start and end addresses and the HH:mm part of their times, and
 * lets the user open or delete each route. A tap starts AddGoItem with the tapped GoItem as an
 * extra. A long press opens a one-entry sheet dialog; choosing the entry posts the route's C_ID to
 * the delete endpoint. On a success status, the item is removed from the list and the view
 * refreshes. The list is the reference passed in, so removals also change the caller's list. The
 * context must be an Activity for NetUtil.
 */
package com.TeldeZa.DriverApp.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.AddGoItem;
import com.TeldeZa.DriverApp.Item.GoItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.TeldeZa.DriverApp.view.InsureHelperListDialog;

import java.util.List;

public class MyListViewAdapter extends BaseAdapter {
    private Context context;
    private List<GoItem> list;
    LayoutInflater inflater;
    public MyListViewAdapter(Context context, List<GoItem> list){
        this.context=context;
        this.list=list;
        inflater= LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        // Requires a non-null list; there is no guard here.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the GoItem; the click listeners look up items in list
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    String d,h;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GoItem item=list.get(position);
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.my_listview_item,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_end_address=(TextView) convertView.findViewById(R.id.tv_end_address);
            viewHolder.tv_end_time=(TextView) convertView.findViewById(R.id.tv_end_time);
            viewHolder.tv_start_address=(TextView)convertView.findViewById(R.id.tv_start_address);
            viewHolder.tv_start_time=(TextView) convertView.findViewById(R.id.tv_start_time);
            viewHolder.relative=(RelativeLayout) convertView.findViewById(R.id.relative);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        try{
            viewHolder.tv_end_address.setText(item.getC_EndAdd());
        }catch (Exception e){
            viewHolder.tv_end_address.setText("");
        }
        try{
            // For a time string shaped like yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm; a
            // null or shorter value makes substring throw, and the raw value is shown instead.
            viewHolder.tv_end_time.setText(item.getC_EndTime().substring(11, 16));
        }catch (Exception e){
            viewHolder.tv_end_time.setText(item.getC_EndTime());
        }
        viewHolder.tv_start_address.setText(item.getC_StartAdd());
        try{
            viewHolder.tv_start_time.setText(item.getC_StartTime().substring(11, 16));
        }catch (Exception e){
            viewHolder.tv_start_time.setText(item.getC_StartTime());
        }
        // The row position is stored on the view, so both listeners, which are replaced on each
        // bind, read the position this recycled view currently shows at the moment of the click.
        viewHolder.relative.setTag(position);
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent it=new Intent(context, AddGoItem.class);
                it.putExtra("item", list.get(Integer.parseInt(view.getTag().toString())));
                context.startActivity(it);


            }
        });
        viewHolder.relative.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                delDialog(Integer.parseInt(view.getTag().toString()));
                return true;
            }
        });
        return convertView;
    }
    class ViewHolder{
        private TextView tv_end_address;
        private TextView tv_end_time;
        private TextView tv_start_address;
        private TextView tv_start_time;
        private RelativeLayout relative;

    }
    private void delDialog(final int pos){
        // The dialog offers a single entry, and its listener ignores which entry was chosen, so
        // any selection triggers the delete for pos.
        String[] title = new String[] {"删除路线"};
        InsureHelperListDialog sheetDialog =  new InsureHelperListDialog(context,
                null, title, 1, 0);
        sheetDialog.setItemClickListener(new InsureHelperListDialog.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DelNetUirl(pos);

            }
        });
        sheetDialog.show();
    }
    /**
     * Sends the delete request and changes the list only when JSONUtil reports a success status;
     * otherwise no toast appears and the row stays.
     */
    public void DelNetUirl(final int pos){
        String url= UrlUtils.DEL_COMMON_CIRCUIT;
        NetUtil netUtil=new NetUtil((Activity) context,url);
        netUtil.setParams("id", list.get(pos).getC_ID());
        netUtil.postRequest("",new NetUtil.RequestStringListener() {

            @Override
            public void onComplete(String response) {
                if (JSONUtil.isStatus(response)) {
                    DialogUtil.getInstance().showToast(context, "删除成功");
                    // Removes by the index captured at the long press, then notifyDataSetChanged
                    // rebinds the rows so their position tags match the shorter list.
                    list.remove(pos);
                    notifyDataSetChanged();
                }

            }
        });
    }
}
