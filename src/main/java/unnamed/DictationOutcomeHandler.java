/*
 * Decides how a finished dictation is delivered and tells the user. The exclusion flag wins over
 * the retain flag, and only the clipboard-and-notify mode hands the text to the history receiver.
 * A notice matched to the mode's ordinal then goes to the notifier, and the mode is returned.
 */
package unnamed;

public final class DictationOutcomeHandler {
    public final Receiver historyStore;
    public final Receiver notifier;

    public DictationOutcomeHandler(Receiver historyStore, Receiver notifier) {
        this.historyStore = historyStore;
        this.notifier = notifier;
    }

    public final DeliveryMode deliverDictation(String text, boolean inHistory, boolean cleanupFailed, boolean excluded, boolean retainAllowed) {
        DeliveryMode outcome;
        DictationNotice notice;
        DeliveryMode clipboardAndNotify = DeliveryMode.CLIPBOARD_AND_NOTIFY;
        if (excluded) {
            outcome = DeliveryMode.NOTIFY_ONLY_EXCLUDED;
        } else if (retainAllowed) {
            outcome = clipboardAndNotify;
        } else {
            outcome = DeliveryMode.NOTIFY_ONLY_NOT_RETAINED;
        }
        // Failures in either receiver are swallowed, so the chosen mode is still returned.
        if (outcome == clipboardAndNotify) {
            try {
                this.historyStore.receive(text);
            } catch (Throwable ignored) {
            }
        }
        int ordinal = outcome.ordinal();
        // Ordinal 0 gets no notice, while 1, 2 and 3 each build their own text. The inHistory flag
        // picks the wording and the notice's last argument, which is always false for ordinal 3.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        ErrorReporter.noWhenBranchMatched();
                        return null;
                    } else {
                        // A failed cleanup adds a sentence marking the text as the raw transcript;
                        // every notice uses the same suffix.
                        notice = new DictationNotice("Dictation finished", "The field you dictated into is gone and asked not to keep dictated text, so nothing was copied or saved.".concat(cleanupFailed ? " Cleanup failed, so this is the raw transcript." : ""), false);
                    }
                } else {
                    notice = new DictationNotice("Dictation finished", ((inHistory ? "Ramblr is excluded in the app involved, so nothing was inserted or copied. Your text is in Ramblr history." : "Ramblr is excluded in the app involved, so nothing was inserted, copied or saved.").concat(cleanupFailed ? " Cleanup failed, so this is the raw transcript." : "")), inHistory);
                }
            } else {
                notice = new DictationNotice("Dictation finished", ((inHistory ? "The field you dictated into is gone. Your text is on the clipboard and in Ramblr history." : "The field you dictated into is gone. Your text is on the clipboard.").concat(cleanupFailed ? " Cleanup failed, so this is the raw transcript." : "")), inHistory);
            }
        } else {
            notice = null;
        }
        if (notice != null) {
            try {
                this.notifier.receive(notice);
            } catch (Throwable ignored) {
            }
        }
        return outcome;
    }
}
