/*
 * Sends one form POST per postRequest call through a shared OkHttp client and routes the outcome
 * back to the UI thread. Callers build a NetUtil with an Activity and URL, add fields with
 * setParams, optionally set an OnNetFailListener, and then call postRequest. The params map lives
 * as long as the object, so a second postRequest resends every field set so far. OkHttp's enqueue
 * callbacks run on a worker thread, so each outcome is posted through mainHandler before the
 * dialog or any listener is touched. Every failure path goes through fail, which prefers the
 * listener and otherwise shows a toast.
 */
package com.TeldeZa.DriverApp.Util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.TeldeZa.DriverApp.App.Constant;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One POST request: the params go as a form (UTF-8), together with the login token saved under
 * "toke" as the field "token". The answer text reaches RequestStringListener on the main thread.
 * A String[] value is sent as one field per element under the same name.
 */
public class NetUtil {

    /**
     * Shared by every NetUtil, so OkHttp's connection pool and dispatcher threads serve all
     * requests; hitting these limits reaches onFailure as a SocketTimeoutException.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper so results coming from OkHttp worker threads can safely touch
     * dialogs, toasts and listeners.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Used for the connectivity check, toasts, the broadcast, the progress dialog and the
     * isFinishing guard.
     */
    private Activity activity;
    private String url;
    // Setting a name again replaces its value (BaseListFragment sets pageindex on every page).
    private Map<String, Object> params = new LinkedHashMap<String, Object>();
    /**
     * Optional; while it is null, failures fall back to toasts and cancelling the dialog reports
     * nothing.
     */
    private OnNetFailListener onNetFailListener;

    public NetUtil(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    public void setParams(String key, Object value) {
        params.put(key, value);
    }

    public void setOnNetFailListener(OnNetFailListener onNetFailListener) {
        this.onNetFailListener = onNetFailListener;
    }

    /**
     * A non-empty progressMsg shows a progress dialog until the answer comes; backing out of it
     * cancels the request (OnNetFailListener.cancel). With no network nothing is sent: a toast and
     * the no_internet broadcast.
     */
    public void postRequest(String progressMsg, final RequestStringListener listener) {
        // Checked before anything is built, so with no network neither listener is called.
        if (!isNetworkConnect(activity)) {
            DialogUtil.getInstance().showToast(activity, "网络不可用，请检查网络设置");
            activity.sendBroadcast(new Intent(Constant.ACTION_NO_INTERNET));
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        // LinkedHashMap iteration sends fields in the order their names were first set. Null
        // values are skipped, and a String[] such as {"a","b"} under "ids" becomes ids=a&ids=b.
        for (Map.Entry<String, Object> e : params.entrySet()) {
            Object value = e.getValue();
            if (value instanceof String[]) {
                for (String s : (String[]) value) {
                    form.add(e.getKey(), s);
                }
            } else if (value != null) {
                form.add(e.getKey(), String.valueOf(value));
            }
        }
        // Added after all params, so the token is always the last field of the form.
        form.add("token", SpUtil.getInstance().getString(Constant.TOKE));
        // The call is created before the dialog so that the dialog's cancel listener can cancel
        // this exact call.
        final Call call = client.newCall(new Request.Builder().url(url).post(form.build()).build());

        final ProgressDialog dialog;
        // Null or "" shows no dialog, so the request then cannot be cancelled from the UI.
        if (progressMsg != null && progressMsg.length() > 0) {
            // The dialog is indeterminate and cancelable, so back or an outside touch fires
            // onCancel.
            dialog = ProgressDialog.show(activity, null, progressMsg, true, true,
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface d) {
                            // Cancelling makes OkHttp report onFailure with isCanceled true, which
                            // is ignored below; OnNetFailListener.cancel is therefore the only
                            // notice of a backed-out request.
                            call.cancel();
                            if (onNetFailListener != null) {
                                onNetFailListener.cancel();
                            }
                        }
                    });
        } else {
            dialog = null;
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, final IOException e) {
                // Cancelled calls stop here because the cancel listener has already dismissed the
                // dialog and notified the caller.
                if (c.isCanceled()) {
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(dialog);
                        // Only a SocketTimeoutException counts as a timeout; every other
                        // IOException, such as an unknown host, goes to onError.
                        fail(e instanceof SocketTimeoutException);
                    }
                });
            }

            @Override
            public void onResponse(Call c, Response response) {
                String text = null;
                try {
                    // A non-2xx status leaves text null, and so does an IOException while reading
                    // the body; both end in fail(false).
                    if (response.isSuccessful()) {
                        text = response.body().string();
                    }
                } catch (IOException e) {
                    text = null;
                } finally {
                    // Closing in finally releases the connection whether or not the body was read.
                    response.close();
                }
                // Copied into a final local so the Runnable posted to the main thread can capture
                // it.
                final String result = text;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss(dialog);
                        // A null listener means a successful body is dropped after the dialog is
                        // dismissed.
                        if (result == null) {
                            fail(false);
                        } else if (listener != null) {
                            listener.onComplete(result);
                        }
                    }
                });
            }
        });
    }

    private void dismiss(ProgressDialog dialog) {
        // isShowing is false once the user has cancelled the dialog, and a finishing activity's
        // window may already be going away, so dismiss is skipped in both cases.
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    // The listener (BaseListFragment's) shows its own toast; without one the toast is shown here.
    private void fail(boolean timeOut) {
        // timeOut selects between the two listener callbacks, or between the two toast texts when
        // no listener is set.
        if (onNetFailListener != null) {
            if (timeOut) {
                onNetFailListener.onTimeOut();
            } else {
                onNetFailListener.onError();
            }
        } else {
            DialogUtil.getInstance().showToast(activity, timeOut ? "网络链接超时" : "网络连接错误");
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which counts as not connected.
     */
    public static boolean isNetworkConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public interface RequestStringListener {
        void onComplete(String result);
    }

    /**
     * cancel is called only when a progress dialog is cancelled, so requests sent without a
     * progress message never trigger it.
     */
    public interface OnNetFailListener {
        void onTimeOut();

        void onError();

        void cancel();
    }
}
