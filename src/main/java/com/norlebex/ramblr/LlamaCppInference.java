/*
 * Wraps a native text-generation library reached through JNI, holding one loaded model at a time
 * as an opaque native handle. load() checks the model file, releases any model already held, and
 * stores the new handle. generate() needs that handle: it strips both prompts with a shared
 * pattern, adds the system message, starts the completion with the user prompt and sets a time
 * budget. It then hands token collection to CompletionCollector and stops the native completion
 * afterwards. close() frees the handle and sets it back to 0.
 */
package com.norlebex.ramblr;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;

import kotlin.text.Charsets;

import unnamed.AppUtilsKt;
import unnamed.Failures;
import unnamed.CompletionCollector;
import unnamed.CompletionReader;
import unnamed.SwitchCallback;
import unnamed.TextPatterns;

public final class LlamaCppInference implements Closeable {
    static {
        // Runs once at class initialization, so a missing native library fails the first use of
        // this class rather than a later native call.
        System.loadLibrary("llama-cleanup-jni");
    }

    /**
     * Native model pointer, where 0 means no model is loaded; load() sets it and close() clears
     * it.
     */
    public long handle;

    /** Cleared when the conversation could not be reset after a failed generation. */
    public volatile boolean conversationValid;

    private final native long loadModel(String modelPath, float minP, float temperature,
                                        boolean storeChats, long contextSize, String chatTemplate, int nThreads,
                                        boolean useMmap, boolean useMlock);

    private final native void startCompletion(long handle, String systemPrompt);

    private final native byte[] completionLoop(long handle);

    private final native void stopCompletion(long handle);

    private final native void setInferenceBudgetMs(long handle, long budgetMs);

    private final native void addChatMessage(long handle, String message, String role);

    private final native void resetConversation(long handle);

    private final native void close(long handle);

    /**
     * Decodes the bytes from one native completion-loop call as UTF-8 for the current handle.
     */
    public static final String readCompletion(LlamaCppInference inference) {
        return new String(inference.completionLoop(inference.handle), Charsets.UTF_8);
    }

    public static void load(LlamaCppInference inference, String modelPath) {
        try {
            // The path is checked before any model is released, so a bad path leaves the loaded
            // model usable.
            if (!new File(modelPath).isFile()) {
                throw new FileNotFoundException("Local cleanup model not found at ".concat(modelPath));
            }
            // Frees the old native model before loading another, so a reload does not keep both in
            // memory.
            if (inference.handle != 0L) {
                inference.close();
            }
            // Settings are fixed: min-p 0.05, temperature 0, chats not stored, a 2048-token
            // context, no chat template given, six threads, mmap on, mlock off.
            long loadedModel = inference.loadModel(modelPath, 0.05F, 0.0F, false, 2048L, "", 6, true, false);
            // A zero result means the native load failed; the handle is still 0 here because
            // close() already cleared it.
            if (loadedModel != 0L) {
                inference.handle = loadedModel;
            } else {
                Failures.illegalState("loadModel returned a null native handle");
            }
        } catch (Throwable t) {
            // Passes checked exceptions such as FileNotFoundException to the caller unchanged,
            // without declaring them.
            throw rethrow(t);
        }
    }

    @Override
    public final void close() {
        long handle = this.handle;
        // The zero check makes repeated close() calls harmless.
        if (handle != 0L) {
            close(handle);
            this.handle = 0L;
        }
    }

    /**
     * hardCapMs is an absolute wall-clock deadline compared with System.currentTimeMillis();
     * Long.MAX_VALUE means no deadline.
     */
    public final String generate(String systemPrompt,
                                 final String userPrompt, final long hardCapMs,
                                 SwitchCallback onProgress) {
        try {
            long handle = this.handle;
            long budgetMs = 0L;
            if (handle == 0L) {
                Failures.illegalState("Model is not loaded. Call load() first.");
                return null;
            }
            boolean started = false;
            String cleanText;
            try {
                // Strip repeatedly until the prompt no longer changes.
                String processedSystemPrompt = systemPrompt;
                // One pass can leave text that matches again once an inner match is gone, so
                // replacement repeats until the string stops changing.
                while (true) {
                    String stripped = TextPatterns.stripPattern.replace(processedSystemPrompt, "");
                    if (stripped.equals(processedSystemPrompt)) {
                        break;
                    }
                    processedSystemPrompt = stripped;
                }
                addChatMessage(handle, processedSystemPrompt, "system");

                String processedUserPrompt = userPrompt;
                while (true) {
                    String stripped = TextPatterns.stripPattern.replace(processedUserPrompt, "");
                    if (stripped.equals(processedUserPrompt)) {
                        break;
                    }
                    processedUserPrompt = stripped;
                }
                startCompletion(this.handle, processedUserPrompt);
                // Lets the failure path call stopCompletion only when a native completion was
                // actually started.
                started = true;

                // 0 means no budget, -1 means the deadline has already passed.
                long now = System.currentTimeMillis();
                if (hardCapMs != Long.MAX_VALUE) {
                    long remaining = hardCapMs - now;
                    // Example: a deadline 5000 ms after now gives a budget of 5000; a deadline at
                    // or before now gives -1.
                    budgetMs = remaining <= 0L ? -1L : remaining;
                }
                setInferenceBudgetMs(this.handle, budgetMs);
                // The token cap uses the unstripped user prompt length. For example, 300 chars
                // gives 200 + 24 = 224, 30 chars gives 44 raised to 64, and 1200 chars gives 824
                // cut to 512.
                int maxTokens = AppUtilsKt.coerceInInt((int) (userPrompt.length() / 1.5) + 24, 64, 512);
                cleanText = CompletionCollector.collect(maxTokens, hardCapMs, onProgress, new CompletionReader(
                    this));
            } catch (Throwable th) {
                if (started) {
                    stopCompletion(this.handle);
                }
                try {
                    // Clears the partial exchange so the next generate() starts clean; if the
                    // reset fails, the flag below records that, and the original error is still
                    // thrown.
                    resetConversation(this.handle);
                } catch (Throwable resetError) {
                    conversationValid = false;
                }
                throw th;
            }
            // On success the completion is stopped but the conversation is not reset.
            stopCompletion(this.handle);
            return cleanText;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * T is inferred as an unchecked type at each call site, so any Throwable is thrown without a
     * throws clause; the RuntimeException return type lets callers write "throw rethrow(t)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
