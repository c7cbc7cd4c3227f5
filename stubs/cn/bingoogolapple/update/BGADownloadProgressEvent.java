// Stand-in for the BGAUpdate library, RxJava 1 version (cn.bingoogolapple.update): only the members this app calls.
package cn.bingoogolapple.update;

public class BGADownloadProgressEvent {
    private final long progress;
    private final long total;

    public BGADownloadProgressEvent(long progress, long total) {
        this.progress = progress;
        this.total = total;
    }

    public long getProgress() {
        return progress;
    }

    /**
     * The content length, or the bytes so far when the server does not say it; never 0.
     */
    public long getTotal() {
        return total;
    }
}
