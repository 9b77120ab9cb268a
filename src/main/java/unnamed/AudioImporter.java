package unnamed;

import com.norlebex.ramblr.AudioFilesActivity;

import java.util.List;

/** Copies picked or shared audio into the app's audio files. */
public final class AudioImporter {
    private AudioImporter() {
    }

    /**
     * Imports at most 20 of the given content URIs, naming unnamed ones after sharedName, and
     * returns how many were added.
     */
    public static int importFiles(AudioFilesActivity activity, List uris, String sharedName) {
        throw new UnsupportedOperationException("unwritten");
    }
}
