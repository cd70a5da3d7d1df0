/*
 * Base for response handlers: OkHttp's callback thread calls deliverResponse or postFailure, which
 * run parseResponse on that thread and then post onSuccess or onFailure to the main looper through
 * the shared mainHandler. Subclasses supply the parsing and both outcome handlers.
 */
package app.net.request;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Response;

import java.io.IOException;

/**
 * des:网络响应回调
 */

public abstract class ResultCallback<T> {

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    //上传回调
    public void onProgress(float progress,long total) {}

    //请求失败回调
    public void postFailure(final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(call, e);
            }
        });
    }

    //请求成功回调
    public void deliverResponse(final Call call, final Response response) {
        final T t;
        try {
            t = parseResponse(call, response);
        } catch (RuntimeException e) {
            postFailure(call, e);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(t);
            }
        });
    }

    //请求解析
    public abstract T parseResponse(Call call, Response response);
    //请求成功
    public abstract void onSuccess(T t);
    //请求失败
    public abstract void onFailure(Call call, Exception e);

    public static abstract class TextCallback extends ResultCallback<String> {
        @Override
        public String parseResponse(Call call, Response response) {
            String str = "";
            try {
                str = response.body().string();
            } catch (IOException e) {
                // Wrapping the IOException lets deliverResponse catch it and route it to
                // onFailure.
                throw new RuntimeException("failure", e);
            }
            return str;
        }
    }

}
