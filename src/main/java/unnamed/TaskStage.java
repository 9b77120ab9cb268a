/*
 * Lists the stages of a task. Each stage carries three labels: a progress message ending in an
 * ellipsis, a lowercase phrase for running text, and a short title.
 */
package unnamed;

public enum TaskStage {
    CLEANUP("Cleaning up…", "cleaning up", "Cleanup"),
    TRANSLATION("Translating…", "translating", "Translation");

    public final String displayMessage;
    public final String activeDescription;
    public final String shortName;

    TaskStage(String displayMessage, String activeDescription, String shortName) {
        this.displayMessage = displayMessage;
        this.activeDescription = activeDescription;
        this.shortName = shortName;
    }
}
