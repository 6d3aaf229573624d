/*
 * Downloads files through a Retrofit client built once per base URL. Its OkHttp network
 * interceptor wraps each response body in FileResponseBody before the DownloadCallback receives it
 * on the main thread. The most recently started call is kept in a static field so that
 * cancelRequest can stop it.
 */
package com.prinerex.ziyiapp.api;

import com.prinerex.ziyiapp.bean.body.FileResponseBody;

import java.io.IOException;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;

public class DownloadClient {
    private ApiService apiService;
    private Retrofit retrofit;
    /**
     * Shared by all instances and replaced by each request, so cancelRequest reaches only the most
     * recent download.
     */
    private static Call<ResponseBody> currentCall = null;
    private static volatile DownloadClient instance;
    private static Hashtable<String, DownloadClient> instances = new Hashtable<>();

    private DownloadClient(String baseUrl) {
        // Callbacks are posted through a Handler on the main looper, so DownloadCallback runs on
        // the UI thread.
        retrofit = new Retrofit.Builder()
                .client(buildClient())
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .baseUrl(baseUrl)
                .build();
        apiService = retrofit.create(ApiService.class);
    }

    public static DownloadClient getInstance(String baseUrl) {
        DownloadClient client = instances.get(baseUrl);
        if (client == null) {
            synchronized (DownloadClient.class) {
                // The second lookup inside the lock stops two threads from building two clients
                // for the same base URL.
                client = instances.get(baseUrl);
                if (client == null) {
                    client = new DownloadClient(baseUrl);
                    instances.put(baseUrl,client);
                }
            }
        }
        return client;
    }

    public static void cancelRequest(){
        if(currentCall != null && !currentCall.isCanceled()){
            currentCall.cancel();
        }
    }

    private OkHttpClient buildClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 150 * 1000 ms is 150 seconds and limits only connecting; read and write timeouts keep
        // OkHttp's defaults.
        builder.connectTimeout(150 * 1000, TimeUnit.MILLISECONDS);
        // 用 FileResponseBody 包装响应体
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder().body(new FileResponseBody(response)).build();
            }
        });
        return builder.build();
    }

    public void request(String fileUrl,com.prinerex.ziyiapp.callback.DownloadCallback callback) {
        currentCall = apiService.download(fileUrl);
        currentCall.enqueue(callback);
    }

}
