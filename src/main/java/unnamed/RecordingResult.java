package unnamed;

import java.io.File;

/** Output of one recording: the audio file, a temporary file and an error message (all nullable). */
public final class RecordingResult {
    public File audioFile;
    public File tempFile;
    public String error;
}
