package unnamed;

import java.util.ArrayList;

/**
 * Cuts a stream of samples into the 512-sample frames of the silence detector. The framing itself
 * is done by SwitchCallback kind 7; this holds its state: the voice-activity detector that gathers
 * the frames of each speech segment.
 */
public final class FrameChunker {
    /** Silent frames (about 0.5 s) that end a speech segment. */
    public static final int SILENT_FRAMES_TO_END = 16;
    public boolean finished;
    /** Samples left over from the last call, fewer than one frame. */
    public float[] pending = new float[0];
    /** Finished speech segments not yet handed on. */
    public final ArrayList<float[]> segments = new ArrayList<>();
    /** Frames of the segment in progress (speech, then the silence that follows it). */
    public final ArrayList<float[]> current = new ArrayList<>();
    public int silentFrames;

    public void pushFrame(float[] frame) {
        boolean voiced = SpeechEngine.isVoiced(frame, 0, frame.length);
        if (!voiced && current.isEmpty()) {
            return;
        }
        current.add(frame);
        silentFrames = voiced ? 0 : silentFrames + 1;
        if (silentFrames >= SILENT_FRAMES_TO_END) {
            endSegment();
        }
    }

    /** Hands each finished segment to sink; once finished, the segment in progress too. */
    public void flush(SwitchCallback sink) {
        if (finished && !current.isEmpty()) {
            endSegment();
        }
        for (float[] segment : segments) {
            sink.invoke(segment);
        }
        segments.clear();
    }

    private void endSegment() {
        float[] segment = new float[current.size() * 512];
        for (int i = 0; i < current.size(); i++) {
            System.arraycopy(current.get(i), 0, segment, i * 512, 512);
        }
        segments.add(segment);
        current.clear();
        silentFrames = 0;
    }
}
