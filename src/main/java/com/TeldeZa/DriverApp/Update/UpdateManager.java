/*
 * Runs an app update: checkUpdate asks the user, download streams the package on a background
 * thread into app storage while posting progress to the main thread, and install hands the file to
 * the system installer. A failed download shows a toast and calls checkUpdate again with the same
 * force flag, so a forced update loops until a download succeeds. Declining on the welcome screen
 * broadcasts ACTION_CLEAN_UPDATA so that screen can carry on.
 */
package com.TeldeZa.DriverApp.Update;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.TeldeZa.DriverApp.App.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：询问后下载安装包（显示进度），交给系统安装。
 * tag 为 "welcome"（欢迎页）时，不更新会发出 action_clean_updata，欢迎页接着登录。
 */
public class UpdateManager {

    private final Context context;
    private final String downloadUrl;
    private final String name;
    private final String tag;
    /**
     * Bound to the main looper, so the download thread changes dialogs only through posts to it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public UpdateManager(Context context, String downloadUrl, String name, String tag) {
        this.context = context;
        this.downloadUrl = downloadUrl;
        this.name = name;
        this.tag = tag;
    }

    /**
     * @param force 强制更新：对话框不能取消，也没有"以后再说"
     */
    public void checkUpdate(final boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("版本更新");
        builder.setMessage(force ? "发现新版本，请更新后使用" : "发现新版本，是否更新？");
        // When forced, back and outside touches cannot close the dialog, leaving the positive
        // button as the only way out.
        builder.setCancelable(!force);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                download(force);
            }
        });
        if (!force) {
            builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // cancel rather than dismiss, so the OnCancelListener below also runs for this
                    // button.
                    dialog.cancel();
                }
            });
            // Back presses cancel too and reach the same listener, so either way of declining
            // sends the broadcast.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if ("welcome".equals(tag)) {
                        context.sendBroadcast(new Intent(Constant.ACTION_CLEAN_UPDATA));
                    }
                }
            });
        }
        builder.show();
    }

    private void download(final boolean force) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("正在下载");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        // The download thread has no way to stop, so the dialog stays until it finishes or fails.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // 7.0 起经 FileProvider 交给安装器，放在应用的 files 目录；之前安装器要能直接读到文件，放外部存储
        File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? context.getFilesDir() : context.getExternalFilesDir(null);
        // Same file name each time, so a new download overwrites the earlier file.
        final File apk = new File(dir, name + ".apk");

        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
                    // -1 when the server sends no length; progress then stays at 0 until the
                    // download ends.
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(apk);
                    byte[] buf = new byte[8192];
                    int count = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        count += n;
                        if (length > 0) {
                            // Multiplied as long so count * 100 cannot overflow int on large
                            // files; 3,000,000 bytes of 12,000,000 give 25.
                            final int progress = (int) (count * 100L / length);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.setProgress(progress);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    // Reached only after every byte is written and the streams are closed; any
                    // exception leaves ok false.
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the inner Runnable can capture it.
                final boolean done = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (done) {
                            install(apk);
                        } else {
                            // 下载失败：再问一次，可重试（非强制时也可以不更新）
                            Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                            checkUpdate(force);
                        }
                    }
                });
            }
        }).start();
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the FileProvider declared for the app; the grant flag lets
            // the installer read the content URI.
            uri = FileProvider.getUriForFile(context, "com.TeldeZa.DriverApp.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        // This MIME type is the Android package type, which the system hands to its package
        // installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // context need not be an activity, so the new-task flag is added before starting.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
