/*
 * Transcribes one audio chunk, chosen by the integer index passed to invoke, with the engine
 * stored at that index in the engine list. A local engine uses a model loaded on first need and
 * kept in the shared holder. A remote engine calls its provider asynchronously; a listener records
 * the text or an empty completion and releases a latch, and the job waits up to 210 seconds before
 * cancelling through the runtime's canceller. The job checks for cancellation before and between
 * steps and then returns the CANCELLED result.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class AudioJob implements ResultCallback {
   public final TranscriptionRuntime runtime;
   public final String jobId;
   public final EngineList modelList;
   public final Ref.ObjectRef holder;
   public final String modelPath;
   public final File inputFile;
   public final File chunkFile;
   public final String prompt;
   public final List terms;

   public AudioJob(TranscriptionRuntime runtime, String jobId, EngineList modelList, Ref.ObjectRef holder, String modelPath, File inputFile, File chunkFile, String prompt, List terms) {
      this.runtime = runtime;
      this.jobId = jobId;
      this.modelList = modelList;
      this.holder = holder;
      this.modelPath = modelPath;
      this.inputFile = inputFile;
      this.chunkFile = chunkFile;
      this.prompt = prompt;
      this.terms = terms;
   }

   @Override
   public final Object invoke(Object chunkIndexValue) {
      try {
         CallCanceller canceller = this.runtime.canceller;
         File chunkFile = this.chunkFile;
         // The argument must be an Integer, and it is used directly as an index into the engines
         // list.
         int chunkIndex = (Integer)chunkIndexValue;
         // The result starts as CANCELLED, so each early return after a cancellation check yields
         // it without further setup.
         JobResult result = ChunkResults.CANCELLED;
         CancelledCheck cancelledCheck = this.runtime.cancelledCheck;
         Context context = this.runtime.context;
         String jobId = this.jobId;
         if ((Boolean)cancelledCheck.run(jobId)) {
            return result;
         }

         Engine engine = (Engine)this.modelList.engines.get(chunkIndex);
         if (Intrinsics.areEqual(engine, LocalEngine.INSTANCE)) {
            Ref.ObjectRef holder = this.holder;
            // The loaded model is stored in the holder, so a later invocation with the same holder
            // reuses it. A failed load leaves the holder null, so the next invocation tries to
            // load again.
            LocalModel model = (LocalModel)holder.element;
            if (model == null) {
               model = LocalModelLoader.load(context, this.modelPath);
               holder.element = model;
               if (model == null) {
                  return new FailedResult();
               }
            }

            try {
               // Only the local path passes chunkFile along with inputFile; the remote branches
               // send inputFile alone.
               result = new ChunkTextResult(TranscriptionRuntime.transcribeLocally(model, this.inputFile, chunkFile));
            } catch (Exception e) {
               Log.w("AudioJob", "Local chunk failed: " + e.getClass().getSimpleName());
               result = new FailedResult();
            }

            return result;
         } else {
            if (engine instanceof RemoteEngine) {
               ProviderConfig provider = ((RemoteEngine)engine).provider;
               String apiKey = ApiKeyStore.getApiKey(context, provider);
               String model = provider.model;

               // This keeps the listener error from the latest failed attempt, so the final
               // failure reports the second attempt's reason, or null if none was given.
               String reason = null;
               // Two attempts, pausing briefly before the second one
               for (int attempt = 0; attempt < 2; attempt++) {
                  if ((Boolean)cancelledCheck.run(jobId)) {
                     return result;
                  }

                  CountDownLatch latch = new CountDownLatch(1);
                  Ref.ObjectRef text = new Ref.ObjectRef();
                  Ref.BooleanRef completedEmpty = new Ref.BooleanRef();
                  TranscriptionListener listener = new TranscriptionListener(text, completedEmpty, latch, (byte)0);
                  // Ordinal 0 and ordinal 2 each start a call. Ordinal 1 and any other value fail
                  // at once, with no retry and no reason.
                  switch (provider.kind.ordinal()) {
                     case 0: {
                        String baseUrl = provider.baseUrl;
                        // A null base URL falls back to a fixed default endpoint, and a null or
                        // blank model name falls back to a fixed default model.
                        if (baseUrl == null) {
                           baseUrl = "https://api.openai.com/v1";
                        }

                        String modelName = model;
                        if (modelName == null || StringsKt.isBlank(modelName)) {
                           modelName = "gpt-transcribe";
                        }

                        OpenAiTranscriber.transcribe(this.inputFile, apiKey, canceller, baseUrl, modelName, this.terms, null, this.prompt, new ListenerAdapter(listener, (byte)1));
                        break;
                     }
                     case 1:
                     default:
                        return new FailedResult();
                     case 2: {
                        String modelName = model;
                        if (modelName == null || StringsKt.isBlank(modelName)) {
                           modelName = "gemini-3.1-flash-lite";
                        }

                        GeminiTranscriber.transcribe(this.inputFile, apiKey, modelName, canceller, this.terms, null, this.prompt, new ListenerAdapter(listener, (byte)0), 416);
                     }
                  }

                  // await returns false when the wait times out. In that case the in-flight call
                  // is cancelled, and the checks below then see whatever the listener has recorded
                  // so far.
                  if (!latch.await(210L, TimeUnit.SECONDS)) {
                     canceller.cancel();
                  }

                  if ((Boolean)cancelledCheck.run(jobId)) {
                     return result;
                  }

                  String transcript = (String)text.element;
                  // Text that arrived takes priority over the empty flag. A completion with no
                  // text becomes an empty transcript rather than a failure, so it is not retried.
                  if (transcript != null) {
                     return new ChunkTextResult(transcript);
                  }

                  if (completedEmpty.element) {
                     return new ChunkTextResult("");
                  }

                  reason = listener.error;

                  // The three-second pause happens only between the two attempts. An interrupt
                  // during the pause ends the job with the CANCELLED result.
                  if (attempt == 0) {
                     try {
                        Thread.sleep(3000L);
                     } catch (InterruptedException e) {
                        return result;
                     }
                  }
               }

               return new FailedResult(reason);
            } else {
               // This is reached only when the engine is neither the local instance nor a
               // RemoteEngine.
               ErrorReporter.noWhenBranchMatched();
               return null;
            }
         }
      } catch (Throwable thrown) {
         // Any throwable, including checked ones, is rethrown unchanged without being wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
