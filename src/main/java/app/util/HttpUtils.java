/*
 * Sends asynchronous GET requests with OkHttp and hands the response text to a TextCallback on the
 * Android main thread. Each call builds its own client. postJson adds a network interceptor that
 * rewrites caching headers and attaches the shared disk cache. postSystemConfig uses a plain
 * client with a longer connect timeout. Both methods read the body on OkHttp's background thread
 * and treat a blank or "404" body or a non-2xx status as failure. They post the outcome through
 * the shared main-thread Handler. The cache, the interceptor and the Handler are static and are
 * set up once when the class loads.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import com.evdevo.tvhome.config.App;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * okhttp工具类
 */
public class HttpUtils {
    //获取到主线程的handler
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Both request methods post every callback Runnable through this Handler, so TextCallback
     * methods run on the UI thread rather than on OkHttp's dispatcher thread.
     */
    public static Handler getMainHandler() {
        return mainHandler;
    }

    //标记
    public static String httpTag = "okhttp";

    /**
     * okhttp发送异步请求
     */
    public static void postJson(final String url, final app.callback.TextCallback callback) {
        // Everything from building the client to enqueueing is inside this try. An exception here,
        // such as an IllegalArgumentException from an unparseable url, is only logged and the
        // callback is never called.
        try {
            Logger.debug(httpTag, url);
            // A fresh client is built on every call, so settings on this builder affect only this
            // request; the disk cache is shared through the static httpCache.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            //设置超时
            builder.connectTimeout(5, TimeUnit.SECONDS);
            // 从设计的角度来说，addInterceptor用于配置应用层应用层拦截器，addNetworkInterceptor用于配置网络层拦截器
            builder.addNetworkInterceptor(cacheInterceptor);
            // 设置当前请求使用的缓存
            builder.cache(httpCache);
            builder.retryOnConnectionFailure(false);//不自动进行重连操作

            final OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("Content-Type", "application/json");
            // The request goes out as a GET with no body; the Content-Type header is sent with it
            // as given.
            requestBuilder.get();
            // 设置当前请求不需要缓存
            requestBuilder.cacheControl(new CacheControl.Builder().noStore().build());
            Request request = requestBuilder.build();
            final Call mcall = client.newCall(request);
            // enqueue returns at once; exactly one of onResponse or onFailure runs later on an
            // OkHttp background thread.
            mcall.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // isSuccessful is true only for status codes 200 to 299. Any other status goes
                    // to the last branch with a fixed message, and the body is not read.
                    if (response.isSuccessful()) {
                        Logger.debugTagged("appdemo", "onResponse success");
                        // The body is read here, off the main thread, because string() performs
                        // I/O and can be consumed only once; the final local lets the posted
                        // Runnables capture it.
                        final String responseText = response.body().string();
                        // isBlank also counts the text "null" in any case and whitespace-only text
                        // as blank. A body of "null", "  " or "404" therefore reaches onFailure
                        // with that same text instead of onSuccess.
                        if (StringUtils.isBlank(responseText) || "404".equalsIgnoreCase(responseText)) {
                            getMainHandler().post(new Runnable() {
                                public void run() {
                                    Logger.debugTagged("appdemo", "onResponse onFailed by null or 404");
                                    callback.onFailure(responseText);
                                }
                            });
                        } else {
                            getMainHandler().post(new Runnable() {
                                public void run() {
                                    Logger.debugTagged("appdemo", "onResponse onSuccess");
                                    callback.onSuccess(responseText);
                                }
                            });
                        }
                    } else {
                        getMainHandler().post(new Runnable() {
                            public void run() {
                                Logger.debugTagged("appdemo", "response.isSuccessful()=error_code");
                                callback.onFailure("response.isSuccessful()=error_code");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, java.io.IOException e) {
                    e.printStackTrace();
                    Logger.debugTagged("appdemo", "Network request onFailure");
                    // On any IOException onFailure receives the fixed text "onFailure". The
                    // timeout checks below only add log lines.
                    getMainHandler().post(new Runnable() {
                        public void run() {
                            callback.onFailure("onFailure");
                        }
                    });
                    if (e instanceof SocketTimeoutException) {//判断超时异常
                        Logger.debugTagged("appdemo", "响应超时异常");
                    }
                    if (e instanceof ConnectTimeoutException) {//判断连接超时异常
                        Logger.debugTagged("appdemo", "连接超时异常");
                    }
                }
            });
        } catch (Exception e) {
            Logger.debugTagged("appdemo", "httputils exception e=" + e.getMessage());
        }
    }


    /**
     * Disk cache of 15 * 1024 * 1024 = 15,728,640 bytes in the okhttpCache folder under the app
     * cache directory. It is created when HttpUtils is first loaded, so
     * App.getApplicationInstance() must already return the application by then.
     */
    public static Cache httpCache = new Cache(new java.io.File(App.getApplicationInstance().getCacheDir(), "okhttpCache"), 15 * 1024 * 1024);

    static {
        CacheControl.Builder forceCacheBuilder = new CacheControl.Builder();
        forceCacheBuilder.onlyIfCached();
        forceCacheBuilder.maxStale(Integer.MAX_VALUE, TimeUnit.SECONDS);
        forceCacheBuilder.build();
    }

    // 创建一个缓存拦截器
    public static final Interceptor cacheInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request newRequest = chain.request();
            Response originalResponse = chain.proceed(newRequest);
            Response.Builder responseBuilder = originalResponse.newBuilder();
            //添加缓存时间
            responseBuilder.header("Cache-Control", "public, max-age=" + Integer.MAX_VALUE);
            // 移除Pragma
            responseBuilder.removeHeader("Pragma");
            return responseBuilder.build();
        }
    };

    /**
     * okhttp发送异步请求
     */
    public static void postSystemConfig(final String url, final app.callback.TextCallback callback) {
        // Same flow as postJson except for these points: an 8-second connect timeout, no cache or
        // interceptor on the client, no request cache-control, an extra log of the current time,
        // and no timeout-specific logging in onFailure.
        try {
            Logger.debug(httpTag, url);
            Logger.debug(httpTag, "SystemTime=" + System.currentTimeMillis());
            // With no cache configured on this client, every call goes to the network.
            OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
            //设置超时
            builder.connectTimeout(8, TimeUnit.SECONDS);
            builder.retryOnConnectionFailure(false);//不自动进行重连操作

            OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.get();

            Request request = requestBuilder.build();
            Call mcall = client.newCall(request);
            mcall.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        Logger.debugTagged("appdemo", "onResponse success");
                        final String responseText = response.body().string();
                        if (StringUtils.isBlank(responseText) || "404".equalsIgnoreCase(responseText)) {
                            getMainHandler().post(new Runnable() {
                                public void run() {
                                    Logger.debugTagged("appdemo", "onResponse onFailed by null or 404");
                                    callback.onFailure(responseText);
                                }
                            });
                        } else {
                            getMainHandler().post(new Runnable() {
                                public void run() {
                                    Logger.debugTagged("appdemo", "onResponse onSuccess");
                                    callback.onSuccess(responseText);
                                }
                            });
                        }
                    } else {
                        getMainHandler().post(new Runnable() {
                            public void run() {
                                Logger.debugTagged("appdemo", "response.isSuccessful()=error_code");
                                callback.onFailure("response.isSuccessful()=error_code");
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call call, java.io.IOException e) {
                    e.printStackTrace();
                    Logger.debugTagged("appdemo", "SystemConfig Network request onFailure");
                    // Whatever the IOException, the callback gets the fixed text "onFailure";
                    // timeouts are not told apart here.
                    getMainHandler().post(new Runnable() {
                        public void run() {
                            callback.onFailure("onFailure");
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logger.debugTagged("appdemo", "httputils exception e=" + e.getMessage());
        }
    }

}
