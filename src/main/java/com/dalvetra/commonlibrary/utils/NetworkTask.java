/*
 * Each execute starts a new thread that turns the values into a form body and posts it with
 * HttpURLConnection. The thread reads the response and posts the listener call to the main looper,
 * together with the caller's code and data. A task holds only final fields, and separate calls
 * share no state.
 */
package com.dalvetra.commonlibrary.utils;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the values as a form to the url on a background thread and answers the listener on the
 * main thread. Values are sent as given: callers encode those that need it. A failed request is
 * answered too, with an empty body.
 */
public class NetworkTask {
    private final String mUrl;
    private final ContentValues mValues;
    private final INetworkTask mListener;
    private final int mCode;
    private final String mData;

    public NetworkTask(String url, ContentValues values, INetworkTask listener, int code, String data) {
        mUrl = url;
        mValues = values;
        mListener = listener;
        mCode = code;
        mData = data;
    }

    public void execute() {
        // The Handler is bound to the main looper, not the caller's thread, so execute may be
        // called from any thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String result = "";
            try {
                StringBuilder body = new StringBuilder();
                if (mValues != null) {
                    // The body follows the ContentValues iteration order; for example, id=a and
                    // n=1 give "id=a&n=1". Null or empty values give an empty body, and a null
                    // value is appended as "null".
                    for (Map.Entry<String, Object> e : mValues.valueSet()) {
                        if (body.length() > 0) body.append('&');
                        body.append(e.getKey()).append('=').append(e.getValue());
                    }
                }
                HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                // Both timeouts are 10 seconds; a timeout throws, and result stays "".
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                int status = conn.getResponseCode();
                // A status of 400 or above reads the error stream, so an error page's body reaches
                // the listener. A null stream leaves the result "".
                try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    if (in != null) in.transferTo(buf);
                    result = buf.toString(StandardCharsets.UTF_8.name());
                }
            } catch (Exception e) {
                // Every failure is only logged, and the listener is still called below with "".
                CUtils.LOGE("NetworkTask", mUrl + " : " + e);
            }
            // The result is copied into a final local so the posted lambda can capture it.
            final String answer = result;
            main.post(() -> mListener.OnNetworkResult(answer, mCode, mData));
        }).start();
    }
}
