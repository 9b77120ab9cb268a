package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.norlebex.ramblr.WhisperAccessibilityService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Ref;

/**
 * Deferred service work. Kind 6 (Context, raw text, cleaned text) collects vocabulary suggestions;
 * 7 (service, TouchThresholds, Ref.LongRef) is the ring's long press; 8 (service, inserted text,
 * previous clip) restores the clipboard after a paste; 9 (service, WindowManager, LayoutParams)
 * applies the ring's layout.
 */
public final class DeferredAction implements Runnable {
    private static final Pattern WORD = Pattern.compile("[\\p{L}\\p{N}][\\p{L}\\p{N}'\\-]*");

    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final byte kind;

    public DeferredAction(Object arg1, Object arg2, Object arg3, byte kind) {
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 6:
                collectSuggestions((Context) arg1, (String) arg2, (String) arg3);
                return;
            case 7:
                OverlayTouchListener.onLongPress((WhisperAccessibilityService) arg1, (Ref.LongRef) arg3);
                return;
            case 8:
                ((WhisperAccessibilityService) arg1).updateClipboard((String) arg2, (String) arg3);
                return;
            case 9: {
                FrameLayout ring = ((WhisperAccessibilityService) arg1).overlayLayout;
                if (ring != null) {
                    ((WindowManager) arg2).updateViewLayout(ring, (WindowManager.LayoutParams) arg3);
                }
                return;
            }
            default:
                throw new IllegalStateException("No deferred action of kind " + kind);
        }
    }

    /**
     * Vocabulary suggestions: words that cleanup put into the text which the transcript did not
     * have (what the recogniser got wrong), except common words and the user's own terms, are added
     * to the "vocab_suggestions" set.
     */
    private static void collectSuggestions(Context context, String rawText, String cleanedText) {
        SharedPreferences prefs = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        HashSet<String> ignored = new HashSet<>();
        for (String word : words(rawText)) {
            ignored.add(word.toLowerCase(Locale.ROOT));
        }
        for (Object term : VocabularyTerms.parse(prefs.getString("custom_vocabulary_terms", VocabularyTerms.DEFAULT_TERMS))) {
            for (String word : words(term.toString())) {
                ignored.add(word.toLowerCase(Locale.ROOT));
            }
        }
        SwitchCallback keep = new SwitchCallback(CommonWordList.commonWords, ignored, (byte) 13);
        HashSet<String> found = new HashSet<>();
        for (String word : words(cleanedText)) {
            if (Boolean.TRUE.equals(keep.invoke(new WordToken(word)))) {
                found.add(word);
            }
        }
        if (found.isEmpty()) {
            return;
        }
        synchronized (DeferredAction.class) {
            HashSet<String> suggestions = new HashSet<>(prefs.getStringSet("vocab_suggestions", Collections.emptySet()));
            if (suggestions.addAll(found)) {
                prefs.edit().putStringSet("vocab_suggestions", suggestions).apply();
            }
        }
    }

    private static ArrayList<String> words(String text) {
        ArrayList<String> words = new ArrayList<>();
        Matcher matcher = WORD.matcher(text);
        while (matcher.find()) {
            words.add(matcher.group());
        }
        return words;
    }
}
