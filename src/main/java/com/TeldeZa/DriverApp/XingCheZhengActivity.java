/*
 * Handles the vehicle licence step: the driver enters a plate number and an owner name, which are
 * checked locally and then posted with the login token. A successful status from JSONUtil opens
 * CheLiangActivity; otherwise the server's message is toasted. onCreate publishes the latest
 * created instance in a static field.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.StringUtil;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

/**
 * 行驶证认证：车牌号和车主姓名检查后提交，再进入车辆信息 CheLiangActivity。
 */
public class XingCheZhengActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and not cleared here, so it holds the most recently created instance.
     */
    public static XingCheZhengActivity activity;

    EditText chepaihao, chezhuxingming;
    TextView tv_stype, tv_title;
    TextView chezhuxiayibu;
    /**
     * Holds the plate after trimming and uppercasing, exactly as checked and sent.
     */
    private String chepai;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xingchezheng);
        activity = this;
        initView();
        initBarBack();
        setTitle("行驶证信息");
    }

    public void initView() {
        tv_stype = getTextView(R.id.tv_stype);
        tv_title = getTextView(R.id.tv_title);
        tv_title.setText("行驶证信息完善");
        tv_stype.setText("请填写与行驶证一致的车辆信息");
        chepaihao = getEditText(R.id.chepaihao);
        chezhuxingming = getEditText(R.id.chezhuxingming);
        chezhuxiayibu = getTextView(R.id.chezhuxiayibu);
        chezhuxiayibu.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chezhuxiayibu:
                // Uppercasing first lets lowercase letters pass the [A-Z] rule; for example,
                // 京a12345 becomes 京A12345.
                chepai = chepaihao.getText().toString().trim().toUpperCase();
                if (!isCarNum(chepai)) {
                    showToast("车牌号格式错误");
                } else if (StringUtil.isEmpty(getString(chezhuxingming))) {
                    showToast("车主姓名不能为空");
                } else {
                    NetUtil netUtil = new NetUtil(this, UrlUtils.XingCheZheng_Url);
                    netUtil.setParams("carNum", chepai);
                    netUtil.setParams("name", getString(chezhuxingming));
                    // An empty progress message means no dialog is shown while the request is in
                    // flight.
                    netUtil.postRequest("", new NetUtil.RequestStringListener() {
                        @Override
                        public void onComplete(String result) {
                            // JSONUtil decides success from the answer; on failure its message
                            // text is toasted.
                            if (JSONUtil.isStatus(result)) {
                                openActivity(CheLiangActivity.class);
                            } else {
                                showToast(JSONUtil.getMessage(result));
                            }
                        }
                    });
                }
                break;
        }
    }

    // 车牌号：省份简称 + 字母 + 5到6位字母数字，如 京A12345
    private boolean isCarNum(String carNum) {
        // The first character may be any character in that CJK range, and the whole plate is 7 or
        // 8 characters long.
        return carNum.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}");
    }
}
