/*
 * Exercises file transcription end to end under Robolectric. audioFile registers synthetic 48 kHz
 * stereo PCM with the shadow MediaExtractor, and decode runs CleanupUtils.decodeAudioToPcm to
 * write it out as a 16 kHz mono PCM file. chunk slices that file and writes a WAV beside each
 * slice, then AudioJob transcribes one slice through an EngineList. setUp installs a copying
 * raw-audio decoder, and tearDown clears stored provider keys, codecs and extractor tracks so no
 * test sees another's. A shared Ref.ObjectRef carries the loaded local model between jobs, and a
 * one-element boolean array decides what the runtime's cancel check returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.Ref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

import stubserver.StandInServer;

/**
 * File transcription: an imported file decoded to 16 kHz mono PCM, then transcribed chunk by
 * chunk (AudioJob). The host has no real codecs, so the decoder is a pass-through for
 * "audio/raw" (PCM), which Robolectric's MediaCodec runs.
 */
@RunWith(RobolectricTestRunner.class)
public class TranscriptionFileTest {
    /**
     * The Robolectric application context; its cache directory holds the files these tests write.
     */
    Context context;
    File dir;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        dir = context.getCacheDir();
        // Registers a raw-audio decoder whose codec copies each input buffer straight to output,
        // with 8192-byte buffers, so the decode path can run on the host.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_AUDIO_RAW, new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> out.put(in)));
    }

    @After
    public void tearDown() {
        // Clearing stored provider keys, codecs and extractor tracks keeps one test's setup from
        // leaking into the next.
        CleanupUtils.getSecurePrefs(context).edit().clear().commit();
        ShadowMediaCodec.clearCodecs();
        ShadowMediaExtractor.reset();
    }

    /** A 48 kHz stereo 16-bit file whose channels hold left and right (as functions of the time in s). */
    File audioFile(String name, String mime, double seconds, java.util.function.DoubleUnaryOperator left,
                   java.util.function.DoubleUnaryOperator right) {
        // Each frame is one left and one right 16-bit sample, 4 bytes in all; 3 s gives 144000
        // frames and 576000 bytes.
        int frames = (int) (48000 * seconds);
        ByteBuffer pcm = ByteBuffer.allocate(frames * 4).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = 0; i < frames; i++) {
            // The functions return levels in -1..1, which are scaled to the 16-bit range and
            // written little-endian, left before right.
            pcm.putShort((short) Math.round(left.applyAsDouble(i / 48000.0) * 32767));
            pcm.putShort((short) Math.round(right.applyAsDouble(i / 48000.0) * 32767));
        }
        MediaFormat format = MediaFormat.createAudioFormat(mime, 48000, 2);
        // The duration is in microseconds, so 3 s is stored as 3000000.
        format.setLong(MediaFormat.KEY_DURATION, (long) (seconds * 1000000));
        File file = new File(dir, name);
        // The samples exist only as a track registered with the shadow extractor under the file's
        // path; nothing is written to disk.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.getAbsolutePath()), format, pcm.array());
        return file;
    }

    static double speech(double t) {
        // A 440 Hz tone at 0.3 amplitude during 0.2–1.0 s and 1.8–2.3 s, with silence elsewhere,
        // gives known speech spans to look for in each chunk.
        return (t >= 0.2 && t < 1.0) || (t >= 1.8 && t < 2.3) ? 0.3 * Math.sin(2 * Math.PI * 440 * t) : 0;
    }

    DecodedAudio decode(File file, File out) throws AudioDecodeException {
        // The first lambda is the cancel check, which here never cancels; the second takes a value
        // and ignores it.
        return CleanupUtils.decodeAudioToPcm(file, out, () -> false, value -> UnitValue.INSTANCE);
    }

    /** PCM samples from..to of a 16 kHz file, as a chunk file plus its WAV for the cloud. */
    File[] chunk(File pcm, int index, int from, int to) throws Exception {
        File chunk = new File(dir, "chunk" + index + ".pcm");
        // Samples are 16-bit, so sample indices are doubled into byte offsets: samples
        // 16000..32000 are bytes 32000..64000.
        Files.write(chunk.toPath(), Arrays.copyOfRange(Files.readAllBytes(pcm.toPath()), from * 2, to * 2));
        // The WAV comes first in the array and the raw slice second, the order AudioJob's
        // constructor takes them in.
        return new File[]{TranscriptionRuntime.writeWav(chunk, new File(dir, "chunk" + index + ".wav")), chunk};
    }

    File installModel() throws Exception {
        File model = new File(context.getFilesDir(), "models/test-recogniser");
        model.mkdirs();
        // A one-byte tokens.txt is enough for this directory to be passed as the model path.
        Files.write(new File(model, "tokens.txt").toPath(), new byte[]{1});
        return model;
    }

    TranscriptionRuntime runtime(boolean[] cancelled) {
        // The lambda reads the array on each check, so the caller sets cancellation by what it
        // puts in element 0.
        return new TranscriptionRuntime(new CallCanceller(), jobId -> cancelled[0], context);
    }

    @Test
    public void fileIsTranscribedInChunks() throws Exception {
        File pcm = new File(dir, "decoded.pcm");
        DecodedAudio decoded = decode(audioFile("talk.wav", MediaFormat.MIMETYPE_AUDIO_RAW, 3, TranscriptionFileTest::speech,
                TranscriptionFileTest::speech), pcm);
        // 3 s of 16000 mono 16-bit samples per second is 48000 samples, which is 96000 bytes.
        assertEquals(96000, decoded.bytes);
        assertEquals(3000, decoded.durationMs);
        assertEquals(96000, pcm.length());

        try (StandInServer server = new StandInServer()) {
            // HTTPS calls are routed to the local server, so the GEMINI engine reaches it even
            // without a base URL.
            StandInServer.routeHttpsTo(server);
            // Keys for both remote providers go into the secure prefs before any job calls them.
            CleanupUtils.getSecurePrefs(context).edit().putString(CleanupUtils.providerPrefKey(ProviderKind.OPENAI), "sk-test")
                    .putString(CleanupUtils.providerPrefKey(ProviderKind.GEMINI), "gemini-test").commit();
            EngineList engines = new EngineList(List.of(LocalEngine.INSTANCE,
                    new RemoteEngine(new ProviderConfig(ProviderKind.OPENAI, null, server.baseUrl() + "/v1")),
                    new RemoteEngine(new ProviderConfig(ProviderKind.GEMINI, null, null))));
            // One holder is shared across the three jobs; after them it holds a LocalModel.
            Ref.ObjectRef model = new Ref.ObjectRef();
            String modelPath = installModel().getPath();
            List<String> texts = new ArrayList<>();
            for (int index = 0; index < 3; index++) {
                // Each chunk is one second, 16000 samples; for example, index 1 spans samples
                // 16000..32000, which is 1.0–2.0 s of the file.
                File[] chunk = chunk(pcm, index, index * 16000, (index + 1) * 16000);
                Object result = new AudioJob(runtime(new boolean[1]), "job-1", engines, model, modelPath, chunk[0], chunk[1],
                        "Meeting notes", List.of("Ramblr")).invoke(index);
                texts.add(((ChunkTextResult) result).text);
            }
            // Each text names the tone's span relative to the chunk start: chunk 1 holds 1.8–2.0 s
            // and so reports 0.8–1.0 s, and chunk 2 holds 2.0–2.3 s and so reports 0.0–0.3 s.
            assertEquals(List.of("speech 0.2-1.0 s", "speech 0.8-1.0 s", "speech 0.0-0.3 s"), texts);
            assertTrue(model.element instanceof LocalModel);
            assertTrue(server.requests.get(0).startsWith("POST /v1/audio/transcriptions"));
            // The prompt and the vocabulary list are joined into one text in the request.
            assertTrue(server.requests.get(0).contains("Meeting notes Vocabulary: Ramblr."));
            // With no model named in its config, the GEMINI request goes to the model named in
            // this path.
            assertTrue(server.requests.get(1).startsWith("POST /v1beta/models/gemini-3.1-flash-lite:generateContent"));
        }
    }

    @Test
    public void decodingDownmixesAndResamplesTo16kHzMono() throws Exception {
        File pcm = new File(dir, "mono.pcm");
        // Constant levels of 0.5 on the left and 0.25 on the right, over 0.5 s.
        DecodedAudio decoded = decode(audioFile("levels.wav", MediaFormat.MIMETYPE_AUDIO_RAW, 0.5, t -> 0.5, t -> 0.25), pcm);
        // 0.5 s of 16 kHz mono is 8000 samples, which is 16000 bytes.
        assertEquals(16000, decoded.bytes);
        assertEquals(500, decoded.durationMs);
        ByteBuffer samples = ByteBuffer.wrap(Files.readAllBytes(pcm.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        while (samples.hasRemaining()) {
            // Left rounds to 16384 and right to 8192, and their mean is 12288; the tolerance of
            // one allows for rounding in the conversion.
            assertEquals(12288, samples.getShort(), 1);
        }
    }

    @Test
    public void undecodableFilesAreReported() throws Exception {
        File out = new File(dir, "out.pcm");
        // A video MIME type gives no audio track; the " silent" suffix marks a raw-audio case with
        // zero seconds, and so no samples at all.
        String[][] cases = {
                {"video/avc", "No audio track found in this file"},
                {MediaFormat.MIMETYPE_AUDIO_RAW + " silent", "The file decoded to no audio"}};
        for (String[] each : cases) {
            boolean silent = each[0].endsWith("silent");
            // Splitting at the space drops the suffix from the MIME type; the silent case gets 0 s
            // and the other gets 0.1 s of zeros.
            File file = audioFile(each[0] + ".bin", each[0].split(" ")[0], silent ? 0 : 0.1, t -> 0, t -> 0);
            try {
                decode(file, out);
                fail(each[1]);
            } catch (AudioDecodeException e) {
                assertEquals(each[1], e.getMessage());
            }
            // A failed decode leaves no output file behind.
            assertFalse(out.exists());
        }
        File music = audioFile("music.wav", MediaFormat.MIMETYPE_AUDIO_RAW, 1, t -> 0.1, t -> 0.1);
        try {
            // A cancel check that returns true stops the decode with "Cancelled", and again no
            // output file is left.
            CleanupUtils.decodeAudioToPcm(music, out, () -> true, value -> UnitValue.INSTANCE);
            fail("cancelled");
        } catch (AudioDecodeException e) {
            assertEquals("Cancelled", e.getMessage());
        }
        assertFalse(out.exists());
    }

    @Test
    public void chunkFailuresAndCancellation() throws Exception {
        File pcm = new File(dir, "quiet.pcm");
        // One second of the speech signal, with the tone running from 0.2 s to the end.
        decode(audioFile("quiet.wav", MediaFormat.MIMETYPE_AUDIO_RAW, 1, TranscriptionFileTest::speech, TranscriptionFileTest::speech), pcm);
        // The whole second becomes one chunk, samples 0..16000.
        File[] chunk = chunk(pcm, 0, 0, 16000);
        Ref.ObjectRef model = new Ref.ObjectRef();
        EngineList local = new EngineList(List.of(LocalEngine.INSTANCE));
        // A cancelled job does nothing; a missing model fails the chunk and is tried again next time.
        assertSame(ChunkResults.CANCELLED, new AudioJob(runtime(new boolean[]{true}), "j", local, model, null, chunk[0], chunk[1], null, List.of()).invoke(0));
        // The model path names a directory that was never created.
        assertTrue(new AudioJob(runtime(new boolean[1]), "j", local, model, new File(dir, "none").getPath(), chunk[0], chunk[1], null, List.of()).invoke(0) instanceof FailedResult);
        // The failed load stored nothing in the holder.
        assertNull(model.element);
        EngineList anthropic = new EngineList(List.of(new RemoteEngine(new ProviderConfig(ProviderKind.ANTHROPIC, null, null))));
        // With only an ANTHROPIC engine, and no key stored for it, the chunk ends in a
        // FailedResult.
        assertTrue(new AudioJob(runtime(new boolean[1]), "j", anthropic, model, null, chunk[0], chunk[1], null, List.of()).invoke(0) instanceof FailedResult);

        try (StandInServer server = new StandInServer()) {
            CleanupUtils.getSecurePrefs(context).edit().putString(CleanupUtils.providerPrefKey(ProviderKind.OPENAI), "sk-test").commit();
            // The second config argument names the model, and the third request below is checked
            // for that name.
            EngineList openAi = new EngineList(List.of(new RemoteEngine(new ProviderConfig(ProviderKind.OPENAI, "whisper-1", server.baseUrl()))));
            // A server error is tried twice, 3 s apart, then the chunk fails.
            assertTrue(new AudioJob(runtime(new boolean[1]), "j", openAi, model, null, chunk[0], chunk[1], "[http 500]", List.of()).invoke(0) instanceof FailedResult);
            // The one failing chunk produced two requests.
            assertEquals(2, server.requests.size());
            // Silence is an answer without text: no retry.
            File[] silent = chunk(pcm, 1, 0, 3000);
            ChunkTextResult empty = (ChunkTextResult) new AudioJob(runtime(new boolean[1]), "j", openAi, model, null, silent[0], silent[1], null, List.of()).invoke(0);
            // The answer is empty text rather than a failure, and it took exactly one more
            // request.
            assertEquals("", empty.text);
            assertEquals(3, server.requests.size());
            assertTrue(server.requests.get(2).contains("whisper-1"));
        }
    }
}
