package unnamed;

import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/** Maps one part of a Gemini reply to its "text". */
public final class SimpleLambda implements Function1<Object, CharSequence> {
    @Override
    public CharSequence invoke(Object part) {
        return ((JSONObject) part).optString("text");
    }
}
