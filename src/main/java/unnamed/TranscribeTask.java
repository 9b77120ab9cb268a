/*
 * Reuses the engine's pending-transcription record for this session, or replaces it with a new
 * one. It then picks a local or remote engine and runs one AudioJob on the recording. The outcome
 * is dropped if the generation has moved on; otherwise it is posted to the engine's handler. The
 * audio files are deleted when the task ends, unless the recording is held for a model that is not
 * yet installed. In that case hold() runs later on the handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Transcribes one finished recording of a generation on a background thread (kind 1: the
 * recording that reached the limit): on the device ("use_local", the default) or in the cloud
 * (Gemini when cloud live transcription is set up, else the OpenAI-compatible provider), through
 * AudioJob; then cleanup when "use_post_processing" is on. The text goes back to the main thread
 * as ActionTask kind 1, a failure as kind 2; a generation that is no longer current gives nothing.
 */
public final class TranscribeTask implements Function0 {
    public static final String CLEANUP_PROMPT = "Clean up this dictated text: fix punctuation, capitalisation and obvious "
            + "recognition errors, and remove filler words. Keep the wording and meaning. Reply with the cleaned text only.";
    public final VoiceInputService service;
    public final RecordingResult result;
    public final int generation;
    public final RecordingSession session;
    public final byte kind;

    public TranscribeTask(VoiceInputService service, RecordingResult result, int generation, RecordingSession session, byte kind) {
        this.service = service;
        this.result = result;
        this.generation = generation;
        this.session = session;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        VoiceInputService engine = this.service;
        Context context = engine.service;
        SharedPreferences preferences = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        // Recordings of the same session share one record; a different or missing session starts a
        // fresh record stamped with the current time.
        PendingTranscription current = engine.pendingTranscription;
        if (current == null || current.session != session) {
            current = new PendingTranscription();
            current.session = session;
            current.timestamp = System.currentTimeMillis();
            engine.pendingTranscription = current;
        }
        PendingTranscription pending = current;
        // When true, the finally block keeps the audio and temp files, so that hold() can store
        // them for later transcription.
        boolean held = false;
        try {
            Log.i("VoiceInput", (kind == 1 ? "Transcribing the recording that reached the limit, " : "Transcribing ") + engine.segmentFor(generation));
            Engine chosen;
            String modelPath = null;
            List terms = List.of();
            if (preferences.getBoolean("use_local", true)) {
                File model = ModelFiles.findModelFile(context, ModelKind.TRANSCRIPTION);
                // A model that is already loaded in modelHolder is enough even without a file on
                // disk; modelPath then stays null.
                if (model == null && engine.modelHolder.element == null) {
                    held = true;
                    engine.modelEvents.invoke(new ModelEvent("No on-device transcription model yet — the recording is kept and transcribed once one is installed"));
                    engine.handler.post(() -> hold(engine));
                    // The return still passes through finally, but held is true, so the files
                    // survive.
                    return UnitValue.INSTANCE;
                }
                if (engine.modelHolder.element == null) {
                    engine.modelEvents.invoke(new ModelEvent("Loading the on-device model…"));
                }
                chosen = LocalEngine.INSTANCE;
                modelPath = model != null ? model.getPath() : null;
            } else {
                CloudLiveConfig live = CleanupUtils.createCloudLiveConfig(context);
                // This local kind shadows the field kind within this block; the log line above
                // used the field.
                ProviderKind kind = live != null ? ProviderKind.GEMINI : ProviderKind.OPENAI;
                // Without a live Gemini config, an OpenAI credential must exist; the check goes
                // through ServiceCallback kind 2.
                if (live == null && !(Boolean) new ServiceCallback(engine, (byte) 2).invoke(new CredentialRecord("", ProviderKind.OPENAI))) {
                    result.error = "no OpenAI API key — add one in Settings or use on-device transcription";
                    engine.handler.post(() -> new ActionTask(engine, result, pending, (byte) 2).call());
                    return UnitValue.INSTANCE;
                }
                terms = live != null ? live.terms : VocabularyTerms.parse(preferences.getString("custom_vocabulary_terms", VocabularyTerms.DEFAULT_TERMS));
                String baseUrl = null;
                // The base URL comes from the first registered provider of the chosen kind; with
                // none it stays null.
                for (ProviderConfig provider : ProviderRegistry.of(context).getAll(false)) {
                    if (provider.kind == kind) {
                        baseUrl = provider.baseUrl;
                        break;
                    }
                }
                chosen = new RemoteEngine(new ProviderConfig(kind, null, baseUrl));
            }
            CallCanceller canceller = new CallCanceller();
            // Storing the cancel in the pending record lets a stop of the pending transcription
            // cancel the running call. The runtime's cancel check turns true once this generation
            // is no longer current.
            pending.transcriber = canceller::cancel;
            TranscriptionRuntime runtime = new TranscriptionRuntime(canceller, jobId -> !engine.generations.isCurrent(generation), context);
            Object outcome = new AudioJob(runtime, String.valueOf(generation), new EngineList(List.of(chosen)), engine.modelHolder,
                    modelPath, result.audioFile, result.tempFile, null, terms).invoke(0);
            // A stale generation gives no delivery; the files are still deleted in finally.
            if (!engine.generations.isCurrent(generation)) {
                return UnitValue.INSTANCE;
            }
            // Only a ChunkTextResult yields text. Any other outcome, or blank text, is reported as
            // a failure through ActionTask kind 2.
            String text = outcome instanceof ChunkTextResult ? ((ChunkTextResult) outcome).text.trim() : "";
            if (text.isEmpty()) {
                if (outcome instanceof FailedResult) {
                    String reason = ((FailedResult) outcome).reason;
                    // Only a FailedResult sets the error; other non-text outcomes leave
                    // result.error as it was.
                    result.error = reason != null ? reason : "the transcriber gave no answer";
                }
                engine.handler.post(() -> new ActionTask(engine, result, pending, (byte) 2).call());
                return UnitValue.INSTANCE;
            }
            // The raw text is kept on the pending record before cleanup, so it survives if cleanup
            // fails.
            pending.text = text;
            String delivered = text;
            if (preferences.getBoolean("use_post_processing", false)) {
                engine.statusEvents.invoke(new StatusEvent(null, null, null, null, null, null, true));
                ApiError cleaned = CleanupRunner.run(context, text, CLEANUP_PROMPT);
                // A null, missing or blank cleanup message keeps the raw text and records why in
                // cleanupNotice, either the fallback or "no result".
                if (cleaned != null && cleaned.message != null && !cleaned.message.trim().isEmpty()) {
                    delivered = cleaned.message;
                } else {
                    engine.cleanupNotice = cleaned != null && cleaned.fallback != null ? cleaned.fallback : "no result";
                }
            }
            NoticeData notice = new NoticeData(delivered);
            engine.handler.post(() -> new ActionTask(engine, notice, pending, (byte) 1).call());
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and nothing is posted.
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            Log.w("VoiceInput", "Transcription failed", e);
            // A message-less exception reports its class name, such as "IllegalStateException".
            result.error = e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
            engine.handler.post(() -> new ActionTask(engine, result, pending, (byte) 2).call());
        } finally {
            if (!held) {
                delete(result.audioFile);
                delete(result.tempFile);
            }
        }
        return UnitValue.INSTANCE;
    }

    /** Keeps the recording for transcribe() and frees the engine for the next dictation. */
    private void hold(VoiceInputService engine) {
        // By the time this runs on the handler, the dictation may have moved on; a stale
        // generation or a changed session discards the recording.
        if (!engine.generations.isCurrent(generation) || engine.currentSession != session) {
            delete(result.audioFile);
            delete(result.tempFile);
            return;
        }
        // The session and the result are stored for a later transcription; the marker is cleared
        // and reset() frees the engine.
        engine.session = session;
        engine.heldResult = result;
        engine.recordingState.marker = null;
        engine.reset();
    }

    /**
     * A null file is ignored, and the result of delete() is not checked.
     */
    private static void delete(File file) {
        if (file != null) {
            file.delete();
        }
    }
}
