/*
 * Handles a title and prompt pair by saving them as a custom persona and refreshing the style list
 * of StyleManagerActivity. Kind 0 also appends the new style's key to the quick style list when
 * there is room. Any other kind shows a confirmation toast instead.
 */
package unnamed;

import android.widget.Toast;

import com.norlebex.ramblr.StyleManagerActivity;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class StyleSaveAction implements ActionHandler {
    public final byte kind;
    public final StyleManagerActivity activity;

    public StyleSaveAction(StyleManagerActivity styleManagerActivity, byte kind) {
        this.kind = kind;
        this.activity = styleManagerActivity;
    }

    @Override // unnamed.ActionHandler
    public final Object invoke(Object first, Object second) {
        // Both arguments must be Strings, and a null one fails requireNonNull in either branch.
        String title = (String) first;
        String prompt = (String) second;
        switch (this.kind) {
            case 0:
                Objects.requireNonNull(title);
                Objects.requireNonNull(prompt);
                SavedStyle style = CleanupUtils.addCustomPersona(this.activity, title, prompt);
                List quickIds = StyleStore.loadQuickStyleIds(this.activity);
                // At most eight styles are kept in the quick list
                if (quickIds.size() < 8) {
                    // Example: seven quick ids grow to eight; with eight already stored, the style
                    // is saved but not added to the quick list.
                    StyleStore.saveQuickStyleIds(this.activity, CollectionsKt.plus(quickIds, style.key));
                }
                // The refresh runs after saving so the new style appears in the list.
                this.activity.refreshStyles();
                return UnitValue.INSTANCE;
            default:
                Objects.requireNonNull(title);
                Objects.requireNonNull(prompt);
                CleanupUtils.addCustomPersona(this.activity, title, prompt);
                this.activity.refreshStyles();
                Toast.makeText(this.activity, "Saved as a new custom style", Toast.LENGTH_SHORT).show();
                return UnitValue.INSTANCE;
        }
    }
}
