/*
 * Shows trip messages from the driver's side: each NewsItem carries a trip as JSON in its remark
 * field, which getView parses with Gson into a MyTripItem and binds to the row. The row's labels
 * depend on the trip's ride type and order state. For states 50 and 100 they also depend on the
 * message's exists flag and on whether the trip's driver is the logged-in user. addResult extends
 * the base adapter's loading by parsing the inherited array field into NewsItem objects and
 * appending them. A phone icon, shown only when the trip has a number, asks for confirmation
 * before dialling.
 */
package com.TeldeZa.DriverApp.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Base.BaseBaseAdapter;
import com.TeldeZa.DriverApp.Item.MyTripItem;
import com.TeldeZa.DriverApp.Item.NewsItem;
import com.TeldeZa.DriverApp.R;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class MyMsgAdapter extends
        BaseBaseAdapter<NewsItem> {
    Context context;
    public MyMsgAdapter(Context activity) {
        super(activity);
        this.context=activity;
    }
    @Override
    public View getView(int position, View convertView) {
        Gson gson=new Gson();

        // The remark is parsed on every bind, not once per item; a remark that Gson cannot parse
        // makes fromJson throw here.
        MyTripItem item= gson.fromJson(getItem(position).getN_Remark(),MyTripItem.class);
        ViewHolder viewHolder=null;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.my_trip_item,null);
            viewHolder=new ViewHolder();
            viewHolder.tv_name=getTextView(convertView, R.id.tv_name);
            viewHolder.tv_type=getTextView(convertView, R.id.tv_type);
            viewHolder.tv_num=getTextView(convertView, R.id.tv_num);
            viewHolder.tv_money=getTextView(convertView, R.id.tv_money);
            viewHolder.tv_time=getTextView(convertView, R.id.tv_time);
            viewHolder.tv_start=getTextView(convertView, R.id.tv_start);
            viewHolder.tv_end=getTextView(convertView, R.id.tv_end);
            viewHolder.tv_Passenger_reception=getTextView(convertView, R.id.tv_Passenger_reception);
            viewHolder.image_phone=getImageView(convertView, R.id.image_phone);
            viewHolder.image=getImageView(convertView, R.id.image);
            viewHolder.imageView=getImageView(convertView, R.id.imageView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder) convertView.getTag();
        }
        viewHolder.tv_name.setText(item.getUserExtend_NickName());
        // Colours, padding, and icon visibility are reset on every bind because rows are recycled;
        // without these resets, a row could keep a previous row's grey text or visible icons. The
        // padding values are in pixels.
        viewHolder.tv_type.setTextColor(context.getResources().getColor(R.color.msg_juse));
        viewHolder.image.setPadding(0,30,0,30);
        // Type 1 labels the trip as carpool and type 2 as charter, each with its own icon; only
        // these two values set the label and the icon.
        switch (item.getRideCarType()) {
            case 1:
                viewHolder.tv_type.setText("拼车");
                viewHolder.image.setImageResource(R.drawable.dan_pinche);
                break;
            case 2:
                viewHolder.tv_type.setText("包车");
                viewHolder.image.setImageResource(R.drawable.dan_baoche);
                break;

            default:
                break;
        }
        viewHolder.tv_num.setText(item.getNum()+"人");
        viewHolder.tv_num.setTextColor(context.getResources().getColor(R.color.msg_juse));

        viewHolder.tv_money.setText(item.getEstimatePrice()+"元");
        viewHolder.tv_money.setTextColor(context.getResources().getColor(R.color.msg_juse));
        viewHolder.tv_time.setText(item.getGoTime()+"--"+item.getEndGoTime());
        viewHolder.tv_start.setText(item.getStartAddress());
        viewHolder.tv_end.setText(item.getEndAddress());
        viewHolder.image_phone.setVisibility(View.GONE);
        // The icon is shown only for a non-null, non-empty number; it was hidden just above, so
        // each recycled row starts without it.
        if(item.getUserPhone()!=null&&!item.getUserPhone().equals("")){
            viewHolder.image_phone.setVisibility(View.VISIBLE);
        }
        // The trip is stored on the icon, so the listener dials the number of the row currently
        // bound rather than one captured when the listener was made.
        viewHolder.image_phone.setTag(item);
        viewHolder.image_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyTripItem item=(MyTripItem) v.getTag();
                String phone=item.getUserPhone();
                dialog(phone);

            }
        });
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.msg_qiangdan));
        // State codes map to action labels: -1 cancelled in grey, 0 grab order, 101 arrived at the
        // meeting point, 200 passenger picked up, 300 passenger dropped off, and 400 request
        // payment. Any unlisted value, such as 150 or 500, shows order finished in grey.
        switch (item.getState()) {
            case -1:
                viewHolder.tv_Passenger_reception.setText("取消订单");
                viewHolder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
            case 0:
                viewHolder.tv_Passenger_reception.setText("抢单");
                break;
            case 50:

                // isExists is read from the NewsItem, not from the trip: true shows the
                // waiting-for-passenger message in grey, and false offers grab order again.
                if(getItem(position).isExists()){
                    viewHolder.tv_Passenger_reception.setText("正在等待乘客回应...");
                    viewHolder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
                }else{
                    viewHolder.tv_Passenger_reception.setText("抢单");
                }

                break;

            case 100:
                // When the trip's driver ID equals the logged-in user's ID, this driver holds the
                // order and is prompted to go and pick up the passenger; otherwise the row reads
                // already taken in grey and shows the extra image.
                if(item.getDriverid().equals(LoginInfo.getInstance(context).getUser().getID())){
                    viewHolder.tv_Passenger_reception.setText("马上去接乘客");
                }else{
                    viewHolder.tv_Passenger_reception.setText("已被抢");
                    viewHolder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
                    viewHolder.imageView.setVisibility(View.VISIBLE);
                }

                break;

            case 101:
                viewHolder.tv_Passenger_reception.setText("到达约定地点");
                break;

            case 200:
                viewHolder.tv_Passenger_reception.setText("已经接到乘客");
                break;

            case 300:
                viewHolder.tv_Passenger_reception.setText("乘客下车");
                break;

            case 400:
                viewHolder.tv_Passenger_reception.setText("发起支付");
                break;

            default:
                viewHolder.tv_Passenger_reception.setText("订单结束");
                viewHolder.tv_Passenger_reception.setTextColor(context.getResources().getColor(R.color.text_gray));
                break;
        }

        return convertView;
    }
    class ViewHolder{
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_num;
        private TextView tv_money;
        private TextView tv_time;
        private TextView tv_start;
        private TextView tv_end;
        private TextView tv_Passenger_reception;
        private ImageView image;
        private ImageView imageView;
        private ImageView image_phone;

    }
    @Override
    public void addResult(int type, String result) {
        // super.addResult runs first, and array, a field inherited from BaseBaseAdapter, is parsed
        // only after it returns; the TypeToken captures List<NewsItem>, so Gson builds NewsItem
        // objects rather than generic maps.
        super.addResult(type, result);
        Gson gson=new Gson();
        Type itemType = new TypeToken<List<NewsItem>>(){}.getType();
        List<NewsItem> list = gson.fromJson(array, itemType);
        addAll(list);
    }
    /**
     * Builds a confirmation dialog: confirming builds an ACTION_CALL intent for tel: followed by
     * the number, and cancelling only dismisses the dialog.
     */
    protected void dialog(final String phone) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否要给乘客拨打电话  ？");
        builder.setTitle("是否要拨打电话");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ACTION_CALL dials directly and needs CALL_PHONE. Without that runtime grant no
                // call is placed and no permission is requested.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                //检查是否获得了权限（Android6.0运行时权限）
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.CALL_PHONE)
                        == PackageManager.PERMISSION_GRANTED) {
                    //已经获得权限，继续拨打电话
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
