package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reads an Anthropic messages reply into the cleanup result. */
public final class PostProcessor {
    public static final PostProcessor INSTANCE = new PostProcessor();

    private PostProcessor() {
    }

    /** Joins the text blocks of content[], or reads error.message as the error. */
    public ApiError parseResponse(String body) {
        return OpenAiClient.replyOf("Anthropic", body, reply -> {
            JSONArray content = reply.optJSONArray("content");
            if (content == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < content.length(); i++) {
                JSONObject block = content.getJSONObject(i);
                if ("text".equals(block.optString("type"))) {
                    text.append(block.optString("text"));
                }
            }
            return text.toString();
        });
    }
}
