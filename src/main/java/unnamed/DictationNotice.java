/*
 * Holds the fixed title, body and inHistory flag of one finished-dictation notice, all set once at
 * construction.
 */
package unnamed;

/** Content of the "Dictation finished" notification. */
public final class DictationNotice {
    public final String title;
    public final String body;
    public final boolean inHistory;

    public DictationNotice(String title, String body, boolean inHistory) {
        this.title = title;
        this.body = body;
        this.inHistory = inHistory;
    }
}
