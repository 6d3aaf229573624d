package com.prinerex.ziyiapp.d;

/**
 * 下载进度事件（FileResponseBody 通过 RxBus 发出）
 */
public class d {
    private final long total;
    private final long progress;

    public d(long total, long progress) {
        this.total = total;
        this.progress = progress;
    }

    public long getTotal() {
        return total;
    }

    public long getProgress() {
        return progress;
    }
}
