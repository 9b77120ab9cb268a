/*
 * Robolectric tests of the cloud cleanup path, temperature learning, restyling and the Gemini
 * transcription callback against StandInServer, which records the text of each request in
 * server.requests and replies with the sent text tidied. Before each test a server is started,
 * https traffic is routed to it and cached credential stores are cleared. Provider order comes
 * from a JSON provider_chain in the ramblr preferences and keys from the secure store.
 * CleanupRunner.run walks that chain and returns an ApiError whose message is the cleaned text, or
 * whose fallback says why every step failed. Request counts add up over a whole test, so later
 * asserts also count earlier calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StandInServer;

/**
 * The cloud cleanup waterfall, temperature learning, restyling (ActionTask 9) and Gemini
 * transcription replies against the stand-in server, which answers with the user text
 * tidied; the fixed https hosts are routed to it.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanupWaterfallTest {
    private StandInServer server;
    private Context app;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        // Sends the fixed https hosts to this server for the rest of the test; stopServer closes
        // it.
        StandInServer.routeHttpsTo(server);
        app = RuntimeEnvironment.getApplication();
        // The credential store is cached per process; each test has a fresh application.
        SecurePrefsFactory.CACHE.clear();
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Takes flat triples of kind, model and base URL, so the argument count must be a multiple of
     * three or the i + 1 and i + 2 reads run past the end. A null base URL is stored as JSON null,
     * and chain() with no arguments stores an empty array.
     */
    private void chain(Object... kindModelBaseUrl) throws Exception {
        JSONArray entries = new JSONArray();
        for (int i = 0; i < kindModelBaseUrl.length; i += 3) {
            entries.put(new JSONObject().put("kind", kindModelBaseUrl[i]).put("model", kindModelBaseUrl[i + 1])
                    .put("baseUrl", kindModelBaseUrl[i + 2] == null ? JSONObject.NULL : kindModelBaseUrl[i + 2]));
        }
        app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putString("provider_chain", entries.toString()).commit();
    }

    private void key(String name, String value) {
        CleanupUtils.getSecurePrefs(app).edit().putString(name, value).commit();
    }

    private List<String> requests() {
        // Requests are added on the server's threads, so the list is copied under its lock and
        // callers read a fixed copy.
        synchronized (server.requests) {
            return new ArrayList<>(server.requests);
        }
    }

    @Test
    public void waterfallFallsThroughMissingKeyHttpErrorAndTransportErrorToTheNextProvider() throws Exception {
        key("gemini_key", "bad-key");
        key("omniroute_key", "sk-gateway");
        key("openai_key", "sk-openai");
        chain("ANTHROPIC", "claude-x", null, "GEMINI", "", null, "OMNIROUTE", "gw-model", "http://127.0.0.1:1/v1",
                "OPENAI", "", null);

        ApiError result = CleanupRunner.run(app, "please  tidy   this", "Clean up the dictation.");

        assertEquals("Please tidy this.", result.message);
        List<String> requests = requests();
        assertEquals(2, requests.size());
        // An empty model name falls back to a per-provider default, gemini-3.5-flash-lite for
        // Gemini here and gpt-5.4-mini for OpenAI.
        assertTrue(requests.get(0).startsWith("POST /v1beta/models/gemini-3.5-flash-lite:generateContent"));
        // Each recorded request starts with the request line, so the JSON body is cut from the
        // first '{'.
        JSONObject openAi = new JSONObject(requests.get(1).substring(requests.get(1).indexOf('{')));
        assertTrue(requests.get(1).startsWith("POST /v1/chat/completions"));
        assertEquals("gpt-5.4-mini", openAi.getString("model"));
        // The prompt given to run becomes the content of the first chat message.
        assertEquals("Clean up the dictation.", openAi.getJSONArray("messages").getJSONObject(0).getString("content"));
    }

    @Test
    public void eachProviderReplyIsReadAndFailuresAreReported() throws Exception {
        key("anthropic_key", "sk-ant");
        key("gemini_key", "g-key");
        key("omniroute_key", "sk-gateway");
        String gateway = server.baseUrl() + "/v1/";
        chain("ANTHROPIC", "claude-x", null);
        assertEquals("Anthropic says hi.", CleanupRunner.run(app, "anthropic says hi", "p").message);
        chain("GEMINI", "gemini-x", null);
        assertEquals("Gemini says hi.", CleanupRunner.run(app, "gemini says hi", "p").message);
        // The Anthropic call came first, so index 1 is the Gemini request, and the model from the
        // chain replaces the default in its path.
        assertTrue(requests().get(1).startsWith("POST /v1beta/models/gemini-x:generateContent"));

        chain("OMNIROUTE", "gw-model", gateway);
        // The text "[http 503] busy" gets a 503 reply, and its error text follows the "All cleanup
        // steps failed: " prefix.
        assertEquals("All cleanup steps failed: HTTP 503: The model is overloaded. Please try again later.",
                CleanupRunner.run(app, "[http 503] busy", "p").fallback);
        assertEquals("All cleanup steps failed: OpenAI-compatible provider returned an empty response",
                CleanupRunner.run(app, "   ", "p").fallback);
        chain();
        // With an empty chain no step runs, so the fallback is the bare prefix with no step error
        // after it.
        assertEquals("All cleanup steps failed", CleanupRunner.run(app, "nothing configured", "p").fallback);

        // Cancellation is checked before the 8 s budget, and both before any step runs.
        ArrayList<ProviderSpec> steps = new ArrayList<>(List.of(new ProviderSpec(ProviderType.OMNIROUTE, "m", gateway, "")));
        CancellationToken cancelled = new CancellationToken();
        cancelled.cancelled = true;
        // The token is already cancelled, so the cancellation message is returned even though no
        // time has passed.
        assertEquals("Cleanup cancelled", runStep(steps, cancelled, 0L).fallback);
        // An elapsed 8000 ms on the fixed clock equals the deadline startedAt + 8000, which
        // already counts as exceeded; neither call sends anything, so the count stays at the 4
        // requests made above.
        assertEquals("Cleanup waterfall exceeded time budget", runStep(steps, new CancellationToken(), 8000L).fallback);
        assertEquals(4, requests().size());
    }

    /** Runs step 0 on a clock that reads startedAt + elapsedMs. */
    private ApiError runStep(ArrayList<ProviderSpec> steps, CancellationToken token, long elapsedMs) {
        // Calls runCleanupStep directly with the given token, a fixed clock, a deadline 8 s after
        // startedAt and a 60 s step budget; the emit callback stores the result in a one-element
        // array.
        ApiError[] emitted = new ApiError[1];
        long startedAt = System.currentTimeMillis();
        CleanupUtils.runCleanupStep(steps, value -> emitted[0] = (ApiError) value, token, () -> startedAt + elapsedMs, startedAt,
                "text", "p", "p", List.of(), new CallbackDispatcher((ResultCallback) kind -> "sk", (byte) 7), alias -> "",
                new HttpClient(), new HttpClient(), () -> null, startedAt + 8000, null, 60000, new EstimatorCache(), false, app,
                "test", new CleanupSink(), new ArrayList(), 0, null);
        return emitted[0];
    }

    @Test
    public void modelsThatRejectTemperatureAreLearnedAndAskedWithoutIt() throws Exception {
        // The first run sends temperature, is rejected and retries without it (two requests); the
        // second run leaves it out from the start (one request), and what was learned is saved
        // under temperature_capabilities.
        server.modelsRejectingTemperature.add("strict-model");
        key("omniroute_key", "sk-gateway");
        key("gemini_key", "g-key");
        chain("OMNIROUTE", "strict-model", server.baseUrl() + "/v1");

        assertEquals("First try.", CleanupRunner.run(app, "first try", "p").message);
        assertEquals("Second try.", CleanupRunner.run(app, "second try", "p").message);
        List<String> requests = requests();
        assertEquals(3, requests.size());
        assertTrue(requests.get(0).contains("\"temperature\""));
        assertFalse(requests.get(1).contains("\"temperature\""));
        assertFalse(requests.get(2).contains("\"temperature\""));
        assertTrue(app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("temperature_capabilities", "").contains("UNSUPPORTED"));

        // The same model name under GEMINI sends temperature again and drops it after the
        // rejection, so what is learned is kept per provider and not only per model name.
        chain("GEMINI", "strict-model", null);
        assertEquals("Gemini too.", CleanupRunner.run(app, "gemini too", "p").message);
        requests = requests();
        assertEquals(5, requests.size());
        assertTrue(requests.get(3).contains("\"temperature\""));
        assertFalse(requests.get(4).contains("\"temperature\""));
    }

    @Test
    public void pickedStyleRestylesTheTextOnlyWithCleanupOn() throws Exception {
        key("omniroute_key", "sk-gateway");
        chain("OMNIROUTE", "gw-model", server.baseUrl() + "/v1");
        // The service is only built, without onCreate or onServiceConnected.
        WhisperAccessibilityService service = Robolectric.buildService(WhisperAccessibilityService.class).get();
        SavedStyle formal = new SavedStyle("custom_1", "Formal", "Custom style", "Rewrite formally.", false);

        // With use_post_processing unset, applyStyle returns text marked as not cleaned and sends
        // no request.
        assertFalse(StyleFiles.applyStyle(service, "hey there", formal).cleaned);
        assertEquals(0, requests().size());

        app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("use_post_processing", true).commit();
        assertTrue(StyleFiles.applyStyle(service, "hey there", formal).cleaned);
        // The style's prompt is sent as the first message and the text to restyle as the second.
        JSONObject request = new JSONObject(requests().get(0).substring(requests().get(0).indexOf('{')));
        assertEquals("Rewrite formally.", request.getJSONArray("messages").getJSONObject(0).getString("content"));
        assertEquals("hey there", request.getJSONArray("messages").getJSONObject(1).getString("content"));
    }

    /**
     * Sends one Gemini transcription request whose body part is the spoken text; the result comes
     * back asynchronously through enqueue, so the caller waits on a latch for up to 10 s. The
     * tracker being empty afterwards shows that no call is left in flight.
     */
    private TranscriptResult transcribe(String spoken, List stopPhrases) throws Exception {
        JSONObject body = new JSONObject().put("contents", new JSONArray().put(new JSONObject()
                .put("parts", new JSONArray().put(new JSONObject().put("text", spoken)))));
        GeminiRequest request = new GeminiRequest("https://generativelanguage.googleapis.com/v1beta/models/flash:generateContent",
                Map.of("x-goog-api-key", "g-key"), body.toString());
        TranscriptResult[] result = new TranscriptResult[1];
        CountDownLatch done = new CountDownLatch(1);
        ResultCallback callback = value -> {
            result[0] = (TranscriptResult) value;
            done.countDown();
            return UnitValue.INSTANCE;
        };
        CallTracker tracker = new CallTracker();
        GeminiClient.enqueue(request, tracker, new GeminiResponseCallback(0, 1, request, callback, tracker, "Transcribe exactly.",
                "flash", stopPhrases, List.of(10L, 10L)));
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(tracker.calls.isEmpty());
        return result[0];
    }

    @Test
    public void geminiTranscriptionRepliesAreFilteredAndOverloadsRetried() throws Exception {
        assertEquals("Hello world.", transcribe("hello world", List.of()).text);
        // A tidied reply that matches a stop phrase apart from its final punctuation, or that
        // repeats the prompt "Transcribe exactly.", becomes empty text.
        assertEquals("", transcribe("thank you for watching", List.of("Thank you for watching!")).text);
        assertEquals("", transcribe("transcribe exactly", List.of()).text);

        // A 503 is retried, with three requests for this call, 6 in all; the text stays null and
        // the error names the model and the attempt count. A 400 is not retried and adds one
        // request, making 7.
        TranscriptResult overloaded = transcribe("[http 503] hello", List.of());
        assertNull(overloaded.text);
        assertEquals("Gemini model flash is overloaded right now (tried 3 times). Try again in a minute or pick another transcription model.",
                overloaded.error);
        assertEquals(6, requests().size());
        assertEquals("Scripted failure 400", transcribe("[http 400] bad", List.of()).error);
        assertEquals(7, requests().size());
    }
}
