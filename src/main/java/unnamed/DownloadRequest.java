package unnamed;

/** A file download the main screen starts. */
public final class DownloadRequest {
    public final String fileName;

    public DownloadRequest(String fileName) {
        this.fileName = fileName;
    }
}
