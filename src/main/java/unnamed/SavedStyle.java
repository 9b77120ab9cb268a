package unnamed;

/** A cleanup style: key, title, subtitle and prompt; builtIn is not persisted. */
public final class SavedStyle {
    public final String key;
    public final String title;
    public final String subtitle;
    public final String prompt;
    public final boolean builtIn;

    public SavedStyle(String key, String title, String subtitle, String prompt, boolean builtIn) {
        this.key = key;
        this.title = title;
        this.subtitle = subtitle;
        this.prompt = prompt;
        this.builtIn = builtIn;
    }
}
