/*
 * Edits one common route: the form is prefilled from an optional "item" extra, each time label
 * opens a 24-hour time picker, and save checks both addresses and both times before posting them
 * to the add or the update address. startTime and endTime hold the full timestamps that are
 * submitted, while the labels show only hour and minute through showTime. On a success answer the
 * activity broadcasts "action_add_common" and closes; otherwise it shows the server's message and
 * stays open for another try.
 */
package com.TeldeZa.DriverApp;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.TeldeZa.DriverApp.Item.GoItem;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.StringUtil;
import com.TeldeZa.DriverApp.myUtils.LoginInfo;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 添加常用路线；带 "item"（GoItem）时修改这条路线。保存成功后通知首页刷新列表并关闭。
 */
public class AddGoItem extends BaseActivity implements View.OnClickListener {

    private GoItem item;
    private EditText goitem_start_add, goitem_end_add;
    private TextView goitem_start_time, goitem_end_time, goitem_save;
    // 时间按 "yyyy-MM-dd HH:mm:ss" 提交，列表显示其中的 HH:mm
    private String startTime, endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_go_item);
        // Null when opened to add a route; that null decides the title, whether the form is
        // prefilled, which address save posts to and whether an "id" parameter is sent.
        item = (GoItem) getIntent().getSerializableExtra("item");
        initView();
        initBarBack();
        setTitle(item == null ? "添加常用路线" : "修改常用路线");
    }

    private void initView() {
        goitem_start_add = getEditText(R.id.goitem_start_add);
        goitem_end_add = getEditText(R.id.goitem_end_add);
        goitem_start_time = getTextView(R.id.goitem_start_time);
        goitem_end_time = getTextView(R.id.goitem_end_time);
        goitem_save = getTextView(R.id.goitem_save);
        if (item != null) {
            goitem_start_add.setText(item.getC_StartAdd());
            goitem_end_add.setText(item.getC_EndAdd());
            // Kept exactly as received, so an unchanged time is submitted as it came and is not
            // rebuilt from the short label.
            startTime = item.getC_StartTime();
            endTime = item.getC_EndTime();
            goitem_start_time.setText(showTime(startTime));
            goitem_end_time.setText(showTime(endTime));
        }
        goitem_start_time.setOnClickListener(this);
        goitem_end_time.setOnClickListener(this);
        goitem_save.setOnClickListener(this);
    }

    /**
     * Takes characters 11 to 15 of the timestamp, the HH:mm part; null and strings shorter than 16
     * characters come back unchanged.
     */
    private String showTime(String time) {
        return time != null && time.length() >= 16 ? time.substring(11, 16) : time;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goitem_start_time:
            case R.id.goitem_end_time:
                // Both labels share one picker path; the clicked view tells pickTime which of the
                // two fields to fill.
                pickTime((TextView) v);
                break;
            case R.id.goitem_save:
                save();
                break;
        }
    }

    private void pickTime(final TextView view) {
        // The picker always opens at 08:00 in 24-hour mode, whatever time is already chosen.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                // The chosen time is stamped with today's date so it has the submitted format;
                // hour 7 and minute 5 give the suffix " 07:05:00".
                String time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())
                        + String.format(Locale.CHINA, " %02d:%02d:00", hourOfDay, minute);
                // Compared by identity, so any view other than the start label is treated as the
                // end label.
                if (view == goitem_start_time) {
                    startTime = time;
                } else {
                    endTime = time;
                }
                view.setText(showTime(time));
            }
        }, 8, 0, true).show();
    }

    private void save() {
        // Checks run in order and stop at the first failure, so only one toast shows; getString
        // trims, so input of only spaces counts as empty.
        if (StringUtil.isEmpty(getString(goitem_start_add))) {
            showToast("请输入出发地");
        } else if (StringUtil.isEmpty(getString(goitem_end_add))) {
            showToast("请输入目的地");
        } else if (StringUtil.isEmpty(startTime) || StringUtil.isEmpty(endTime)) {
            showToast("请选择出发和到达时间");
        } else {
            // Both addresses get the same parameter set; only the update request also carries the
            // route's id.
            NetUtil netUtil = new NetUtil(this, item == null ? UrlUtils.ADD_COMMON_CIRCUIT : UrlUtils.UPDATA_COMMON_CIRCUIT);
            netUtil.setParams("driverid", LoginInfo.getInstance(this).getUser().getID());
            if (item != null) {
                netUtil.setParams("id", item.getC_ID());
            }
            netUtil.setParams("C_StartAdd", getString(goitem_start_add));
            netUtil.setParams("C_EndAdd", getString(goitem_end_add));
            netUtil.setParams("C_StartTime", startTime);
            netUtil.setParams("C_EndTime", endTime);
            netUtil.postRequest("", new NetUtil.RequestStringListener() {
                @Override
                public void onComplete(String result) {
                    // Any non-success answer leaves the form as it is, so the driver can correct
                    // it and save again.
                    if (JSONUtil.isStatus(result)) {
                        // 首页（GoItemViewFragment）收到后重新加载路线
                        sendBroadcast(new Intent("action_add_common"));
                        finish();
                    } else {
                        showToast(JSONUtil.getMessage(result));
                    }
                }
            });
        }
    }
}
