/*
 * Lets the driver pick a vehicle type and a vehicle nature from two groups of image buttons and
 * then submits both. Each group acts like a radio group: a tap resets the three images of that
 * group to their unselected drawables, marks the tapped one and stores its code in carType or
 * nature. The screen starts with five seats and ride-hailing selected. A successful reply saves
 * the "onclick_next" flag, opens HomeActivity and calls the application's exit; a failed reply
 * toasts the server message when there is one.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Util.DialogUtil;
import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.SpUtil;
import com.TeldeZa.DriverApp.application.MyApp;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;

//车辆信息
public class CheLiangActivity extends BaseActivity implements View.OnClickListener{
  private ImageView cheliangban,cheliangchu,cheliangwang,cheliangqizuo,cheliangwuzuo,cheliangdaba;
  private TextView tv_next,tv_stype,tv_title;
  private LinearLayout linear;
  private int nature;//车辆性质(1出租 2网约 3班线)
  private int carType;//车型(1五座 2七座 3大巴)
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_cheliang);
      initView();
      initBarBack();
      setTitle("车辆信息");
  }
  private void initView() {
      linear=getLinearLayout(R.id.linear);
      // The linear container is hidden on this screen.
      linear.setVisibility(View.GONE);
      tv_next=getTextView(R.id.tv_next);
      tv_stype=getTextView(R.id.tv_stype);
      tv_title=getTextView(R.id.tv_title);
      tv_title.setText("车辆信息完善");
      tv_stype.setText("请选择您的车型以及车辆性质");
      cheliangban=getImageView(R.id.cheliangban);
      cheliangchu=getImageView(R.id.cheliangchu);
      cheliangwang=getImageView(R.id.cheliangwang);
      cheliangqizuo=getImageView(R.id.cheliangqizuo);
      cheliangwuzuo=getImageView(R.id.cheliangwuzuo);
      cheliangdaba=getImageView(R.id.cheliangdaba);
      cheliangwuzuo.setImageResource(R.drawable.car_wuzuo_x);
      cheliangwang.setImageResource(R.drawable.x_wangyue);
      // These defaults match the two images highlighted just above; changing one without the other
      // would show a choice different from the one submitted.
      nature=2;carType=1;
      cheliangban.setOnClickListener(this);
      cheliangchu.setOnClickListener(this);
      cheliangdaba.setOnClickListener(this);
      cheliangqizuo.setOnClickListener(this);
      cheliangwang.setOnClickListener(this);
      cheliangwuzuo.setOnClickListener(this);
      tv_next.setOnClickListener(this);
  }
  @Override
  public void onClick(View v) {
      switch (v.getId()) {
      case R.id.cheliangwuzuo://五座
          // The reset has to come before the selected drawable is set, otherwise it would
          // overwrite the highlight.
          initDataType();
          carType=1;
          cheliangwuzuo.setImageResource(R.drawable.car_wuzuo_x);
          break;
      case R.id.cheliangqizuo://七座
          initDataType();
          carType=2;
          cheliangqizuo.setImageResource(R.drawable.car_qizuo_down);
          break;
      case R.id.cheliangdaba://大巴
          initDataType();
          carType=3;
          cheliangdaba.setImageResource(R.drawable.car_daba_down);
          break;
      case R.id.cheliangwang://网约
          // Nature taps reset only the nature images, so the chosen car type stays highlighted.
          initDataNature();
          cheliangwang.setImageResource(R.drawable.x_wangyue);
          nature=2;
          break;
      case R.id.cheliangchu://出租
          initDataNature();
          cheliangchu.setImageResource(R.drawable.x_taxi);
          nature=1;
          break;
      case R.id.cheliangban://班线
          initDataNature();
          cheliangban.setImageResource(R.drawable.x_banxian);
          nature=3;
          break;
      case R.id.tv_next://下一步
          String url_post = UrlUtils.SELECTCARTYPE;
          NetUtil netUtil = new NetUtil(CheLiangActivity.this, url_post);
          // The current selections are sent as they stand; tapping seven seats and then taxi, for
          // example, posts carType=2 and nature=1.
          netUtil.setParams("carType", carType);
          netUtil.setParams("nature", nature);
          netUtil.postRequest("", new NetUtil.RequestStringListener() {
              @Override
              public void onComplete(String result) {
                  if (JSONUtil.isStatus(result)) {
                      SpUtil.getInstance().savaBoolean("onclick_next", true);
                      openActivity(HomeActivity.class);
                      MyApp.getApplication().exit();
                  } else {
                      // A null or empty message leaves the failure without any toast.
                      if (JSONUtil.getMessage(result) != null
                              && !JSONUtil.getMessage(result).equals("")) {
                          DialogUtil.getInstance().showToast(getApplicationContext(),
                                  JSONUtil.getMessage(result));
                      }
                  }
              }
          });  
          break;
      }
  }
  /**
   * Resets only the three car-type images; the nature images are reset separately by
   * initDataNature.
   */
  public void initDataType(){
      cheliangwuzuo.setImageResource(R.drawable.car_wuzuo);
      cheliangqizuo.setImageResource(R.drawable.car_qizuo);
      cheliangdaba.setImageResource(R.drawable.car_daba);
  }
  public void initDataNature(){
      cheliangwang.setImageResource(R.drawable.x_wangyue_s);
      cheliangchu.setImageResource(R.drawable.x_taxi_s);
      cheliangban.setImageResource(R.drawable.x_banxian_s);
  }
}
