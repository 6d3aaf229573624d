package com.prinerex.ziyiapp.bean.body;

import com.prinerex.ziyiapp.base.RxBus;
import com.prinerex.ziyiapp.d.d;

import java.io.IOException;

import okhttp3.s;
import okhttp3.y;
import okhttp3.z;

import okio.c;
import okio.e;
import okio.g;
import okio.k;

public class FileResponseBody extends z {

    y originalResponse;

    public FileResponseBody(y originalResponse) {
        this.originalResponse = originalResponse;
    }




    @Override
    public long contentLength() {
        return originalResponse.g().contentLength();
    }

    @Override
    public s contentType() {
        return originalResponse.g().contentType();
    }

    @Override
    public e source() {
        return k.a(new g(originalResponse.g().source()) {
            long bytesReaded = 0;

            @Override
            public long read(c sink, long byteCount) throws IOException {
                long bytesread = super.read(sink, byteCount);
                bytesReaded += bytesread == -1 ? 0 : bytesread;
                RxBus.$().postEvent(new d(contentLength(), bytesReaded));

                return bytesread;
            }
        });
    }
}
