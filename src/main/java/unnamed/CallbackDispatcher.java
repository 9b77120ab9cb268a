/*
 * One callback type whose behaviour is picked by the kind byte. The constructor stores a kind and
 * a target, and invoke casts the target and its argument to the types that kind needs, then runs
 * one small action. The kinds render a collection element, react to silence-model download status
 * in BehaviorActivity, look up model status, turn a raw HTTP reply into a UI result, convert
 * percent to alpha, map cleanup providers to API providers, store settings and check credentials.
 * A kind paired with the wrong target or argument type fails with ClassCastException at the cast.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.norlebex.ramblr.BehaviorActivity;
import com.norlebex.ramblr.CleanupActivity;
import com.norlebex.ramblr.TranscriptionActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class CallbackDispatcher implements ResultCallback {
    /**
     * Selects the branch of invoke. Values 0 to 10 have their own case, and any other value takes
     * the credential-check default.
     */
    public final byte kind;
    /**
     * Object the chosen branch acts on; its runtime type must match what that kind casts it to.
     */
    public final Object target;

    /**
     * Builds a kind 5 dispatcher whose invoke resumes the waiter with null.
     */
    public CallbackDispatcher(Waiter waiter, Registration registration) {
        this.kind = 5;
        this.target = waiter;
    }

    public CallbackDispatcher(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override // unnamed.ResultCallback
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // An element that is the collection itself prints as a marker, so rendering a
                // collection that contains itself does not recurse without end.
                return obj == this.target ? "(this Collection)" : String.valueOf(obj);
            case 1:
                List list = (List) obj;
                Objects.requireNonNull(list);
                Iterator it = list.iterator();
                // Prefer the first download that is still in progress
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (!((WorkStatus) obj).state.isFinished()) {
                        break;
                    }
                }
                // When every status is finished, the loop leaves obj null and the first status in
                // the list is used instead; an empty list leaves status null.
                WorkStatus status = (WorkStatus) obj;
                if (status == null) {
                    status = (WorkStatus) CollectionsKt.firstOrNull(list);
                }
                ((BehaviorActivity) this.target).silenceModelState = status == null ? null : status.state;
                // While a download is awaited, state ordinal 2 counts as completion and ordinals 3
                // and 5 as failure. Both clear the flag, show a toast and refresh, while any other
                // ordinal keeps waiting silently. When nothing is awaited, settings refresh only
                // when there is no status or the chosen one is finished.
                if (((BehaviorActivity) this.target).awaitingSilenceModel && status != null) {
                    int ordinal = status.state.ordinal();
                    if (ordinal != 2) {
                        if (ordinal == 3 || ordinal == 5) {
                            ((BehaviorActivity) this.target).awaitingSilenceModel = false;
                            Toast.makeText((BehaviorActivity) this.target, "Silence-detection model download failed — auto-stop stays off", Toast.LENGTH_SHORT).show();
                            ((BehaviorActivity) this.target).refreshSilenceSettings();
                        }
                    } else {
                        ((BehaviorActivity) this.target).awaitingSilenceModel = false;
                        // Auto-stop is switched on only if the model file is actually found after
                        // completion; otherwise the user is told the file is missing.
                        if (ModelFiles.findModelFile((BehaviorActivity) this.target, ModelKind.SILENCE_DETECTOR) != null) {
                            SharedPreferences sharedPreferences = ((BehaviorActivity) this.target).getSharedPreferences("ramblr", Context.MODE_PRIVATE);
                            Objects.requireNonNull(sharedPreferences);
                            sharedPreferences.edit().putBoolean("silence_auto_stop_enabled", true).apply();
                            Toast.makeText((BehaviorActivity) this.target, "Silence detection ready", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText((BehaviorActivity) this.target, "Silence-detection model download finished but the file is missing — try again", Toast.LENGTH_SHORT).show();
                        }
                        ((BehaviorActivity) this.target).refreshSilenceSettings();
                    }
                } else if (status == null || status.state.isFinished()) {
                    ((BehaviorActivity) this.target).refreshSilenceSettings();
                }
                return UnitValue.INSTANCE;
            case 2:
                ModelSpec entry = (ModelSpec) obj;
                Objects.requireNonNull(entry);
                return ModelFiles.statusOf((CleanupActivity) this.target, entry);
            case 3:
                // Converts the raw response using PostProcessor.parseResponse as the parser and
                // hands the result to the target callback.
                RawResponse httpResult = (RawResponse) obj;
                Objects.requireNonNull(httpResult);
                ((ResultCallback) this.target).invoke(CleanupUtils.toUiResult(httpResult, new ParseResponseReference(1, PostProcessor.INSTANCE, PostProcessor.class, "parseResponse", "parseResponse(Ljava/lang/String;)Lcom/norlebex/ramblr/PostProcessor$Result;", 0, (byte) 1)));
                return UnitValue.INSTANCE;
            case 4:
                return ((IntLookup) this.target).get((Integer) obj);
            // Resumes the waiter with a null value and returns Unit.
            case 5:
                ((Waiter) this.target).resume(null);
                return UnitValue.INSTANCE;
            case 6:
                // Example: 50 gives 12750 / 100 = 127, 120 gives 306 and is clamped to 255, and a
                // negative percent clamps to 0.
                int intValue = ((Integer) obj).intValue();
                // Percent to an alpha value between 0 and 255
                ((OverlayStyle) this.target).alpha = AppUtilsKt.coerceInInt((intValue * 255) / 100, 0, 255);
                return UnitValue.INSTANCE;
            case 7:
                ResultCallback f = (ResultCallback) this.target;
                CleanupProvider cleanupProvider = (CleanupProvider) obj;
                Objects.requireNonNull(cleanupProvider);
                int ordinal2 = cleanupProvider.ordinal();
                ProviderKind apiProvider;
                // Cleanup provider ordinals 0 to 3 map to OMNIROUTE, OPENAI, ANTHROPIC and GEMINI.
                // Any other ordinal is reported through noWhenBranchMatched and null is returned.
                if (ordinal2 != 0) {
                    if (ordinal2 != 1) {
                        if (ordinal2 != 2) {
                            if (ordinal2 != 3) {
                                ErrorReporter.noWhenBranchMatched();
                                return null;
                            }
                            apiProvider = ProviderKind.GEMINI;
                        } else {
                            apiProvider = ProviderKind.ANTHROPIC;
                        }
                    } else {
                        apiProvider = ProviderKind.OPENAI;
                    }
                } else {
                    apiProvider = ProviderKind.OMNIROUTE;
                }
                // The target callback turns the API provider into a String; a result of any other
                // type fails the cast.
                return (String) f.invoke(apiProvider);
            case 8:
                ((SessionState) this.target).handler = (ValueListener) obj;
                return UnitValue.INSTANCE;
            case 9:
                Objects.requireNonNull(obj);
                // The argument must be non-null but is otherwise ignored; the value comes from the
                // holder's delegate.
                return ((TaskHolder) this.target).delegate.current();
            case 10:
                SharedPreferences sharedPreferences2 = (SharedPreferences) this.target;
                String str = (String) obj;
                Objects.requireNonNull(str);
                // Saves the string under temperature_capabilities with apply, which writes to disk
                // asynchronously.
                sharedPreferences2.edit().putString("temperature_capabilities", str).apply();
                return UnitValue.INSTANCE;
            default:
                CredentialRecord provider = (CredentialRecord) obj;
                Objects.requireNonNull(provider);
                // Kind 11 and any unlisted kind end here, reporting whether TranscriptionActivity
                // has a credential for the record.
                return CleanupUtils.hasCredential((TranscriptionActivity) this.target, provider);
        }
    }
}
