/*
 * Sets up the driver-circle screen with a title-less window and looks up its list and its back and
 * edit images; no adapter or click listener is attached here.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

/**
 * 司机圈子
 */
public class CircleFriendsActivity extends  BaseActivity{
    private ListView act_crifris_lv;
    private ImageView image_back,image_edit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_circle_friends);
        initView();
    }
    private void initView() {
        act_crifris_lv=getListView(R.id.act_crifris_lv);
        image_back=getImageView(R.id.image_back);
        image_edit=getImageView(R.id.image_edit);
    }
}
