package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request-body hooks for temperature learning. Kinds 4 (Gemini) and 6 (OpenAI) tell whether the
 * body carries a temperature (Boolean); kinds 5 (Gemini) and 3 (OpenAI) give the body without it.
 */
public final class RequestHook implements ResultCallback {
    public final byte kind;

    public RequestHook(byte kind) {
        this.kind = kind;
    }

    /** The body is never changed; kinds 3 and 5 return a copy. */
    @Override
    public Object invoke(Object body) {
        JSONObject request = (JSONObject) body;
        JSONObject config = request.optJSONObject("generationConfig");
        switch (this.kind) {
            case 4:
                return config != null && config.has("temperature");
            case 6:
                return request.has("temperature");
            case 5:
            case 3:
                try {
                    JSONObject copy = new JSONObject(request.toString());
                    if (this.kind == 3) {
                        copy.remove("temperature");
                    } else if (copy.optJSONObject("generationConfig") != null) {
                        copy.getJSONObject("generationConfig").remove("temperature");
                    }
                    return copy;
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            default:
                throw new IllegalStateException("No request hook of kind " + this.kind);
        }
    }
}
