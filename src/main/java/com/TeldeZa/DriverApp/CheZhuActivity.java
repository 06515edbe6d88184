/*
 * Handles the first step of personal identity verification: the driver enters a name and an ID
 * card number, which are checked locally and then posted to the server. On success the same values
 * go in a Bundle under "name" and "IDcard" to JiaShiYuanActivity. The view click handler sends the
 * clear icon to emptying the ID field and the next button to the no-argument onClick, which does
 * the checks and the request.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.StringUtil;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

/**
 * 个人实名认证的第一个界面
 */
public class CheZhuActivity extends BaseActivity implements View.OnClickListener{
    private ImageView image_close,chezhuxiangpian;
    EditText chezhuname,chezhushenhaoma;
    TextView chezhuxiayibu;
    private String chzhu_name, chezhu_shenfenhao;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chezhu);
        initView();
        initBarBack();
        setTitle("车主认证");
    }

    public void initView() {
    	chezhuname=getEditText(R.id.chezhuname);
    	chezhushenhaoma=getEditText(R.id.chezhushenhaoma);
    	chezhuxiayibu=getTextView(R.id.chezhuxiayibu);
    	chezhuxiangpian=getImageView(R.id.chezhuxiangpian);
    	chezhuxiangpian.setImageResource(R.drawable.renzheng_yi);
        image_close = getImageView(R.id.image_close);
        image_close.setOnClickListener(this);
        chezhuxiayibu.setOnClickListener(this);
    }
    /**
     * Both inputs are trimmed, so a name of only spaces counts as empty; the name is checked
     * before the ID, only the first failing check shows a toast, and nothing is sent then.
     */
    public void onClick() {
    	chzhu_name=chezhuname.getText().toString().trim();
    	chezhu_shenfenhao=chezhushenhaoma.getText().toString().trim();
    	String url_post = UrlUtils.CheZhu_Url;
    	if(StringUtil.isEmpty(chzhu_name)){
    		Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
    	}else if(!StringUtil.isIDCard(chezhu_shenfenhao)){
    		Toast.makeText(getApplicationContext(), "身份证号输入错误", Toast.LENGTH_SHORT).show();
    	}else{
    		NetUtil netUtil = new NetUtil(CheZhuActivity.this, url_post);
    		netUtil.setParams("name", chzhu_name);
    		netUtil.setParams("IDcard", chezhu_shenfenhao);
    		netUtil.postRequest("", new NetUtil.RequestStringListener() {
    			@Override
    			public void onComplete(String result) {
    				// The values stored at click time are forwarded, so edits made while the
    				// request runs are not included.
    				if (JSONUtil.isStatus(result)) {
    					Bundle bundle=new Bundle();
    					bundle.putString("name", chzhu_name);
    		    		bundle.putString("IDcard", chezhu_shenfenhao);
    		    		openActivity(JiaShiYuanActivity.class, bundle);	
    				} else {
    					// A failure with a null or empty message shows nothing.
    					if (JSONUtil.getMessage(result) != null
    							&& !JSONUtil.getMessage(result).equals("")) {
    						DialogUtil.getInstance().showToast(getApplicationContext(),
    								JSONUtil.getMessage(result));
    					}
    				}
    			}
    		});
    	}
    	
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the ID number field is cleared; the name stays.
		case R.id.image_close:
			chezhushenhaoma.setText("");
			break;
		case R.id.chezhuxiayibu:
			onClick();
			break;

		default:
			break;
		}
		
	}
}
