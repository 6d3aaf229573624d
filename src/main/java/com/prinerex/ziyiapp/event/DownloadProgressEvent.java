/*
 * Immutable pair of a total size and the amount done so far; the fraction done is progress divided
 * by total.
 */
package com.prinerex.ziyiapp.event;

/**
 * 下载进度事件（FileResponseBody 通过 RxBus 发出）
 */
public class DownloadProgressEvent {
    private final long total;
    private final long progress;

    public DownloadProgressEvent(long total, long progress) {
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
