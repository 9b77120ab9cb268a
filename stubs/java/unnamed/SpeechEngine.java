// Stand-in for the on-device speech recogniser and voice-activity detector (sherpa-onnx-like): no model runs; the transcript names the voiced stretches found in the audio.
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public final class SpeechEngine {
    /** RMS level (samples in -1..1) from which a frame counts as speech. */
    public static final double SPEECH_LEVEL = 0.02;

    private SpeechEngine() {
    }

    /** Loads the recogniser from a model folder (or model file); fails when there is no model there. */
    public static SpeechEngine load(File model) throws IOException {
        String[] files = model.list();
        if (model.isFile() ? model.length() == 0 : files == null || files.length == 0) {
            throw new IOException("No model files in " + model);
        }
        return new SpeechEngine();
    }

    /** True when samples[from, to) are loud enough to be speech. */
    public static boolean isVoiced(float[] samples, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) {
            sum += samples[i] * samples[i];
        }
        return to > from && Math.sqrt(sum / (to - from)) >= SPEECH_LEVEL;
    }

    /**
     * Describes each voiced stretch, in 20 ms frames with pauses under 0.3 s bridged, as
     * "speech 0.2-0.8 s", joined by ", "; "" when nothing is voiced.
     */
    public String transcribe(float[] samples, int sampleRate) {
        return describeSpeech(samples, sampleRate);
    }

    /** What transcribe answers; the cloud stand-ins answer the same without a model folder. */
    public static String describeSpeech(float[] samples, int sampleRate) {
        int frame = sampleRate / 50;
        StringBuilder text = new StringBuilder();
        int start = -1;
        int end = -1;
        for (int from = 0; from < samples.length; from += frame) {
            int to = Math.min(samples.length, from + frame);
            if (!isVoiced(samples, from, to)) {
                continue;
            }
            if (start >= 0 && from - end >= sampleRate * 3 / 10) {
                append(text, start, end, sampleRate);
                start = -1;
            }
            if (start < 0) {
                start = from;
            }
            end = to;
        }
        if (start >= 0) {
            append(text, start, end, sampleRate);
        }
        return text.toString();
    }

    private static void append(StringBuilder text, int start, int end, int sampleRate) {
        text.append(text.length() > 0 ? ", " : "")
                .append(String.format(Locale.ROOT, "speech %.1f-%.1f s", start / (double) sampleRate, end / (double) sampleRate));
    }
}
