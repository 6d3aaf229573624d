/*
 * Wraps a downloaded OkHttp response so that reading its body reports progress. Length and type
 * are taken straight from the wrapped body. source() wraps the original stream in a
 * ForwardingSource that totals the bytes read and posts a DownloadProgressEvent on the RxBus after
 * every read.
 */
package com.prinerex.ziyiapp.bean.body;

import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.event.DownloadProgressEvent;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class FileResponseBody extends ResponseBody {

    Response originalResponse;

    public FileResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }




    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }

    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }

    @Override
    public BufferedSource source() {
        return Okio.buffer(new ForwardingSource(originalResponse.body().source()) {
            // The counter lives in the anonymous source, so each call to source() starts again
            // from zero.
            long bytesReaded = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesread = super.read(sink, byteCount);
                // A -1 end-of-stream result adds nothing, but the event below is still posted, so
                // the last event repeats the final total.
                bytesReaded += bytesread == -1 ? 0 : bytesread;
                // OkHttp reports contentLength() as -1 when the length is unknown, and that value
                // is passed through in each event.
                RxBus.$().postEvent(new DownloadProgressEvent(contentLength(), bytesReaded));

                return bytesread;
            }
        });
    }
}
