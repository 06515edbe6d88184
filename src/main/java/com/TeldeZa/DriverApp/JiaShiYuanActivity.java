/*
 * Collects a driver's name, licence number and licence photo, then submits the number with an
 * uploaded photo URL before opening XingCheZhengActivity. Tapping the photo view offers camera or
 * gallery. onActivityResult saves the picture as a JPEG under SDPATH, uploads it with OkHttpUtils
 * and previews a 640-wide copy. The upload reply's Url is kept in image_url, which the submit
 * click reads, so submitting works only after an upload reply has arrived with a true status.
 * Submit checks, in order, a non-empty name, an isIDCard-valid number and a set image_url, then
 * posts driverCode and DriverCodeURL; the name is checked but not sent.
 */
package com.TeldeZa.DriverApp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.TeldeZa.DriverApp.Util.JSONUtil;
import com.TeldeZa.DriverApp.Util.LogUtil;
import com.TeldeZa.DriverApp.Util.NetUtil;
import com.TeldeZa.DriverApp.Util.StringUtil;
import com.TeldeZa.DriverApp.myUtils.UrlUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class JiaShiYuanActivity extends BaseActivity implements View.OnClickListener{

    EditText jiashiname, jiashizhenghaoma;
    TextView tv_stype,tv_title;
    TextView chezhuxiayibu;
    ImageView chezhuxiangpian, jiashizhaopian;
    /**
     * Set from the trimmed number field at each submit click, just before it is validated and
     * sent.
     */
    private String jiashi_haoma;
    /**
     * Stays null until an upload reply with a true status carries a Url; a later failed upload
     * keeps the earlier value.
     */
    private String image_url;
    private String name,IDcard;
    //相机照片保存目录
    public static String SDPATH = Environment.getExternalStorageDirectory() + "/Photo_dev1/";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiashiyuan);
        // Either extra may be absent; initView prefills a field only for a non-null value.
        name = getIntent().getStringExtra("name");
        IDcard = getIntent().getStringExtra("IDcard");
        initView();
        initBarBack();
        setTitle("驾驶员信息");

    }

    public void initView() {
        jiashiname = getEditText(R.id.jiashiname);
        tv_stype = getTextView(R.id.tv_stype);
        tv_title = getTextView(R.id.tv_title);
        tv_title.setText("驾驶员信息完善");
        tv_stype.setText("为保障出行安全，请务必填写本人信息");
        jiashizhenghaoma = getEditText(R.id.jiashizhenghaoma);
        if (name != null)
            jiashiname.setText(name);
        if (IDcard != null)
            jiashizhenghaoma.setText(IDcard);
        jiashizhaopian = getImageView(R.id.jiashizhaopian);
        chezhuxiayibu = getTextView(R.id.chezhuxiayibu);
        chezhuxiangpian = getImageView(R.id.chezhuxiangpian);
        // This image view only shows a fixed drawable; only the licence photo view and the submit
        // text take clicks.
        chezhuxiangpian.setImageResource(R.drawable.renzheng_er);
        chezhuxiayibu.setOnClickListener(this);
        jiashizhaopian.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chezhuxiayibu:
                jiashi_haoma = jiashizhenghaoma.getText().toString().trim();
                // The first failing check shows its message and stops, so the request is sent only
                // when all three checks pass.
                if (StringUtil.isEmpty(getString(jiashiname)))
                    showToast("姓名不能为空");
                else if (!StringUtil.isIDCard(jiashi_haoma)) {
                    Toast.makeText(getApplicationContext(), "驾驶证号格式错误", Toast.LENGTH_SHORT).show();
                } else if (image_url == null) {
                    showToast("请上传驾驶证照片");
                } else {
                    String url_post = UrlUtils.JiaShiYuan_Url;
                    NetUtil netUtil = new NetUtil(this, url_post);
                    netUtil.setParams("driverCode", jiashi_haoma);
                    netUtil.setParams("DriverCodeURL", image_url);
                    netUtil.postRequest("", new NetUtil.RequestStringListener() {
                        @Override
                        public void onComplete(String result) {
                            // JSONUtil decides success from the reply; on failure the server's
                            // message is shown and no screen is opened.
                            if (JSONUtil.isStatus(result)) {
                                openActivity(XingCheZhengActivity.class);
                            } else {
                                showToast(JSONUtil.getMessage(result));
                            }
                        }
                    });

                }

                break;
            case R.id.jiashizhaopian:
                // The item index is what the listener receives as which: 0 starts the camera, 1
                // the gallery.
                String[] items = {"相机", "从相册中选择"};
                AlertDialog.Builder builder = new AlertDialog.Builder(JiaShiYuanActivity.this);
                builder.setTitle("选择你得到照片的方式");
                // Item 1 is shown checked; each tap on a row runs the listener at once, so one tap
                // both chooses and closes the dialog.
                builder.setSingleChoiceItems(items, 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            dialog.dismiss();
                            Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");
                            // Request codes 100 and 101 are the cases onActivityResult switches
                            // on.
                            startActivityForResult(camera, 100);

                        } else if (which == 1) {
                            dialog.dismiss();
                            Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(picture, 101);
                        }
                    }
                });
                AlertDialog dialog = builder.show();
                dialog.setCanceledOnTouchOutside(true);
                break;


        }
    }

    /**
     * Writes bm as a JPEG at quality 90 to SDPATH/picName.JPEG, creating the folder and replacing
     * any file with that name. Returns false when the file could not be written.
     */
    public boolean saveBitmap(Bitmap bm, String picName) {
        try {
            File dirFile = new File(SDPATH);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The name plus the .JPEG suffix must match the path onActivityResult rebuilds to
            // upload and preview the file.
            File f = new File(SDPATH, picName + ".JPEG");
            if (f.exists()) {
                f.delete();
            }

            FileOutputStream out = new FileOutputStream(f);
            // compress reports whether the JPEG was written; a failed flush or close goes to the
            // IOException branch and gives false.
            boolean saved = bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return saved;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one returning no Intent, is ignored, leaving the photo and
        // image_url as they were.
        if (resultCode == RESULT_OK && data != null) { //当成功获取图片的路径后
            switch (requestCode) {
                case 100:
                    // With no output Uri in the camera Intent, the photo comes back as a bitmap in
                    // the data extra; the gallery case reuses this key.
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    // The current milliseconds become the file name, so each photo gets its own
                    // file and saveBitmap replaces only a file with the same name.
                    long time = System.currentTimeMillis();
                    if (!saveBitmap(bitmap, ""+time)) {
                        showToast("照片保存失败");
                        break;
                    }
                    //  上传照片
                    String url_post = UrlUtils.Url + "SeaveImageForAndroid";
                    File f = new File(SDPATH, time + ".JPEG");
                    Log.e("jiaShiYuan",f.toString());
                    // The upload runs asynchronously; the preview below is set without waiting, so
                    // the picture can show before image_url is filled.
                    OkHttpUtils.postFile().url(url_post).file(f).build().execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.d("JiaShiYuanActivity","请求失败"+e.toString());
                            showToast("照片上传失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("WelcomeActivity","请求成功"+response);
                            // getToken runs on every reply, before the status check.
                            JSONUtil.getToken(response);
                            if(JSONUtil.isStatus(response)){
                                JSONObject json = null;
                                try {
                                    json = new JSONObject(response);
                                    // A JSONException, such as a missing Url field, leaves
                                    // image_url unchanged.
                                    image_url = json.getString("Url");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                    LogUtil.showLog(SDPATH + time + ".JPEG");
                    // The preview is decoded from the saved file rather than the returned bitmap,
                    // then scaled to 640 pixels wide.
                    Bitmap take = resizeBitmap(getBitmapForFile(SDPATH + time + ".JPEG"), 640);
                    jiashizhaopian.setImageBitmap(take);
                    break;
                // A gallery pick that decodes goes on as a camera photo: saved, uploaded and
                // previewed.
                case 101:
                    Uri selectedImage = data.getData(); //获取系统返回的照片的Uri
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                    // Only the first row is read; its DATA column holds the file path that
                    // getBitmapForFile decodes.
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String picturePath = c.getString(columnIndex);  //获取照片路径
                    Bitmap bitmap2 = resizeBitmap(getBitmapForFile(picturePath), 640);
                    jiashizhaopian.setImageBitmap(bitmap2);
                    c.close();
                    if (bitmap2 != null) {
                        // The re-entry saves the 640-wide bitmap as a new JPEG, uploads it and
                        // replaces this preview with one decoded from that file.
                        onActivityResult(100, RESULT_OK, new Intent().putExtra("data", bitmap2));
                    }
                    break;
            }

        }
    }

	//图片缩放比例
    public static Bitmap resizeBitmap(Bitmap bitmap, int newWidth) {
        // Scales to newWidth while keeping the height/width ratio. For example, 1280x960 with
        // newWidth 640 gives a ratio of 0.75, a height of 480 and both factors 0.5. The input
        // bitmap is recycled, so callers must not reuse it, unless it is returned as the result
        // (an immutable bitmap already newWidth wide). A bitmap that could not be decoded gives
        // null.
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float temp = (float) height / width;//得到高宽比
        // The cast truncates: a 1000x333 image at width 640 gives 0.333 times 640, which is
        // 213.12, so 213.
        int newHeight = (int) (newWidth * temp);

        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                height, matrix, true);
        if (resizedBitmap != bitmap) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }
    //根据路径获得图片，返回bitmap用于显示
    public static Bitmap getBitmapForFile(String filePath) {
        // decodeFile gives null for a missing or undecodable file, and resizeBitmap passes that
        // null on.
        return BitmapFactory.decodeFile(filePath);
    }


}
