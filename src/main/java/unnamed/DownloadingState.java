package unnamed;

/** Download state: bytes received so far, of total (-1 when the size is unknown). */
public final class DownloadingState {
    public final long downloadedBytes;
    public final long totalBytes;

    public DownloadingState(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }
}
