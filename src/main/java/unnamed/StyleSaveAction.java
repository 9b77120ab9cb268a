package unnamed;

import kotlin.collections.CollectionsKt;
import android.widget.Toast;

import com.norlebex.ramblr.StyleManagerActivity;

import java.util.List;

public final class StyleSaveAction implements ActionHandler {
    public final byte kind;
    public final StyleManagerActivity activity;

    public StyleSaveAction(StyleManagerActivity styleManagerActivity, byte b) {
        this.kind = b;
        this.activity = styleManagerActivity;
    }

    @Override // unnamed.ActionHandler
    public final Object invoke(Object first, Object second) {
        String str = (String) first;
        String str2 = (String) second;
        switch (this.kind) {
            case 0:
                String str3 = str;
                String str4 = str2;
                int i = StyleManagerActivity.CLASS_INIT;
                str3.getClass();
                str4.getClass();
                SavedStyle style = CleanupUtils.addCustomPersona(this.activity, str3, str4);
                List quickIds = StyleStore.loadQuickStyleIds(this.activity);
                // At most eight styles are kept in the quick list
                if (quickIds.size() < 8) {
                    StyleStore.saveQuickStyleIds(this.activity, CollectionsKt.plus(quickIds, style.key));
                }
                this.activity.refreshStyles();
                return UnitValue.INSTANCE;
            default:
                String str5 = str;
                String str6 = str2;
                int i2 = StyleManagerActivity.CLASS_INIT;
                str5.getClass();
                str6.getClass();
                CleanupUtils.addCustomPersona(this.activity, str5, str6);
                this.activity.refreshStyles();
                Toast.makeText(this.activity, "Saved as a new custom style", 0).show();
                return UnitValue.INSTANCE;
        }
    }
}
