// Stand-in for the cloud APIs and model-download hosts Ramblr talks to: an HTTP server on 127.0.0.1 for tests and tries.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers OpenAI-compatible chat completions and transcriptions, Anthropic messages and Gemini
 * generateContent with a reply computed from the request (the user text tidied: spaces collapsed,
 * first letter upper-cased, a final period; for audio, its transcript from the speech stand-in), and serves registered download files (whole, or a
 * byte range with 206, 416 past the end; a held file stops half-way until released). A user text
 * holding "[http NNN]" gets that status with an error body; a request whose API key is "bad-key" gets 401; a model named in
 * {@link #modelsRejectingTemperature} gets 400 when the body carries a temperature; an Anthropic
 * request without a model gets 400.
 * Every request is recorded in {@link #requests}.
 */
public final class StandInServer implements AutoCloseable {
    public final List<String> requests = new ArrayList<>();
    public final List<String> modelsRejectingTemperature = new ArrayList<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, Integer> fileErrors = new ConcurrentHashMap<>();
    private final Map<String, CountDownLatch> holds = new ConcurrentHashMap<>();
    private final HttpServer server;

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** Serves {@code body} at {@code path} (e.g. "/models/x.tar.bz2"). */
    public void serveFile(String path, byte[] body) {
        files.put(path, body);
        fileErrors.remove(path);
    }

    /**
     * From now on {@code path} answers with its file again, sending the first half at once and the
     * rest when the returned latch is counted down.
     */
    public CountDownLatch holdFile(String path) {
        CountDownLatch release = new CountDownLatch(1);
        fileErrors.remove(path);
        holds.put(path, release);
        return release;
    }

    /** Answers {@code path} (a download or an API call) with the HTTP status {@code code}. */
    public void failFile(String path, int code) {
        fileErrors.put(path, code);
    }

    /**
     * Sends every https:// URL the app opens to this server, keeping its path, so
     * hosts that the code fixes reach it without a product setting. Installed once per JVM.
     */
    public static synchronized void routeHttpsTo(StandInServer target) {
        // The factory is JVM-wide and can be set once, while each Robolectric sandbox loads this
        // class anew: the port therefore travels in a system property.
        System.setProperty(PORT_PROPERTY, String.valueOf(target.port()));
        try {
            URL.setURLStreamHandlerFactory(new Router());
        } catch (Error alreadySet) {
            // Set by an earlier sandbox; it reads the property too.
        }
    }

    private static final String PORT_PROPERTY = "standin.server.port";

    private static final class Router implements URLStreamHandlerFactory {
        @Override
        public URLStreamHandler createURLStreamHandler(String protocol) {
            if (!protocol.equals("https")) {
                return null;
            }
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    String port = System.getProperty(PORT_PROPERTY);
                    return new URL("http://127.0.0.1:" + port + url.getFile()).openConnection();
                }
            };
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            synchronized (requests) {
                requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
            }
            if (exchange.getRequestMethod().equals("GET")) {
                serveDownload(exchange, path);
            } else if (fileErrors.containsKey(path)) {
                fail(exchange, fileErrors.get(path));
            } else if (path.endsWith("/chat/completions")) {
                chat(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.endsWith("/messages")) {
                anthropic(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else if (path.endsWith("/audio/transcriptions")) {
                transcription(exchange, body);
            } else if (path.contains(":generateContent")) {
                gemini(exchange, new JSONObject(new String(body, StandardCharsets.UTF_8)));
            } else {
                send(exchange, 404, error("No route for " + path));
            }
        } catch (JSONException e) {
            send(exchange, 400, ("Bad JSON: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveDownload(HttpExchange exchange, String path) throws IOException {
        Integer code = fileErrors.get(path);
        byte[] file = files.get(path);
        if (code != null || file == null) {
            send(exchange, code != null ? code : 404, "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from >= file.length) {
                exchange.getResponseHeaders().add("Content-Range", "bytes */" + file.length);
                send(exchange, 416, new byte[0]);
                return;
            }
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        byte[] part = java.util.Arrays.copyOfRange(file, from, file.length);
        CountDownLatch hold = holds.get(path);
        if (hold == null) {
            send(exchange, from > 0 ? 206 : 200, part);
            return;
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(part, 0, part.length / 2);
            out.flush();
            hold.await(10, TimeUnit.SECONDS);
            out.write(part, part.length / 2, part.length - part.length / 2);
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private void chat(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        if (!authorised(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, error("Invalid API key"));
            return;
        }
        if (request.has("temperature") && modelsRejectingTemperature.contains(request.optString("model"))) {
            send(exchange, 400, error("Unsupported parameter: 'temperature' is not supported with this model."));
            return;
        }
        String user = lastUserText(request.getJSONArray("messages"));
        if (failWith(exchange, user)) {
            return;
        }
        JSONObject message = new JSONObject().put("role", "assistant").put("content", tidy(user));
        send(exchange, 200, new JSONObject().put("choices", new JSONArray().put(new JSONObject().put("message", message))));
    }

    private void anthropic(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        if (!authorised(exchange.getRequestHeaders().getFirst("x-api-key"))) {
            send(exchange, 401, error("Invalid API key"));
            return;
        }
        if (request.optString("model").isEmpty()) {
            send(exchange, 400, error("model: Field required"));
            return;
        }
        String user = lastUserText(request.getJSONArray("messages"));
        if (failWith(exchange, user)) {
            return;
        }
        JSONObject part = new JSONObject().put("type", "text").put("text", tidy(user));
        send(exchange, 200, new JSONObject().put("content", new JSONArray().put(part)));
    }

    private void gemini(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String key = exchange.getRequestHeaders().getFirst("x-goog-api-key");
        if (!authorised(key)) {
            send(exchange, 401, error("Invalid API key"));
            return;
        }
        String model = exchange.getRequestURI().getPath().replaceAll(".*/models/([^:]+):.*", "$1");
        if (request.optJSONObject("generationConfig") != null && request.getJSONObject("generationConfig").has("temperature")
                && modelsRejectingTemperature.contains(model)) {
            send(exchange, 400, error("temperature is not supported for this model"));
            return;
        }
        JSONArray contents = request.getJSONArray("contents");
        JSONArray parts = contents.getJSONObject(contents.length() - 1).getJSONArray("parts");
        StringBuilder text = new StringBuilder();
        String audio = null;
        for (int i = 0; i < parts.length(); i++) {
            text.append(parts.getJSONObject(i).optString("text"));
            JSONObject inline = parts.getJSONObject(i).optJSONObject("inline_data");
            if (inline != null) {
                audio = inline.getString("data");
            }
        }
        if (failWith(exchange, text.toString())) {
            return;
        }
        // With inline audio the reply is its transcript, from the same speech stand-in as the device's.
        String reply = audio != null ? transcript(java.util.Base64.getDecoder().decode(audio)) : tidy(text.toString());
        JSONObject content = new JSONObject().put("parts", new JSONArray().put(new JSONObject().put("text", reply)));
        JSONObject candidate = new JSONObject().put("content", content).put("finishReason", "STOP");
        send(exchange, 200, new JSONObject().put("candidates", new JSONArray().put(candidate)));
    }

    /**
     * OpenAI-compatible /audio/transcriptions: a multipart form with the audio as "file" (WAV) and
     * an optional "prompt"; the reply {"text": …} is the audio's transcript from the speech stand-in.
     */
    private void transcription(HttpExchange exchange, byte[] body) throws IOException, JSONException {
        if (!authorised(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, error("Invalid API key"));
            return;
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        String form = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        String prompt = "";
        for (String part : form.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2);
            if (part.substring(0, headerEnd).contains("name=\"file\"")) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else if (part.substring(0, headerEnd).contains("name=\"prompt\"")) {
                prompt = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
        }
        if (failWith(exchange, prompt)) {
            return;
        }
        if (file == null) {
            send(exchange, 400, error("No audio file in the form"));
            return;
        }
        send(exchange, 200, new JSONObject().put("text", transcript(file)));
    }

    /** The transcript of a WAV (16-bit mono, rate from its header) or raw 16 kHz PCM file. */
    private static String transcript(byte[] audio) {
        java.nio.ByteBuffer data = java.nio.ByteBuffer.wrap(audio).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        int rate = 16000;
        if (audio.length >= 44 && new String(audio, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            rate = data.getInt(24);
            data.position(44);
        }
        float[] samples = new float[data.remaining() / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = data.getShort() / 32768f;
        }
        return unnamed.SpeechEngine.describeSpeech(samples, rate);
    }

    private static boolean authorised(String credential) {
        return credential != null && !credential.isBlank() && !credential.endsWith("bad-key");
    }

    private boolean failWith(HttpExchange exchange, String userText) throws IOException, JSONException {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\[http (\\d{3})\\]").matcher(userText);
        if (!m.find()) {
            return false;
        }
        fail(exchange, Integer.parseInt(m.group(1)));
        return true;
    }

    private static void fail(HttpExchange exchange, int code) throws IOException, JSONException {
        send(exchange, code, error(code == 503 ? "The model is overloaded. Please try again later." : "Scripted failure " + code));
    }

    private static String lastUserText(JSONArray messages) throws JSONException {
        String text = "";
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.getJSONObject(i);
            if ("user".equals(message.optString("role"))) {
                Object content = message.opt("content");
                text = content instanceof JSONArray ? ((JSONArray) content).getJSONObject(0).optString("text") : String.valueOf(content);
            }
        }
        return text;
    }

    /** The reply every chat API gives: the user text tidied. */
    public static String tidy(String text) {
        String collapsed = text.trim().replaceAll("\\s+", " ");
        if (collapsed.isEmpty()) {
            return collapsed;
        }
        collapsed = Character.toUpperCase(collapsed.charAt(0)) + collapsed.substring(1);
        return collapsed.matches(".*[.!?]$") ? collapsed : collapsed + ".";
    }

    private static JSONObject error(String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("message", message));
    }

    private static void send(HttpExchange exchange, int code, JSONObject body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        send(exchange, code, body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
