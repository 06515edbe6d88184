package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Replacement for okhttputils (com.zhy.http.okhttp), written for this app; not the library's code.
 * Only the file upload the app uses: postFile().url(u).file(f).build().execute(callback) sends f as a
 * multipart POST (form part "file") with okhttp3 and hands the answer to the callback on the main thread.
 */
public class OkHttpUtils {

	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static PostFileBuilder postFile() {
		return new PostFileBuilder();
	}

	public static class PostFileBuilder {
		private String url;
		private File file;

		public PostFileBuilder url(String url) {
			this.url = url;
			return this;
		}

		public PostFileBuilder file(File file) {
			this.file = file;
			return this;
		}

		public RequestCall build() {
			// Wraps the file as a multipart form part named "file"; okhttputils' postFile instead
			// posts the file itself as the raw body.
			RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
					.addFormDataPart("file", file.getName(),
							RequestBody.create(MediaType.get("application/octet-stream"), file))
					.build();
			return new RequestCall(new Request.Builder().url(url).post(body).build());
		}
	}

	public static class RequestCall {
		private final Request request;

		RequestCall(Request request) {
			this.request = request;
		}

		/**
		 * Unlike okhttputils, no onBefore, onAfter or progress callback is made.
		 */
		public void execute(final StringCallback callback) {
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					mainHandler.post(() -> callback.onError(call, e, 0));
				}

				@Override
				public void onResponse(Call call, Response response) {
					try {
						if (!response.isSuccessful()) {
							throw new IOException("HTTP " + response.code());
						}
						String body = response.body().string();
						mainHandler.post(() -> callback.onResponse(body, 0));
					} catch (IOException e) {
						mainHandler.post(() -> callback.onError(call, e, 0));
					} finally {
						response.close();
					}
				}
			});
		}
	}
}
