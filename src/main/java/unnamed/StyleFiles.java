package unnamed;

import android.content.Context;
import android.util.Log;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.io.File;

/** Storage of the overlay thumbnail and application of saved styles to text. */
public final class StyleFiles {
    private StyleFiles() {
    }

    public static File thumbnailFile(Context context) {
        return new File(context.getFilesDir(), "overlay_icon.png");
    }

    /**
     * Cleans text again with the style's prompt and inserts the result into the focused field as a
     * dictation result (the text as its raw text). Blocks while cleanup runs, so it is called off
     * the main thread. Not cleaned when there is no text, cleanup is off ("use_post_processing")
     * or every cleanup step failed.
     */
    public static StyleResult applyStyle(WhisperAccessibilityService service, String text, SavedStyle style) {
        if (text == null || text.isBlank() || !service.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getBoolean("use_post_processing", false)) {
            return new StyleResult(false);
        }
        ApiError result;
        try {
            result = CleanupRunner.run(service, text, style.prompt);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return new StyleResult(false);
        }
        String restyled = result.message;
        if (restyled == null) {
            Log.w("PhoneWhisper", "Restyle with " + style.title + " failed: " + result.fallback);
            return new StyleResult(false);
        }
        service.mainHandler.post(() -> WhisperAccessibilityService.finishDictation$default(service, restyled, text, 0L, null, null,
                null, null, 252));
        return new StyleResult(true);
    }
}
