/*
 * Shows the fare settlement result. The amount comes from the meny extra and is shown with a yuan
 * suffix. When the isPay extra is false or absent, a cross image and a payment-failed text are
 * shown. The text_off view closes both this screen and the vehicle-licence screen.
 */
package com.TeldeZa.DriverApp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.TeldeZa.DriverApp.Item.MsgItem;
import com.TeldeZa.DriverApp.Item.MyTripItem;

public class PaymentCompletedActivity extends BaseActivity {

    private ImageView image;
    private TextView text,textView2;
    private boolean isPay;
    private String meny;
    private boolean online;
    private MyTripItem myTripItem;
    private MsgItem msgItem;
    private TextView tv_off;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_completed);

        msgItem = (MsgItem) getIntent().getSerializableExtra("msgItem");
        myTripItem = (MyTripItem) getIntent().getSerializableExtra("myTripItem");

        // Defaults to false, so a launch without isPay shows the failure state.
        isPay = getIntent().getBooleanExtra("isPay", false);
        meny = getIntent().getStringExtra("meny");
        online = getIntent().getBooleanExtra("online",false);


        initView();
        initBarBack();
        setTitle("车费结算");
        setWindowTranslucentFlags();
    }

    private void initView() {
        image = getImageView(R.id.image);
        text = getTextView(R.id.text);
        textView2 = getTextView(R.id.textView2);
        // A missing meny extra yields the text null followed by the suffix, since Java string
        // concatenation prints a null reference as null.
        textView2.setText(meny + "元");

        if (!isPay) {
            image.setBackgroundResource(R.drawable.tips_cuo);
            text.setText("支付失败");

        }

            // Registered whatever the payment outcome.
            tv_off = getTextView(R.id.text_off);
            tv_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The vehicle-licence screen may no longer exist; any exception is swallowed so this
                    // screen still closes.
                    try {
                        XingCheZhengActivity.activity.finish();
                    } catch (Exception ex) {
                    }

                    finish();

                }
            });

    }
}
