// Stand-in for OkHttp's Request (a Gemini request kept for re-sending): only its type is used.
package unnamed;

public final class GeminiRequest {
}
