/*
 * Builds one OkHttp request from the stored method, URL, body, file and header fields, sends it
 * asynchronously and routes the outcome to a ResultCallback. The constructors assign every field
 * and then call buildRequest. That method picks an upload body through addBody when any of file,
 * files or fileMap is set; otherwise it uses a JSON or form body, or a query string for GET.
 * Headers go on last and the result is kept in request, so fields changed after construction have
 * no effect. Single-file uploads are wrapped in ProgressRequestBody to report progress.
 */
package app.net.request;

import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * des:发起网络请求
 */

public class HttpRequest {

    public static final String JSON = "application/json; charset=utf-8";
    public static final String POST = "POST";
    public static final String PUT = "PUT";
    public static final String GET = "GET";
    public static final String DELETE = "DELETE";

    public OkHttpClient client;
    public String url;
    public String method;
    public String jsonBody;
    public Map<String, String> params;
    public Map<String, String> headers;
    public ResultCallback callback;

    /**
     * Working builder filled by buildRequest and its helpers; request holds the built result that
     * enqueue sends.
     */
    public Request.Builder requestBuilder;
    public Request request;

    //单个文件
    public File file;
    /**
     * Parsed with MediaType.parse for every file part, so one type applies to all files of a
     * request.
     */
    public String mediaType;

    //多个文件
    public List<File> files;
    public String fileFieldName;
    /**
     * Each key is the form field name for its file; fileFieldName is not used on this path.
     */
    public Map<String, File> fileMap;

    /**
     * 构建GET、POST、PUT、DELETE、FILE请求
     */
    public HttpRequest(String method, String url, String jsonBody, File file, List<File> files,
                       String fileFieldName, Map<String, File> fileMap, String mediaType, Map<String, String> params, Map<String, String> headers,
                       ResultCallback callback) {
        this.method = method;
        this.url = url;
        this.jsonBody = jsonBody;
        this.file = file;
        this.files = files;
        this.fileFieldName = fileFieldName;
        this.fileMap = fileMap;
        this.mediaType = mediaType;
        this.params = params;
        this.headers = headers;
        this.callback = callback;
        // Must run last, because it reads every field assigned above.
        buildRequest();
    }

    /**
     * 构建一般请求
     */
    public HttpRequest(String method, String url, Map<String, String> params, Map<String, String> headers,
                       ResultCallback callback) {
        // Passes null for JSON and all file arguments, so these requests always take the
        // parameter-only branch of buildRequest.
        this(method, url, null, null, null, null, null, null, params, headers, callback);
    }

    /**
     * Needs client and request from buildRequest. OkHttp calls back off the main thread, and the
     * ResultCallback methods post results to the main looper; with a null callback the outcome is
     * dropped.
     */
    public void enqueue() {
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(final Call call, final Response response) {
                if (callback != null) {
                    callback.deliverResponse(call, response);
                }
            }

            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback != null) {
                    callback.postFailure(call, e);
                }
            }
        });
    }

    public final void buildRequest() {
        client = new OkHttpClient();
        requestBuilder = new Request.Builder();
        //文件上传
        if (file != null || files != null || fileMap != null) {
            // Upload bodies are always attached with post, whatever method holds.
            addBody();
        } else { //只有参数上传
            // method must not be null here, since a String switch on null throws
            // NullPointerException. Other method names leave the builder at OkHttp's default GET
            // with no body.
            switch (method) {
                case POST:
                    requestBuilder.post(buildBody());
                    break;
                case DELETE:
                    requestBuilder.delete(buildBody());
                    break;
                case PUT:
                    requestBuilder.put(buildBody());
                    break;
                case GET:
                    // GET carries no body, so params go into url; this must run before
                    // requestBuilder.url below.
                    appendQueryParams();
                    break;
                default:
                    ;
            }
        }
        requestBuilder.url(url);
        if (headers != null) {
            addHeaders();
        }
        request = requestBuilder.build();
    }


    /**
     * A non-empty jsonBody wins and params are then ignored; otherwise params become a url-encoded
     * form, which is empty when params is null or empty.
     */
    public final RequestBody buildBody() {
        RequestBody formBody = null;
        if (!TextUtils.isEmpty(jsonBody)) {
            formBody = RequestBody.create(MediaType.parse(JSON), jsonBody);
        } else {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            if (params != null) {
                for (String key : params.keySet()) {
                    bodyBuilder.add(key, params.get(key));
                }
            }
            formBody = bodyBuilder.build();
        }
        return formBody;
    }

    /**
     * 添加请求body，此方法必须在文件上传时调用
     */
    public final void addBody() {
        // Priority is file, then files, then fileMap. A single file without params is sent as the
        // raw body; with params it becomes a multipart form.
        if (file != null) {
            if (params == null) {
                addFileBody();
            } else {
                addMultipartWithParams();
            }
        } else if (files != null) {
            addMultipartFiles();
        } else if (fileMap != null) {
            addMultipartFileMap();
        }
    }


    /**
     * 追加请求参数到url
     */
    public final void appendQueryParams() {
        if (null != params) {
            url += "?";
            for (String key : params.keySet()) {
                url += (key + "=" + params.get(key) + "&");
            }
            url = url.substring(0, url.length() - 1);
        }
    }

    /**
     * 添加请求头
     */
    public final void addHeaders() {
        if (null != headers) {
            for (String key : headers.keySet()) {
                requestBuilder.addHeader(key, headers.get(key));
            }
        }
    }

    /**
     * 上传单个文件，mediaType参照MIME标准格式
     */
    public final void addFileBody() {
        // If the file does not exist no body is attached, so the request goes out as a plain GET.
        if (file != null && file.exists()) {
            RequestBody fileBody = RequestBody.create(MediaType.parse(mediaType), file);
            // Only single-file bodies are wrapped for progress; the multi-file methods below post
            // unwrapped bodies and report none.
            requestBuilder.post(new ProgressRequestBody(fileBody, callback));
        }
    }

    /**
     * 带表单参数的文件上传
     */
    public final void addMultipartWithParams() {
        if (params != null && file != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            for (String key : params.keySet()) {
                builder.addFormDataPart(key, params.get(key));
            }
            // The file part comes after all text fields, under fileFieldName, with the file's own
            // name as its filename.
            builder.addFormDataPart(fileFieldName, file
                    .getName(), RequestBody.create(MediaType.parse(mediaType), file));
            requestBuilder.post(new ProgressRequestBody(builder.build(), callback));
        }
    }

    /**
     * 多文件上传
     */
    public final void addMultipartFiles() {
        if (files != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.addFormDataPart(key, params.get(key));
                }
            }
            for (File file : files) {
                builder.addFormDataPart(fileFieldName, file.getName(),
                        RequestBody.create(MediaType.parse(mediaType), file));
            }
            requestBuilder.post(builder.build());
        }
    }

    /**
     * 多文件上传,带表单参数
     */
    public final void addMultipartFileMap() {
        if (fileMap != null) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            if (params != null) {
                for (String key : params.keySet()) {
                    builder.addFormDataPart(key, params.get(key));
                }
            }
            for (String name : fileMap.keySet()) {
                builder.addFormDataPart(name, fileMap.get(name)
                        .getName(), RequestBody.create(MediaType.parse(mediaType), fileMap.get(name)));
            }
            requestBuilder.post(builder.build());
        }
    }

    /**
     * Passes content type and length through from body, and routes written bytes through a
     * counting sink that reports progress to callback.
     */
    public static class ProgressRequestBody extends RequestBody {
        //实际的待包装请求体
        public final RequestBody body;
        //进度回调接口
        public ResultCallback callback;
        //包装完成的BufferedSink
        public BufferedSink bufferedSink;

        /**
         * 构造函数，赋值
         *
         * @param body            待包装的请求体
         * @param callback 回调接口
         */
        public ProgressRequestBody(RequestBody body, ResultCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        /**
         * 重写调用实际的请求体的contentType
         *
         * @return MediaType
         */
        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        /**
         * 重写调用实际的请求体的contentLength
         *
         * @throws IOException
         */
        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        /**
         * 重写进行写入
         *
         * @param sink BufferedSink
         * @throws IOException
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Built on the first writeTo and cached in bufferedSink for later calls.
            if (bufferedSink == null) {
                //包装
                bufferedSink = Okio.buffer(wrapSink(sink));
            }
            //写入
            body.writeTo(bufferedSink);
            //必须调用flush，否则最后一部分数据可能不会被写入
            bufferedSink.flush();
        }

        /**
         * 写入，回调进度接口
         *
         * @param sink Sink
         * @return Sink
         */
        public final Sink wrapSink(BufferedSink sink) {
            return new ForwardingSink(sink) {
                //当前写入字节数
                public long bytesWritten = 0L;
                //总字节长度，避免多次调用contentLength()方法
                public long totalLength = 0L;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    if (totalLength == 0) {
                        //获得contentLength的值，后续不再调用
                        totalLength = contentLength();
                    }
                    //增加当前写入的字节数
                    bytesWritten += byteCount;
                    // For a 4096-byte body, writes of 1024 then 2048 bytes give 0.25 then 0.75.
                    // The value is final so the Runnable can capture it; onProgress runs on the
                    // main looper.
                    final float progress = bytesWritten * 1.0f / totalLength;
                    //回调
                    ResultCallback.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onProgress(progress, totalLength);
                            }
                        }
                    });
                }
            };
        }
    }
}
