package unnamed;

/** The message that goes with a delivered transcript. */
public final class NoticeData {
    public final String message;

    public NoticeData(String message) {
        this.message = message;
    }
}
