/*
 * Retrofit callback that streams a successful response body into the file given at construction
 * and reports the outcome through two abstract hooks. Subclasses implement onSuccess(File) and
 * onFailure(String). HTTP errors, a null body, write errors and transport failures all end in
 * onFailure with a message prefixed 下载失败.
 */
package com.prinerex.ziyiapp.callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 下载文件：响应体保存到指定文件
 */
public abstract class DownloadCallback implements Callback<ResponseBody> {
    private final File file;

    public DownloadCallback(File file) {
        this.file = file;
    }

    public abstract void onSuccess(File file);

    public abstract void onFailure(String message);

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx status or an empty body reports the HTTP status code, for example 下载失败: 404,
        // and writes nothing.
        if (!response.isSuccessful() || response.body() == null) {
            onFailure("下载失败: " + response.code());
            return;
        }
        try {
            InputStream in = response.body().byteStream();
            FileOutputStream out = null;
            try {
                // FileOutputStream truncates an existing file, so a repeat download overwrites it.
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
            }
            // Reached only after the copy loop and both closes finish without an IOException.
            onSuccess(file);
        } catch (IOException e) {
            onFailure("下载失败: " + e.getMessage());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        onFailure("下载失败: " + t.getMessage());
    }
}
