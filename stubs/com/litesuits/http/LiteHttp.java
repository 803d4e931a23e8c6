// Stand-in for the lite-http library: sends a request over HttpURLConnection off the main thread and calls its listener on the main thread.
package com.litesuits.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Runs each request on its own daemon thread and always sends it as a UTF-8 form POST, with a 10 s
 * connect and 20 s read timeout, no retry and no cache. The body is built by reflection from the
 * non-null instance fields of the parameter bean. A 200 answer is parsed with Gson into the
 * request's result type. Any other code, a body that parses to null, or an exception becomes an
 * HttpException. On the main looper the listener then gets onSuccess or onFailure, followed by
 * onEnd.
 */
public class LiteHttp {

    private final Gson gson = new Gson();

    public <T> void executeAsync(final JsonAbsRequest<T> request) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Response<T> response = execute(request);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(request, response);
                    }
                });
            }
        }, "lite-http");
        thread.setDaemon(true);
        thread.start();
    }

    private <T> Response<T> execute(JsonAbsRequest<T> request) {
        String url = request.getUri();
        int code = -1;
        String raw = null;
        try {
            byte[] body = formBody(request.getParamModel()).getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            code = conn.getResponseCode();
            InputStream in = code == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            raw = in == null ? null : readAll(in);
            conn.disconnect();
            if (code != HttpURLConnection.HTTP_OK) {
                return new Response<>(url, code, raw, null, new HttpException("HTTP " + code, null));
            }
            T result = gson.fromJson(raw, request.getResultType());
            if (result == null) {
                return new Response<>(url, code, raw, null, new HttpException("empty answer", null));
            }
            return new Response<>(url, code, raw, result, null);
        } catch (Exception e) {
            return new Response<>(url, code, raw, null, new HttpException(e.toString(), e));
        }
    }

    private <T> void deliver(JsonAbsRequest<T> request, Response<T> response) {
        HttpListener<T> listener = request.getHttpListener();
        if (listener == null) {
            return;
        }
        T result = response.getResult();
        if (result != null) {
            listener.onSuccess(result, response);
        } else {
            listener.onFailure(response.getException(), response);
        }
        listener.onEnd(response);
    }

    /**
     * Every non-static, non-null field of the bean and its superclasses, as name=value&...
     */
    private static String formBody(HttpParamModel model) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Class<?> c = model == null ? null : model.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(model);
                if (value != null) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bytes.write(buf, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
