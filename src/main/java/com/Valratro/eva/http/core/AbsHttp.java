package com.Valratro.eva.http.core;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A request to the app's server: post() sends setParams' parameters as a form to server() + domain()
 * off the main thread and hands the reply, or the failure, to the OnReply listener on the main thread.
 */
public abstract class AbsHttp {
    /** The server's base address: the system property eva.server, when a run sets it. */
    public static String server() {
        return System.getProperty("eva.server", "http://203.0.113.10:80/");
    }

    public interface OnReply {
        /** ok is false when the request failed; reply is then the error. */
        void onReply(boolean ok, String reply);
    }

    private OnReply onReply;

    protected abstract ReqParam setParams(ReqParam params);

    protected abstract boolean addFile(ReqParam params);

    protected abstract String domain();

    public void setOnReply(OnReply onReply) {
        this.onReply = onReply;
    }

    public void post() {
        ReqParam params = setParams(new ReqParam());
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean ok = false;
            String reply;
            try {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    String value = e.getValue() == null ? "" : e.getValue();
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
                HttpURLConnection con = (HttpURLConnection) new URL(server() + domain()).openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = con.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = con.getInputStream()) {
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        body.write(buf, 0, n);
                    }
                }
                reply = body.toString("UTF-8");
                ok = true;
            } catch (Exception e) {
                reply = e.toString();
            }
            boolean result = ok;
            String text = reply;
            main.post(() -> {
                if (onReply != null) {
                    onReply.onReply(result, text);
                }
            });
        }).start();
    }
}
