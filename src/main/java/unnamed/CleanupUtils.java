/*
 * Static helpers for a text-cleanup pipeline and the storage and Android plumbing around it.
 * runCleanupStep handles the waterfall step at one index. It either runs the local model through
 * runLocalCleanup, chunking long text and sharing per-model timing estimators through an
 * EstimatorCache, or builds a provider JSON request that postCleanupRequest sends. Either way the
 * outcome goes to a CleanupContext built from the same arguments. Credentials live in encrypted
 * preferences cached by getSecurePrefs and are read by an alias entry key or a provider-wide key,
 * and custom cleanup personas are stored as a JSON array in the "ramblr" preferences. Other
 * helpers cover permission checks, drawables and theme attributes, audio decoding to PCM,
 * Cache-Control parsing, coroutine channels and continuations, and Kotlin function-arity checks.
 */
package unnamed;

import android.app.AppOpsManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Binder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.work.impl.WorkDatabase;

import com.norlebex.ramblr.ProcessTextActivity;

import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function6;
import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CleanupUtils {
    /**
     * Named Sentinel instances created once when the class loads, so every caller that reads these
     * fields sees the same objects.
     */
    public static final Sentinel resumeToken = new Sentinel("RESUME_TOKEN", (byte) 11);
    public static final Sentinel removedTask = new Sentinel("REMOVED_TASK", (byte) 11);
    public static final Sentinel closedEmpty = new Sentinel("CLOSED_EMPTY", (byte) 11);
    public static final Sentinel noOwner = new Sentinel("NO_OWNER", (byte) 11);
    public static final Object lock = new Object();

    /**
     * For a ContinuationImpl, returns the object stored in impl.intercepted, creating it on first
     * use: a DispatchedContinuation when the context holds a CoroutineDispatcher under
     * HttpClient.KEY, otherwise impl itself. Later calls return the same stored object; anything
     * that is not a ContinuationImpl comes back unchanged.
     */
    public static Continuation resolveDelegate(Continuation continuation) {
        ContinuationImpl impl;
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            continuation = impl.intercepted;
            if (continuation == null) {
                CoroutineDispatcher interceptor = (CoroutineDispatcher) impl.getContext().get(HttpClient.KEY);
                Continuation intercepted;
                if (interceptor != null) {
                    intercepted = new DispatchedContinuation(interceptor, impl);
                } else {
                    intercepted = impl;
                }
                // Storing impl itself when no dispatcher is present makes intercepted non-null, so
                // later calls skip the context lookup as well.
                impl.intercepted = intercepted;
                return intercepted;
            }
        }
        return continuation;
    }

    /**
     * A record with an alias is judged only by its own stored entry, never by the provider-wide
     * key; without an alias the provider key decides. Returns the negation of isBlank on the chosen
     * value.
     */
    public static boolean hasCredential(Context context, CredentialRecord credentialRecord) {
        String alias = credentialRecord.alias;
        boolean blank;
        if (!StringsKt.isBlank(alias)) {
            // getStoredCredential returns "" when nothing is stored under the alias, so an aliased
            // record with no entry counts as having no credential even when a provider-wide key
            // exists.
            blank = StringsKt.isBlank(getStoredCredential(context, alias));
        } else {
            blank = StringsKt.isBlank(getProviderKey(context, credentialRecord.provider));
        }
        return !blank;
    }

    /**
     * Objects that are not Kotlin functions never match. Unrecognised function types get -1 and so
     * match no non-negative arity. Example: an ActionHandler matches only 2.
     */
    public static boolean isFunctionWithArity(int expectedArity, Object value) {
        if (!(value instanceof Function)) {
            return false;
        }
        int arity;
        // FunctionBase reports its own arity, so it is tested before the fixed interface list; an
        // object implementing more than one of these types gets the arity of the first branch it
        // matches.
        if (value instanceof FunctionBase) {
            arity = ((FunctionBase) value).getArity();
        } else if (value instanceof Function0) {
            arity = 0;
        } else if (value instanceof ResultCallback) {
            arity = 1;
        } else if (value instanceof ActionHandler) {
            arity = 2;
        } else if (value instanceof Function3) {
            arity = 3;
        } else if (value instanceof Function4) {
            arity = 4;
        } else if (value instanceof Function6) {
            arity = 6;
        } else {
            arity = -1;
        }
        return arity == expectedArity;
    }

    /**
     * Maps each ProviderKind ordinal to the name of its provider-wide preference key. Ordinal 4
     * has no provider key and yields null; getProviderKey turns that null into "" and
     * deleteStoredCredential treats it as nothing to remove. Any ordinal beyond 4 reaches
     * ErrorReporter.noWhenBranchMatched() and returns null.
     */
    public static String providerPrefKey(ProviderKind providerKind) {
        int ordinal = providerKind.ordinal();
        if (ordinal == 0) {
            return "openai_key";
        }
        if (ordinal == 1) {
            return "anthropic_key";
        }
        if (ordinal == 2) {
            return "gemini_key";
        }
        if (ordinal == 3) {
            return "omniroute_key";
        }
        if (ordinal == 4) {
            return null;
        }
        ErrorReporter.noWhenBranchMatched();
        return null;
    }

    /**
     * Returns the length left after padding; when flag bit 8 is set the length first drops by one.
     * Example: length 10, flags 8, padding 3 gives 6. Padding above what is left goes to
     * Failures.ioException with the protocol-error message.
     */
    public static int validatePadding(int length, int flags, int padding) {
        // With flag bit 8 set, one unit of length is reserved before the padding is compared, so
        // length 4 with flags 8 leaves 3 to cover the padding.
        if ((flags & 8) != 0) {
            length--;
        }
        // Padding equal to the remaining length is accepted and gives 0. Example: length 5, flags
        // 0 and padding 5 return 0.
        if (padding <= length) {
            return length - padding;
        }
        Failures.ioException(TextUtil.concat(padding, length, "PROTOCOL_ERROR padding ", " > remaining length "));
        return 0;
    }

    /**
     * Reads personas stored as a JSON array under "custom_cleanup_personas". One malformed entry
     * or missing field discards the whole list and an empty list is returned, as when nothing is stored.
     * Every loaded style gets false as its last argument, since that value is not stored.
     */
    public static List loadCustomPersonas(Context context) {
        String json = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("custom_cleanup_personas", null);
        if (json != null && !StringsKt.isBlank(json)) {
            try {
                JSONArray entries = new JSONArray(json);
                // Entries keep their stored order. saveCustomPersonas writes the list in order, so
                // a save followed by a load gives back the same keys in the same sequence.
                ArrayList styles = new ArrayList<>();
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    styles.add(new SavedStyle(Objects.requireNonNull(entry.getString("key")), Objects.requireNonNull(entry.getString("title")), Objects.requireNonNull(entry.getString("subtitle")), Objects.requireNonNull(entry.getString("prompt")), false));
                }
                return styles;
            } catch (Exception unused) {
            }
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Logging failures are swallowed so they cannot break a cleanup. The index is shown 1-based.
     * Example: chunkIndex = 0 and chunkCount = 4 print "Local chunk 1/4".
     */
    public static void logChunkProgress(int chunkIndex, int chunkCount, int inputLength, int outputLength, long elapsedMs, String status, long budgetMs) {
        try {
            // The tag matches the summary line logged by runCleanupStep, so per-chunk lines and
            // the final chunk summary appear under one tag.
            Log.i("CleanupWaterfallExecutor", "Local chunk " + (chunkIndex + 1) + "/" + chunkCount + ": " + inputLength + "ch -> " + outputLength + "ch in " + elapsedMs + "ms of " + budgetMs + "ms (" + status + ")");
        } catch (Throwable unused) {
        }
    }

    /**
     * Follows RecorderState's declaration order. Ordinal 0 undoes an injection only when both
     * flags are set, ordinal 1 never acts, ordinal 2 cancels only when bubbleVisible is set; other
     * ordinals reach ErrorReporter.noWhenBranchMatched() and return null.
     */
    public static RecorderAction resolveShortcutAction(RecorderState recorderState, boolean hasLastInjection, boolean bubbleVisible) {
        int ordinal = recorderState.ordinal();
        if (ordinal == 0) {
            if (hasLastInjection && bubbleVisible) {
                return RecorderAction.UNDO_INJECTION;
            }
            // In state ordinal 0 without both flags, the style menu is offered instead of an undo.
            return RecorderAction.SHOW_STYLE_MENU;
        } else if (ordinal == 1) {
            return RecorderAction.NONE;
        } else {
            if (ordinal == 2) {
                return bubbleVisible ? RecorderAction.CANCEL_TRANSCRIPTION : RecorderAction.NONE;
            }
            ErrorReporter.noWhenBranchMatched();
            return null;
        }
    }

    public static CacheControl parseCacheControl(Headers headers) {
        int size = headers.size();
        boolean canUseHeaderValue = true;
        String headerValue = null;
        boolean noCache = false;
        boolean noStore = false;
        // -1 marks a seconds directive that was not present or had no usable number; CacheControl
        // receives the value as is.
        int maxAgeSeconds = -1;
        int sMaxAgeSeconds = -1;
        boolean isPrivate = false;
        boolean isPublic = false;
        boolean mustRevalidate = false;
        int maxStaleSeconds = -1;
        int minFreshSeconds = -1;
        boolean onlyIfCached = false;
        boolean noTransform = false;
        boolean immutable = false;
        for (int i = 0; i < size; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            // A second Cache-Control header keeps the first raw value but stops it from being
            // reused; the directives of the second header are still parsed and merged.
            if (name.equalsIgnoreCase("Cache-Control")) {
                if (headerValue == null) {
                    headerValue = value;
                } else {
                    canUseHeaderValue = false;
                }
            } else {
                if (!name.equalsIgnoreCase("Pragma")) {
                    continue;
                }
                canUseHeaderValue = false;
            }
            int pos = 0;
            while (pos < value.length()) {
                // tokenEnd advances to the first '=', ',' or ';' at or after pos, or to the end of
                // the value, which bounds the directive name.
                int length = value.length();
                int tokenEnd = pos;
                while (true) {
                    if (tokenEnd >= length) {
                        tokenEnd = value.length();
                        break;
                    }
                    if (StringsKt.contains("=,;", value.charAt(tokenEnd), false)) {
                        break;
                    }
                    tokenEnd++;
                }
                // Trimming lets names padded with spaces still match, so " no-store " sets
                // noStore.
                String directive = StringsKt.trim(value.substring(pos, tokenEnd)).toString();
                String parameter;
                // Only '=' leads into a parameter. A ',' or ';' or the end of the value leaves a
                // bare directive with a null parameter.
                if (tokenEnd != value.length() && value.charAt(tokenEnd) != ',' && value.charAt(tokenEnd) != ';') {
                    tokenEnd++;
                    int length1 = value.length();
                    // Spaces and tabs after '=' are skipped before the parameter is read as quoted
                    // or unquoted.
                    while (true) {
                        if (tokenEnd >= length1) {
                            tokenEnd = value.length();
                            break;
                        }
                        char charAt = value.charAt(tokenEnd);
                        if (charAt != ' ' && charAt != '\t') {
                            break;
                        }
                        tokenEnd++;
                    }
                    // A quoted parameter runs to the '"' found by indexOf, and parsing resumes just
                    // after that quote.
                    if (tokenEnd < value.length() && value.charAt(tokenEnd) == '"') {
                        tokenEnd++;
                        int closingQuote = StringsKt.indexOf(value, '"', tokenEnd, false);
                        parameter = value.substring(tokenEnd, closingQuote);
                        pos = closingQuote + 1;
                    } else {
                        // An unquoted parameter runs to the next ',' or ';' and is trimmed.
                        // Example: "max-age = 30 ," gives directive "max-age" and parameter "30".
                        int length2 = value.length();
                        pos = tokenEnd;
                        while (true) {
                            if (pos >= length2) {
                                pos = value.length();
                                break;
                            }
                            if (StringsKt.contains(",;", value.charAt(pos), false)) {
                                break;
                            }
                            pos++;
                        }
                        parameter = StringsKt.trim(value.substring(tokenEnd, pos)).toString();
                    }
                } else {
                    // Stepping past the delimiter resumes the scan after it. At the end of the
                    // value pos becomes length + 1, so the outer while ends.
                    tokenEnd++;
                    pos = tokenEnd;
                    parameter = null;
                }
                if ("no-cache".equalsIgnoreCase(directive)) {
                    noCache = true;
                } else if ("no-store".equalsIgnoreCase(directive)) {
                    noStore = true;
                } else if ("max-age".equalsIgnoreCase(directive)) {
                    maxAgeSeconds = HttpUtil.toNonNegativeInt(parameter, -1);
                } else if ("s-maxage".equalsIgnoreCase(directive)) {
                    sMaxAgeSeconds = HttpUtil.toNonNegativeInt(parameter, -1);
                } else if ("private".equalsIgnoreCase(directive)) {
                    isPrivate = true;
                } else if ("public".equalsIgnoreCase(directive)) {
                    isPublic = true;
                } else if ("must-revalidate".equalsIgnoreCase(directive)) {
                    mustRevalidate = true;
                } else if ("max-stale".equalsIgnoreCase(directive)) {
                    // max-stale gets Integer.MAX_VALUE as its fallback argument, while max-age,
                    // s-maxage and min-fresh get -1, so a bare "max-stale" differs from an absent
                    // one.
                    maxStaleSeconds = HttpUtil.toNonNegativeInt(parameter, Integer.MAX_VALUE);
                } else if ("min-fresh".equalsIgnoreCase(directive)) {
                    minFreshSeconds = HttpUtil.toNonNegativeInt(parameter, -1);
                } else if ("only-if-cached".equalsIgnoreCase(directive)) {
                    onlyIfCached = true;
                } else if ("no-transform".equalsIgnoreCase(directive)) {
                    noTransform = true;
                } else if ("immutable".equalsIgnoreCase(directive)) {
                    immutable = true;
                }
            }
        }
        String resultHeaderValue = canUseHeaderValue ? headerValue : null;
        return new CacheControl(noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic, mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform, immutable, resultHeaderValue);
    }

    /**
     * Writes the styles as a JSON array of key, title, subtitle and prompt objects under
     * "custom_cleanup_personas", replacing the stored list. The boolean field of SavedStyle is not
     * written, and loadCustomPersonas fills it with false. The write uses apply(), so readers of
     * the same preferences see the new string at once while the disk write finishes in the
     * background. Any exception is rethrown unchecked through sneakyThrow.
     */
    public static void saveCustomPersonas(Context context, List styles) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit();
            JSONArray jSONArray = new JSONArray();
            int size = styles.size();
            int i = 0;
            while (i < size) {
                Object obj = styles.get(i);
                i++;
                // Each element is cast to SavedStyle. Another type throws ClassCastException
                // before apply runs, so nothing is saved.
                SavedStyle savedStyle = (SavedStyle) obj;
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("key", savedStyle.key);
                jSONObject.put("title", savedStyle.title);
                jSONObject.put("subtitle", savedStyle.subtitle);
                jSONObject.put("prompt", savedStyle.prompt);
                jSONArray.put(jSONObject);
            }
            edit.putString("custom_cleanup_personas", jSONArray.toString()).apply();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the preferences object cached in SecurePrefsFactory.CACHE under
     * "ramblr_provider_credentials", creating it under SecurePrefsFactory.LOCK when absent.
     * Because the lock is held, concurrent first callers share one instance. Creation is tried
     * twice. If KeystoreErrors.isCorruption accepts the second error, the file is deleted and a
     * third attempt is made. When no attempt succeeds, an InMemorySharedPreferences is cached
     * instead, so credentials written afterwards in this process live only in memory.
     */
    public static SharedPreferences getSecurePrefs(Context context) {
        SharedPreferences preferences;
        synchronized (SecurePrefsFactory.LOCK) {
            preferences = (SharedPreferences) SecurePrefsFactory.CACHE.get("ramblr_provider_credentials");
            if (preferences == null) {
                // The application context is used for creation and deletion, so the cached object
                // is not tied to the caller's own context.
                Context applicationContext = context.getApplicationContext();
                SharedPreferences created;
                try {
                    created = SecurePrefsFactory.create(applicationContext);
                } catch (Exception e) {
                    // A second attempt before deciding whether the keystore is corrupt or just unavailable
                    try {
                        created = SecurePrefsFactory.create(applicationContext);
                    } catch (Exception retryError) {
                        if (KeystoreErrors.isCorruption(retryError)) {
                            Log.e("SecurePrefsFactory", "Encrypted prefs 'ramblr_provider_credentials' corrupt; deleting and recreating empty", retryError);
                            // Deleting the file discards every stored credential, and the third
                            // create starts from an empty store.
                            applicationContext.deleteSharedPreferences("ramblr_provider_credentials");
                            try {
                                created = SecurePrefsFactory.create(applicationContext);
                            } catch (Exception resetError) {
                                Log.e("SecurePrefsFactory", "Keystore unusable even after reset for 'ramblr_provider_credentials'; secrets are session-only in-memory until restart", resetError);
                                created = new InMemorySharedPreferences();
                            }
                        } else {
                            Log.e("SecurePrefsFactory", "Encrypted prefs 'ramblr_provider_credentials' unavailable (likely transient); keeping stored file, secrets session-only until restart", retryError);
                            created = new InMemorySharedPreferences();
                        }
                    }
                }
                // A fallback object is cached as well, so later calls in this process return it
                // without retrying creation.
                SecurePrefsFactory.CACHE.put("ramblr_provider_credentials", created);
                return created;
            }
        }
        return preferences;
    }

    /**
     * A missing model name reaches ModelRegistry.lookup as "", never null.
     */
    public static ModelSpec buildLocalModel(ProcessTextActivity processTextActivity) {
        String modelName = processTextActivity.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getString("local_cleanup_model_name", "");
        if (modelName == null) {
            modelName = "";
        }
        return ModelRegistry.lookup(ModelCatalog.cleanupModels, modelName, new ContextProvider(processTextActivity, (byte) 1));
    }

    /**
     * Always throws a ClassCastException built from the object's class name, or "null", and typeName.
     */
    public static void throwClassCast(Object value, String typeName) {
        ClassCastException classCastException = new ClassCastException(TextUtil.concat(value == null ? "null" : value.getClass().getName(), " cannot be cast to ", typeName));
        ResultLauncherBase.sanitizeStackTrace(classCastException, CleanupUtils.class.getName());
        throw classCastException;
    }

    /**
     * EmptyResponse is skipped, TransportError becomes an interruption, an HTTP error becomes
     * "HTTP <status>: <message>", and ErrorBodyRef is resolved through parser. Any other type
     * reaches ErrorReporter.noWhenBranchMatched() and returns null.
     */
    public static UiResult toUiResult(RawResponse rawResponse, ResultCallback parser) {
        if (rawResponse instanceof EmptyResponse) {
            return SkipResult.INSTANCE;
        }
        if (rawResponse instanceof TransportError) {
            return new InterruptedResult(((TransportError) rawResponse).message);
        }
        if (rawResponse instanceof HttpErrorResponse) {
            HttpErrorResponse httpErrorResponse = (HttpErrorResponse) rawResponse;
            int statusCode = httpErrorResponse.statusCode;
            String body = httpErrorResponse.body;
            Object parsed;
            try {
                // error.message in a JSON body is preferred; a parse failure, a missing error
                // object, or a message flagged by isBlank leaves it null and the raw body is used.
                JSONObject errorObject = new JSONObject(body).optJSONObject("error");
                if (errorObject != null) {
                    String errorMessage = errorObject.optString("message");
                    parsed = errorMessage;
                    if (parsed == null || StringsKt.isBlank(errorMessage)) {
                        parsed = null;
                    }
                } else {
                    parsed = null;
                }
            } catch (Throwable th) {
                // Any exception while parsing, such as a body that is not JSON, is kept as a
                // ResultFailure so the next line can tell it apart from a plain missing message.
                parsed = new ResultFailure(th);
            }
            String message = (String) (!(parsed instanceof ResultFailure) ? parsed : null);
            if (message == null) {
                String trimmed = StringsKt.trim(body).toString();
                // Example: a body of "  Bad\n\n  gateway " becomes "Bad gateway" before the
                // 200-character cut.
                String collapsed = Pattern.compile("\\s+").matcher(trimmed).replaceAll(" ");
                // Whitespace runs in the body collapse to single spaces before take with 200.
                // Example: status 502 with an empty body gives "HTTP 502: no response body".
                message = collapsed.length() == 0 ? "no response body" : StringsKt.take(collapsed, 200);
            }
            return new ErrorResult("HTTP " + statusCode + ": " + message);
        }
        if (rawResponse instanceof ErrorBodyRef) {
            // parser.invoke must return an ApiError for this id; its message wins when it passes the
            // test, otherwise its fallback becomes the error text.
            ApiError apiError = (ApiError) parser.invoke(((ErrorBodyRef) rawResponse).id);
            String text = apiError.message;
            if (text != null && !StringsKt.isBlank(text)) {
                return new TextResult(apiError.message, null, null);
            }
            return new ErrorResult(apiError.fallback);
        }
        ErrorReporter.noWhenBranchMatched();
        return null;
    }

    /**
     * Bit 2 of defaultsMask replaces bufferOverflow with SUSPEND. With SUSPEND, -2 gives a
     * BufferedChannel of the default capacity, -1 a one-slot ConflatedBufferedChannel dropping the
     * oldest, and other capacities a BufferedChannel of that size. Otherwise -1 is refused through
     * Failures.illegalArgument, -2 and 0 become a one-slot ConflatedBufferedChannel with the given
     * policy, and other capacities get a ConflatedBufferedChannel of that size. Integer.MAX_VALUE
     * always gives a BufferedChannel and ignores the policy.
     */
    public static BufferedChannel createChannel(int capacity, BufferOverflow bufferOverflow, int defaultsMask) {
        BufferOverflow suspend = BufferOverflow.SUSPEND;
        if ((defaultsMask & 2) != 0) {
            bufferOverflow = suspend;
        }
        if (capacity != -2) {
            if (capacity != -1) {
                if (capacity != 0) {
                    if (capacity != Integer.MAX_VALUE) {
                        if (bufferOverflow == suspend) {
                            return new BufferedChannel(capacity);
                        }
                        return new ConflatedBufferedChannel(capacity, bufferOverflow);
                    }
                    return new BufferedChannel(Integer.MAX_VALUE);
                }
                if (bufferOverflow == suspend) {
                    return new BufferedChannel(0);
                }
                return new ConflatedBufferedChannel(1, bufferOverflow);
            }
            if (bufferOverflow == suspend) {
                return new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST);
            }
            Failures.illegalArgument("CONFLATED capacity cannot be used with non-default onBufferOverflow");
            return null;
        }
        if (bufferOverflow == suspend) {
            // Example: createChannel(-2, BufferOverflow.DROP_LATEST, 2) ignores DROP_LATEST
            // because bit 2 forces SUSPEND, and it returns a BufferedChannel of
            // Channel.CHANNEL_DEFAULT_CAPACITY.
            return new BufferedChannel(Channel.CHANNEL_DEFAULT_CAPACITY);
        }
        return new ConflatedBufferedChannel(1, bufferOverflow);
    }

    /**
     * The key is "custom_" joined with take of a random UUID and 8; the stored list is loaded,
     * extended and saved whole, with "Custom style" as the fixed subtitle.
     */
    public static SavedStyle addCustomPersona(Context context, String title, String prompt) {
        String uuid = UUID.randomUUID().toString();
        // The first 8 characters of a UUID string are hex digits before the first hyphen, so keys
        // look like "custom_" followed by 8 hex characters.
        String key = "custom_".concat(StringsKt.take(uuid, 8));
        SavedStyle savedStyle = new SavedStyle(key, title, "Custom style", prompt, false);
        // plus appends the new style after the loaded list. Because loadCustomPersonas returns an
        // empty list for unreadable stored JSON, in that case the saved list holds only this
        // style.
        saveCustomPersonas(context, CollectionsKt.plus(loadCustomPersonas(context), savedStyle));
        return savedStyle;
    }

    /**
     * A null value always passes. A non-null value whose Kotlin function arity differs goes to
     * throwClassCast, which always throws and names "kotlin.jvm.functions.Function" plus the
     * arity. Example: an ActionHandler passes with arity 2 and fails with arity 3, naming
     * Function3.
     */
    public static void checkFunctionArity(int arity, Object value) {
        if (value != null && !isFunctionWithArity(arity, value)) {
            throwClassCast(value, "kotlin.jvm.functions.Function" + arity);
            throw null;
        }
    }

    /**
     * Counts work items in continuation with a non-empty trigger set and compares that plus the
     * already enqueued count with a fixed limit of 8. Example: 6 enqueued and 3 new gives 9, so
     * Failures.illegalArgument gets the message. With no new triggered items the database is not
     * queried.
     */
    public static final void checkContentUriTriggerWorkersLimit(WorkDatabase database, Configuration configuration, WorkContinuationImpl continuation) {
        ArrayList pending = CollectionsKt.arrayListOf(new WorkContinuationImpl[]{continuation});
        int count = 0;
        while (!pending.isEmpty()) {
            List work = ((WorkContinuationImpl) CollectionsKt.removeLast(pending)).work;
            int withTriggers;
            if (work.isEmpty()) {
                withTriggers = 0;
            } else {
                Iterator iterator = work.iterator();
                withTriggers = 0;
                while (iterator.hasNext()) {
                    // A count that wraps past Integer.MAX_VALUE turns negative and throws
                    // ArithmeticException rather than being compared with the limit.
                    if (!((WorkRequest) iterator.next()).workSpec.constraints.contentUriTriggers.isEmpty() && ++withTriggers < 0) {
                        throw new ArithmeticException("Count overflow has happened.");
                    }
                }
            }
            count += withTriggers;
        }
        if (count != 0) {
            // ContentUriTriggerCountQuery runs through RoomTasks.execute on the work-spec database
            // and returns the already enqueued count as a Number.
            int enqueued = ((Number) RoomTasks.execute(database.workSpecDao().database, true, false, new ContentUriTriggerCountQuery((byte) 25))).intValue();
            if (enqueued + count > 8) {
                Failures.illegalArgument("Too many workers with contentUriTriggers are enqueued:\ncontentUriTrigger workers limit: 8;\nalready enqueued count: ",
                        enqueued, ";\ncurrent enqueue operation count: ", count,
                        ".\nTo address this issue you can: \n1. enqueue less workers or batch some of workers with content uri triggers together;\n2. increase limit via Configuration.Builder.setContentUriTriggerWorkersLimit;\nPlease beware that workers with content uri triggers immediately occupy slots in JobScheduler so no updates to content uris are missed.");
                return;
            }
        }
    }

    /**
     * Returns 0 when granted, -1 when the permission is denied or no package exists for the uid,
     * and -2 when it is granted but its app-op mode is anything but 0. A permission for which
     * permissionToOp returns null is decided by checkPermission alone.
     */
    public static int checkSelfPermission(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) != PackageManager.PERMISSION_DENIED) {
            String op = AppOpsManagerCompat.permissionToOp(permission);
            if (op != null) {
                // A null package name is replaced by the first package the PackageManager lists
                // for this uid. With none listed, the result is denied.
                if (packageName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                    if (packagesForUid == null || packagesForUid.length <= 0) {
                        return PackageManager.PERMISSION_DENIED;
                    }
                    packageName = packagesForUid[0];
                }
                int myUid = android.os.Process.myUid();
                String myPackageName = context.getPackageName();
                int mode;
                // For this app's own uid and package, the op is first checked for
                // Binder.getCallingUid() and, when that is allowed, again for this uid with the
                // context's op package name; both checks must give MODE_ALLOWED.
                if (myUid == uid && Objects.equals(myPackageName, packageName)) {
                    AppOpsManager manager = AppOpsManagerCompat.Api29Impl.getSystemService(context);
                    mode = AppOpsManagerCompat.Api29Impl.checkOpNoThrow(manager, op, Binder.getCallingUid(), packageName);
                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        mode = AppOpsManagerCompat.Api29Impl.checkOpNoThrow(manager, op, uid, AppOpsManagerCompat.Api29Impl.getOpPackageName(context));
                    }
                } else {
                    // For any other package, the mode comes from
                    // AppOpsManagerCompat.noteProxyOpNoThrow instead of the two checkOpNoThrow
                    // calls.
                    mode = AppOpsManagerCompat.noteProxyOpNoThrow(ContextCompat.getSystemService(context, AppOpsManager.class), op, packageName);
                }
                if (mode != AppOpsManager.MODE_ALLOWED) {
                    return -2;
                }
            }
            return PackageManager.PERMISSION_GRANTED;
        }
        return PackageManager.PERMISSION_DENIED;
    }

    /**
     * Cleans one text with the local model and turns the outcome into a UiResult. The input passes
     * through NumericScanner.scan first: its text is what the model sees, and its numbers must
     * reappear in the output. Inference runs under Deadlines.runBefore with the given deadline and
     * stops when cancelToken is cancelled. Accepted output is then corrected against
     * learnedVocabulary, matching word spans to terms by bounded edit distance and replacing only
     * unambiguous matches. Cancellation gives SkipResult; timeouts, empty output, numeric
     * divergence and errors give ErrorResult.
     */
    public static UiResult runLocalCleanup(String text, String userPrompt, List learnedVocabulary, HttpClient localClient, String modelName, long deadline, CancellationToken cancelToken) {
        NumericScan scan = NumericScanner.scan(text);
        String input = scan.text;
        CancelCheck isCancelled = new CancelCheck(cancelToken, (byte) 2);
        // outcome starts as CancelledOutcome, so a token already cancelled before the call skips
        // inference and ends as SkipResult.
        InferenceOutcome outcome = CancelledOutcome.INSTANCE;
        try {
            if (!(Boolean) isCancelled.invoke()) {
                // A null from Deadlines.runBefore is read as the deadline passing and becomes a
                // TimeoutOutcome.
                String output = (String) Deadlines.runBefore(deadline, new LocalInferenceCall(modelName, userPrompt, input, deadline, isCancelled));
                if (output == null) {
                    outcome = new TimeoutOutcome();
                } else if (!StringsKt.isBlank(output)) {
                    // HttpClient.buildResult turns the prompt, the scanned input and the raw
                    // output into the InferenceOutcome that the branches below unpack.
                    outcome = HttpClient.buildResult(userPrompt, input, output);
                } else {
                    outcome = new ErrorOutcome("Local model produced an empty response");
                }
            }
        } catch (Throwable th) {
            Log.e("RealLocalInferenceEngine", "Local cleanup inference failed for ".concat(modelName), th);
            // An exception that arrives after cancellation leaves CancelledOutcome in place, so a
            // cancelled run ends as SkipResult rather than an error.
            if (!(Boolean) isCancelled.invoke()) {
                String message = th.getMessage();
                outcome = new ErrorOutcome(message == null ? "Local inference failed" : message);
            }
        }
        UiResult result;
        if (outcome instanceof TextOutcome) {
            String cleaned = StringsKt.trim(((TextOutcome) outcome).text).toString();
            if (cleaned.length() == 0) {
                result = new ErrorResult("Local model produced an empty response");
            } else {
                List foundNumbers = NumberExtractor.extract(cleaned);
                List expectedNumbers = scan.numbers;
                // The numbers must match as ordered lists. When NumberExtractor's list differs,
                // the output is scanned with NumericScanner, the same extraction used on the
                // input, and that list gets a second chance. Example: expected [3, 15] with output
                // numbers [3] fails with "expected 2 value(s), found 1".
                boolean numbersMatch = foundNumbers.equals(expectedNumbers);
                NumericCheck numericCheck = NumericCheckPassed.INSTANCE;
                if (!numbersMatch && !NumericScanner.scan(cleaned).numbers.equals(expectedNumbers)) {
                    numericCheck = new NumericDivergence("numeric sequence diverged (expected " + expectedNumbers.size() + " value(s), found " + foundNumbers.size() + ")");
                }
                if (numericCheck instanceof NumericDivergence) {
                    // Only the fixed NUMERIC_DIVERGENCE text reaches the caller; the counts built
                    // into the NumericDivergence message are not passed on.
                    result = new ErrorResult("Local cleanup output rejected (NUMERIC_DIVERGENCE)");
                } else {
                    // Vocabulary correction runs only on non-blank output with at least one term.
                    // Otherwise the trimmed output is returned as it is.
                    if (!learnedVocabulary.isEmpty() && !StringsKt.isBlank(cleaned)) {
                        // Normalize each vocabulary term into lowercase tokens with an edit allowance
                        ArrayList entries = new ArrayList<>();
                        Iterator terms = learnedVocabulary.iterator();
                        while (terms.hasNext()) {
                            String term = (String) terms.next();
                            String trimmedTerm = StringsKt.trim(term).toString();
                            Pattern whitespace = Pattern.compile("\\s+");
                            Matcher matcher = whitespace.matcher(trimmedTerm);
                            Iterable parts;
                            // Without any whitespace, the whole trimmed term is a single part.
                            if (!matcher.find()) {
                                parts = CollectionsKt.listOf(trimmedTerm.toString());
                            } else {
                                ArrayList pieces = new ArrayList<>(10);
                                int from = 0;
                                do {
                                    pieces.add(trimmedTerm.subSequence(from, matcher.start()).toString());
                                    from = matcher.end();
                                } while (matcher.find());
                                pieces.add(trimmedTerm.subSequence(from, trimmedTerm.length()).toString());
                                parts = pieces;
                            }
                            ArrayList words = new ArrayList<>();
                            for (Object part : parts) {
                                // Empty parts are dropped. This removes the single "" part
                                // produced by a term that is blank after trimming.
                                if (((String) part).length() > 0) {
                                    words.add(part);
                                }
                            }
                            ArrayList normalized = new ArrayList<>(words.size());
                            int wordCount = words.size();
                            int w = 0;
                            while (w < wordCount) {
                                String word = (String) words.get(w);
                                w++;
                                // A two-phase scan moves start right to the first letter or digit,
                                // then end left to the last one. Example: "(Kotlin)," yields
                                // "kotlin". A word with no letters or digits leaves start at its
                                // length and yields "".
                                int start = 0;
                                int end = word.length() - 1;
                                boolean startFound = false;
                                while (start <= end) {
                                    boolean letterOrDigit = Character.isLetterOrDigit(word.charAt(!startFound ? start : end));
                                    if (!startFound) {
                                        if (letterOrDigit) {
                                            startFound = true;
                                            continue;
                                        }
                                        start++;
                                        continue;
                                    }
                                    if (letterOrDigit) {
                                        break;
                                    }
                                    end--;
                                }
                                end++;
                                normalized.add(word.subSequence(start, end).toString().toLowerCase(Locale.ROOT));
                            }
                            ArrayList tokens = new ArrayList<>();
                            int normalizedCount = normalized.size();
                            int n = 0;
                            while (n < normalizedCount) {
                                Object token = normalized.get(n);
                                n++;
                                if (((String) token).length() > 0) {
                                    tokens.add(token);
                                }
                            }
                            VocabEntry entry;
                            if (!tokens.isEmpty()) {
                                int letters = 0;
                                int tokenCount = tokens.size();
                                int t = 0;
                                while (t < tokenCount) {
                                    String token = (String) tokens.get(t);
                                    t++;
                                    for (int k = 0; k < token.length(); k++) {
                                        if (Character.isLetterOrDigit(token.charAt(k))) {
                                            letters++;
                                        }
                                    }
                                }
                                // A digit or '@' anywhere in the original term makes the entry
                                // exact-only, because the fuzzy branch below skips entries with
                                // hasDigitOrAt.
                                boolean hasDigitOrAt = false;
                                for (int k = 0; k < term.length(); k++) {
                                    char charAt = term.charAt(k);
                                    if (Character.isDigit(charAt) || charAt == '@') {
                                        hasDigitOrAt = true;
                                        break;
                                    }
                                }
                                // The whole-term allowance comes from the letter and digit count
                                // across all tokens: up to 3 gives 0, 4 to 6 gives 1, more gives
                                // 2. Example: "Kubernetes" has 10, so maxEdits is 2.
                                int maxEdits = letters <= 3 ? 0 : letters <= 6 ? 1 : 2;
                                entry = new VocabEntry(StringsKt.trim(term).toString(), tokens, hasDigitOrAt, maxEdits);
                            } else {
                                entry = null;
                            }
                            if (entry != null) {
                                entries.add(entry);
                            }
                        }
                        if (!entries.isEmpty()) {
                            Iterator sizes = entries.iterator();
                            if (!sizes.hasNext()) {
                                throw new NoSuchElementException();
                            }
                            // maxTokens is the word count of the longest term, and it caps the
                            // window tried at each span position.
                            int maxTokens = ((VocabEntry) sizes.next()).tokens.size();
                            while (sizes.hasNext()) {
                                int tokenCount = ((VocabEntry) sizes.next()).tokens.size();
                                if (maxTokens < tokenCount) {
                                    maxTokens = tokenCount;
                                }
                            }
                            // Split the output into word spans without surrounding punctuation
                            ArrayList spans = new ArrayList<>();
                            int pos = 0;
                            while (pos < cleaned.length()) {
                                // TokenChars.isTokenChar decides which characters join a run. Each
                                // run is then trimmed to its first and last letter or digit, so
                                // quotes and trailing periods stay outside the span.
                                if (!TokenChars.isTokenChar(cleaned.charAt(pos))) {
                                    pos++;
                                    continue;
                                }
                                int runEnd;
                                for (runEnd = pos; runEnd < cleaned.length() && TokenChars.isTokenChar(cleaned.charAt(runEnd)); runEnd++) {
                                }
                                for (; pos < runEnd && !Character.isLetterOrDigit(cleaned.charAt(pos)); pos++) {
                                }
                                int end;
                                for (end = runEnd; end > pos && !Character.isLetterOrDigit(cleaned.charAt(end - 1)); end--) {
                                }
                                // Drop a trailing possessive 's
                                if (end - pos > 2) {
                                    int lastIndex = end - 1;
                                    if (cleaned.charAt(lastIndex) == 's' || cleaned.charAt(lastIndex) == 'S') {
                                        int apostropheIndex = end - 2;
                                        if (cleaned.charAt(apostropheIndex) == '\'' || cleaned.charAt(apostropheIndex) == '\u2019') {
                                            end -= 2;
                                        }
                                    }
                                }
                                // A run with no letters or digits leaves end equal to pos and
                                // produces no span. A span's text is never empty.
                                if (end > pos) {
                                    spans.add(new TokenSpan(pos, end, cleaned.substring(pos, end)));
                                }
                                // Scanning resumes at the run's end rather than the trimmed end,
                                // so punctuation inside the run is not scanned again.
                                pos = runEnd;
                            }
                            if (!spans.isEmpty()) {
                                // used marks spans already covered by an accepted match, so
                                // matched windows never overlap.
                                boolean[] used = new boolean[spans.size()];
                                ArrayList replacements = new ArrayList<>();
                                int first = 0;
                                while (first < spans.size()) {
                                    if (used[first]) {
                                        first++;
                                        continue;
                                    }
                                    // Windows are tried from the longest allowed size down to one
                                    // span, so a multi-word term is preferred over a single word
                                    // it contains.
                                    int windowSize = Math.min(maxTokens, spans.size() - first);
                                    int matchedEnd = -1;
                                    while (windowSize > 0) {
                                        int windowEnd = first + windowSize;
                                        int last = windowEnd - 1;
                                        boolean usable = true;
                                        for (int k = first; k < windowEnd; k++) {
                                            if (used[k]) {
                                                usable = false;
                                                break;
                                            }
                                        }
                                        if (usable) {
                                            // Spans in one window must be separated by whitespace only
                                            for (int k = first; k < last && usable; k++) {
                                                String gap = cleaned.substring(((TokenSpan) spans.get(k)).end, ((TokenSpan) spans.get(k + 1)).start);
                                                if (gap.length() == 0) {
                                                    usable = false;
                                                    break;
                                                }
                                                for (int c = 0; c < gap.length(); c++) {
                                                    if (!CharsKt.isWhitespace(gap.charAt(c))) {
                                                        usable = false;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        if (usable) {
                                            ArrayList windowTokens = new ArrayList<>(windowSize);
                                            for (int k = 0; k < windowSize; k++) {
                                                // Window tokens keep the output's original case.
                                                // Lowercasing happens per candidate below.
                                                windowTokens.add(((TokenSpan) spans.get(first + k)).text);
                                            }
                                            int entryCount = entries.size();
                                            int e = 0;
                                            boolean ambiguous = false;
                                            // bestScore starts at Integer.MAX_VALUE, so the first
                                            // entry that scores at all becomes best.
                                            int bestScore = Integer.MAX_VALUE;
                                            VocabEntry best = null;
                                            while (e < entryCount) {
                                                VocabEntry candidate = (VocabEntry) entries.get(e);
                                                e++;
                                                ArrayList candidateTokens = candidate.tokens;
                                                int maxEdits = candidate.maxEdits;
                                                Integer score = null;
                                                // Only entries with the same number of words as the
                                                // window are scored; for other entries score stays
                                                // null.
                                                if (windowTokens.size() == candidateTokens.size()) {
                                                    ArrayList lowered = new ArrayList<>(windowTokens.size());
                                                    int windowCount = windowTokens.size();
                                                    int k = 0;
                                                    while (k < windowCount) {
                                                        Object token = windowTokens.get(k);
                                                        k++;
                                                        lowered.add(((String) token).toLowerCase(Locale.ROOT));
                                                    }
                                                    // An exact lowercase match scores 0. Fuzzy matching
                                                    // is attempted only for entries without digits or
                                                    // '@' and with a non-zero whole-term allowance, so
                                                    // short terms of three or fewer letters must match
                                                    // exactly.
                                                    if (lowered.equals(candidateTokens)) {
                                                        score = 0;
                                                    } else if (!candidate.hasDigitOrAt && maxEdits != 0) {
                                                        // In multi-word terms, one exact word permits one extra edit
                                                        boolean anyExact = false;
                                                        if (candidateTokens.size() > 1) {
                                                            for (int m = 0; m <= candidateTokens.size() - 1; m++) {
                                                                if (Intrinsics.areEqual(lowered.get(m), candidateTokens.get(m))) {
                                                                    anyExact = true;
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // Every differing token must have the same first
                                                        // value as the wanted token, must not be a protected
                                                        // word unless some token matched exactly, and must
                                                        // stay within its own allowance; the summed edits
                                                        // must also stay within the entry's maxEdits.
                                                        int tokenCount = candidateTokens.size();
                                                        int totalEdits = 0;
                                                        boolean rejected = false;
                                                        for (int m = 0; m < tokenCount; m++) {
                                                            String got = (String) lowered.get(m);
                                                            String want = (String) candidateTokens.get(m);
                                                            if (Intrinsics.areEqual(got, want)) {
                                                                continue;
                                                            }
                                                            // got and want are never empty here: span texts are
                                                            // non-empty and entry tokens were filtered. So
                                                            // StringsKt.first cannot throw, and a differing
                                                            // first character rejects the window at once.
                                                            if (StringsKt.first(got) != StringsKt.first(want)) {
                                                                rejected = true;
                                                                break;
                                                            }
                                                            if (!anyExact) {
                                                                // A differing output word found in
                                                                // CommonWordList.commonWords is not rewritten unless
                                                                // another word of the window matched exactly.
                                                                WordSet protectedWords = CommonWordList.commonWords;
                                                                if (protectedWords.contains(got.toLowerCase(Locale.ROOT))) {
                                                                    rejected = true;
                                                                    break;
                                                                }
                                                            }
                                                            int letters = 0;
                                                            for (int c = 0; c < want.length(); c++) {
                                                                if (Character.isLetterOrDigit(want.charAt(c))) {
                                                                    letters++;
                                                                }
                                                            }
                                                            // The per-word allowance uses the wanted word's
                                                            // letter count, plus one when some word matched
                                                            // exactly, capped at 2. Example: "kafka" with 5
                                                            // letters allows 1, or 2 beside an exact neighbour.
                                                            int allowed = (letters <= 3 ? 0 : letters <= 6 ? 1 : 2) + (anyExact ? 1 : 0);
                                                            if (allowed > 2) {
                                                                allowed = 2;
                                                            }
                                                            if (allowed == 0) {
                                                                rejected = true;
                                                                break;
                                                            }
                                                            // Optimal string alignment distance, bounded by the allowance
                                                            Integer distance;
                                                            // A length difference above the allowance already
                                                            // needs more edits than allowed, so the table is not
                                                            // built.
                                                            if (Math.abs(got.length() - want.length()) > allowed) {
                                                                distance = null;
                                                            } else {
                                                                // table[r][c] holds the distance between the first r
                                                                // characters of got and the first c characters of
                                                                // want. Row 0 and column 0 are the pure insertion
                                                                // and deletion costs.
                                                                int rows = got.length() + 1;
                                                                int columns = want.length() + 1;
                                                                int[][] table = new int[rows][];
                                                                for (int r = 0; r < rows; r++) {
                                                                    table[r] = new int[columns];
                                                                }
                                                                for (int r = 0; r < rows; r++) {
                                                                    table[r][0] = r;
                                                                }
                                                                for (int c = 0; c < columns; c++) {
                                                                    table[0][c] = c;
                                                                }
                                                                for (int r = 1; r < rows; r++) {
                                                                    for (int c = 1; c < columns; c++) {
                                                                        int previousRow = r - 1;
                                                                        char gotChar = got.charAt(previousRow);
                                                                        int previousColumn = c - 1;
                                                                        int substitution = gotChar == want.charAt(previousColumn) ? 0 : 1;
                                                                        int[] above = table[previousRow];
                                                                        int cost = Math.min(above[c] + 1, Math.min(table[r][previousColumn] + 1, above[previousColumn] + substitution));
                                                                        // The transposition step makes two swapped adjacent
                                                                        // characters cost 1 instead of 2. Example: "teh"
                                                                        // against "the" gives 1.
                                                                        if (r > 1 && c > 1) {
                                                                            int twoColumnsBack = c - 2;
                                                                            if (got.charAt(previousRow) == want.charAt(twoColumnsBack)) {
                                                                                int twoRowsBack = r - 2;
                                                                                if (got.charAt(twoRowsBack) == want.charAt(previousColumn)) {
                                                                                    cost = Math.min(cost, table[twoRowsBack][twoColumnsBack] + 1);
                                                                                }
                                                                            }
                                                                        }
                                                                        table[r][c] = cost;
                                                                    }
                                                                }
                                                                int result1 = table[got.length()][want.length()];
                                                                distance = result1 <= allowed ? Integer.valueOf(result1) : null;
                                                            }
                                                            if (distance == null) {
                                                                rejected = true;
                                                                break;
                                                            }
                                                            // Word distances are summed and checked against the
                                                            // entry's whole-term maxEdits. Example: "kubernets"
                                                            // against "kubernetes" costs 1 deletion, within 2.
                                                            totalEdits = distance.intValue() + totalEdits;
                                                            if (totalEdits > maxEdits) {
                                                                rejected = true;
                                                                break;
                                                            }
                                                        }
                                                        if (!rejected) {
                                                            score = totalEdits;
                                                        }
                                                    }
                                                }
                                                if (score != null) {
                                                    int value = score;
                                                    // A lower score replaces best and clears the
                                                    // ambiguity flag. A tie with an entry of different
                                                    // text marks the window ambiguous, and a later
                                                    // strictly lower score can still clear it. Duplicate
                                                    // entries with the same text do not count as a tie.
                                                    if (value < bestScore) {
                                                        bestScore = value;
                                                        best = candidate;
                                                        ambiguous = false;
                                                    } else if (value == bestScore && best != null && !Intrinsics.areEqual(candidate.text, best.text)) {
                                                        ambiguous = true;
                                                    }
                                                }
                                            }
                                            // An ambiguous window gets no replacement, and the
                                            // loop goes on with a smaller window at the same
                                            // start.
                                            if (ambiguous) {
                                                best = null;
                                            }
                                            if (best != null) {
                                                String replacement = best.text;
                                                int start = ((TokenSpan) spans.get(first)).start;
                                                int end = ((TokenSpan) spans.get(last)).end;
                                                // When the output already reads exactly as the term,
                                                // no replacement is recorded, but the spans are
                                                // still marked used so they are not matched again.
                                                if (!cleaned.substring(start, end).equals(replacement)) {
                                                    replacements.add(new TextReplacement(start, end, replacement));
                                                }
                                                for (int k = first; k < windowEnd; k++) {
                                                    used[k] = true;
                                                }
                                                matchedEnd = windowEnd;
                                                break;
                                            }
                                        }
                                        windowSize--;
                                    }
                                    // After a match, scanning continues at the first span past the
                                    // window; with no match at any size it moves on by one span.
                                    if (matchedEnd >= 0) {
                                        first = matchedEnd;
                                    } else {
                                        first++;
                                    }
                                }
                                // Replacements are added in increasing start order and never
                                // overlap, so one pass that copies the gaps between them rebuilds
                                // the text.
                                if (!replacements.isEmpty()) {
                                    StringBuilder builder = new StringBuilder(cleaned.length() + 16);
                                    Iterator iterator = replacements.iterator();
                                    int copied = 0;
                                    while (iterator.hasNext()) {
                                        TextReplacement replacement = (TextReplacement) iterator.next();
                                        builder.append(cleaned, copied, replacement.start);
                                        builder.append(replacement.text);
                                        copied = replacement.end;
                                    }
                                    cleaned = builder.append(cleaned, copied, cleaned.length()).toString();
                                }
                            }
                        }
                    }
                    result = new TextResult(cleaned, null, null);
                }
            }
        } else if (outcome instanceof ErrorOutcome) {
            result = new ErrorResult(((ErrorOutcome) outcome).message);
        } else if (outcome instanceof TimeoutOutcome) {
            result = new ErrorResult("Local cleanup timed out");
        } else {
            // Any other outcome type reaches ErrorReporter.noWhenBranchMatched() and returns null.
            if (!(outcome instanceof CancelledOutcome)) {
                ErrorReporter.noWhenBranchMatched();
                return null;
            }
            result = SkipResult.INSTANCE;
        }
        return result;
    }

    /**
     * Makes the same choice as hasCredential: removes the alias entry, or for a record without an
     * alias the provider-wide key.
     */
    public static void deleteStoredCredential(Context context, CredentialRecord credentialRecord) {
        String key = StringsKt.isBlank(credentialRecord.alias) ? providerPrefKey(credentialRecord.provider) : credentialPrefKey(credentialRecord.alias);
        // A record without an alias whose provider has no key name, such as ordinal 4, leaves
        // nothing to delete.
        if (key == null) {
            return;
        }
        // Removal goes through getSecurePrefs, so with the in-memory fallback only that in-process
        // copy changes.
        getSecurePrefs(context).edit().remove(key).apply();
    }

    /**
     * Layers drawable2 centred, Gravity.CENTER, over drawable; a null drawable returns the other one.
     * A size of -1 takes drawable2's intrinsic size, then drawable's. A layer larger than the base
     * in either dimension shrinks to fit, keeping its ratio. Example: base 100x50 with a 200x200
     * request gives 50x50.
     */
    public static Drawable mergeDrawables(Drawable drawable, Drawable drawable2, int i, int i2) {
        if (drawable == null) {
            return drawable2;
        }
        if (drawable2 == null) {
            return drawable;
        }
        if (i == -1) {
            i = drawable2.getIntrinsicWidth();
            if (i == -1) {
                i = drawable.getIntrinsicWidth();
            }
        }
        if (i2 == -1) {
            i2 = drawable2.getIntrinsicHeight();
            if (i2 == -1) {
                i2 = drawable.getIntrinsicHeight();
            }
        }
        if (i > drawable.getIntrinsicWidth() || i2 > drawable.getIntrinsicHeight()) {
            // f is the requested width-to-height ratio, and comparing it with the base's ratio
            // chooses which side is pinned to the base. Example: 300x100 over a 100x50 base has f
            // 3 ≥ 2, so the layer becomes 100x33.
            float f = (float) i / i2;
            if (f >= (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight()) {
                i = drawable.getIntrinsicWidth();
                i2 = (int) (i / f);
            } else {
                i2 = drawable.getIntrinsicHeight();
                i = (int) (f * i2);
            }
        }
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, drawable2});
        // Layer index 1 is drawable2, the overlay. The base at index 0 keeps its own bounds.
        layerDrawable.setLayerSize(1, i, i2);
        layerDrawable.setLayerGravity(1, Gravity.CENTER);
        return layerDrawable;
    }

    /**
     * The drawable is mutated only when a color list is given, so its shared state is left alone
     * otherwise; only mode is passed on, through DrawableCompat.setTintMode.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        if (colorStateList != null) {
            drawable = drawable.mutate();
            if (mode != null) {
                DrawableCompat.setTintMode(drawable, mode);
            }
        }
        return drawable;
    }

    /**
     * Decodes the first audio track of audioFile into pcmFile through StreamingWriter and returns the
     * byte count together with byteCount / 32. Example: 64000 bytes gives 2000. On any failure or
     * cancellation pcmFile is deleted and an AudioDecodeException is thrown; only unexpected errors
     * are logged and rewrapped with a generic message.
     */
    public static DecodedAudio decodeAudioToPcm(File audioFile, File pcmFile, Function0 cancelProbe, ResultCallback progressListener) throws AudioDecodeException {
        try {
            MediaExtractor extractor = new MediaExtractor();
            MediaCodec codec = null;
            try {
                try {
                    extractor.setDataSource(audioFile.getAbsolutePath());
                } catch (Exception e) {
                    throw new AudioDecodeException("Couldn't open the audio file", e);
                }
                int trackCount = extractor.getTrackCount();
                // Tracks are tried in order, and the first whose mime type starts with "audio/" is
                // decoded; any non-audio tracks before it are skipped.
                int track = 0;
                MediaFormat format;
                while (true) {
                    if (track >= trackCount) {
                        track = -1;
                        format = null;
                        break;
                    }
                    format = extractor.getTrackFormat(track);
                    String mime = format.getString("mime");
                    if (mime != null && StringsKt.startsWith(mime, "audio/", false)) {
                        break;
                    }
                    track++;
                }
                if (track < 0 || format == null) {
                    throw new AudioDecodeException("No audio track found in this file", null);
                }
                extractor.selectTrack(track);
                String mime = format.getString("mime");
                // Without a positive durationUs, progressListener is never called, because the
                // fraction below needs a duration to divide by.
                long durationUs = format.containsKey("durationUs") ? format.getLong("durationUs") : 0L;
                MediaCodec decoder;
                try {
                    decoder = MediaCodec.createDecoderByType(mime);
                    codec = decoder;
                    decoder.configure(format, null, null, 0);
                    decoder.start();
                } catch (Exception e) {
                    throw new AudioDecodeException("This audio format (" + mime + ") isn't supported on this device", e);
                }
                // 16000 Hz and one channel are used until the decoder reports an output format
                // containing these keys.
                int sampleRate = format.containsKey("sample-rate") ? format.getInteger("sample-rate") : 16000;
                int channelCount = format.containsKey("channel-count") ? format.getInteger("channel-count") : 1;
                // pcmBuffer is handed to each WriterWrapper, and its element is read after the
                // stream closes as the total byte count that is returned.
                Ref.LongRef pcmBuffer = new Ref.LongRef();
                // The stream is closed explicitly only after the loop; on an exception it goes to
                // ResultLauncherBase.closeFinally with the error before the rethrow.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(pcmFile), 262144);
                try {
                    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                    float lastProgress = -1.0F;
                    boolean floatPcm = false;
                    boolean outputDone = false;
                    boolean inputDone = false;
                    // idleIterations counts consecutive passes in which neither input nor output
                    // made progress, and any progress resets it.
                    int idleIterations = 0;
                    StreamingWriter writer = null;
                    while (!outputDone) {
                        if ((Boolean) cancelProbe.invoke()) {
                            throw new AudioDecodeException("Cancelled", null);
                        }
                        boolean progressed;
                        if (!inputDone) {
                            // Both dequeue calls wait at most 10000 microseconds, so one pass of
                            // the loop lasts at most about 20 ms.
                            int inputIndex = codec.dequeueInputBuffer(10000L);
                            if (inputIndex >= 0) {
                                ByteBuffer inputBuffer = codec.getInputBuffer(inputIndex);
                                int readSampleData = extractor.readSampleData(inputBuffer, 0);
                                // A negative read means no samples are left; one empty buffer with
                                // BUFFER_FLAG_END_OF_STREAM is queued and inputDone stops further
                                // input.
                                if (readSampleData < 0) {
                                    codec.queueInputBuffer(inputIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                                    inputDone = true;
                                } else {
                                    codec.queueInputBuffer(inputIndex, 0, readSampleData, extractor.getSampleTime(), 0);
                                    extractor.advance();
                                }
                                progressed = true;
                            } else {
                                progressed = false;
                            }
                        } else {
                            progressed = false;
                        }
                        int outputIndex = codec.dequeueOutputBuffer(info, 10000L);
                        // On a changed output format the old writer is flushed first, so
                        // samples already buffered are written with the old rate and channel count
                        // before a new writer takes over.
                        if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            MediaFormat outputFormat = codec.getOutputFormat();
                            if (writer != null) {
                                double step = writer.framesPerSample;
                                double pending = step - writer.remainingFrames;
                                // A partly filled output sample is emitted only when more than
                                // half of a full step of frames is pending, as the accumulator
                                // averaged over those frames.
                                if (pending > step * 0.5) {
                                    writer.emitSample(writer.accumulator / pending);
                                }
                                int pendingCount = writer.pendingCount;
                                if (pendingCount > 0) {
                                    writer.sink.write(writer.pendingBuffer, pendingCount);
                                }
                                writer.pendingCount = 0;
                            }
                            if (outputFormat.containsKey("sample-rate")) {
                                sampleRate = outputFormat.getInteger("sample-rate");
                            }
                            if (outputFormat.containsKey("channel-count")) {
                                channelCount = outputFormat.getInteger("channel-count");
                            }
                            // A missing pcm-encoding key is treated as 16-bit PCM.
                            floatPcm = (outputFormat.containsKey("pcm-encoding") ? outputFormat.getInteger("pcm-encoding") : AudioFormat.ENCODING_PCM_16BIT) == AudioFormat.ENCODING_PCM_FLOAT;
                            // The new writer uses the updated rate, channel count and float flag,
                            // and it writes to the same stream and byte counter.
                            writer = new StreamingWriter(sampleRate, channelCount, floatPcm, new WriterWrapper(out, pcmBuffer, (byte) 0));
                            progressed = true;
                        } else if (outputIndex >= 0) {
                            // Buffers with zero size, such as a bare end-of-stream marker, are
                            // released without writing or a progress update.
                            if (info.size > 0) {
                                ByteBuffer outputBuffer = codec.getOutputBuffer(outputIndex);
                                ((Buffer) outputBuffer).position(info.offset);
                                ((Buffer) outputBuffer).limit(info.offset + info.size);
                                if (writer == null) {
                                    writer = new StreamingWriter(sampleRate, channelCount, floatPcm, new WriterWrapper(out, pcmBuffer, (byte) 0));
                                }
                                writer.write(outputBuffer, info.size);
                                if (durationUs > 0L) {
                                    // Progress is the presentation time over the duration, clamped
                                    // to 0..1 and reported after a rise of at least 0.01; the
                                    // first value always qualifies because lastProgress starts at
                                    // -1. Example: after 0.495, the value 0.51 is reported and
                                    // 0.50 is not.
                                    float fraction = AppUtilsKt.coerceInFloat((float) info.presentationTimeUs / durationUs, 0.0F, 1.0F);
                                    if (fraction - lastProgress >= 0.01F) {
                                        progressListener.invoke(fraction);
                                        lastProgress = fraction;
                                    }
                                }
                            }
                            // Every dequeued output buffer is handed back to the codec, including
                            // empty ones, before the end-of-stream flag is checked.
                            codec.releaseOutputBuffer(outputIndex, false);
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                outputDone = true;
                            }
                            progressed = true;
                        }
                        if (progressed) {
                            idleIterations = 0;
                        } else {
                            idleIterations++;
                            // Once input has ended, each idle pass waits up to 10 ms on output, so
                            // more than 3000 idle passes is roughly 30 seconds without progress.
                            if (idleIterations > 3000) {
                                throw new AudioDecodeException("Decoder stopped responding", null);
                            }
                        }
                    }
                    // This is the same flush as on a format change, so the last partial sample and
                    // any pending buffer reach the stream before it is closed.
                    if (writer != null) {
                        double step = writer.framesPerSample;
                        double pending = step - writer.remainingFrames;
                        if (pending > step * 0.5) {
                            writer.emitSample(writer.accumulator / pending);
                        }
                        int pendingCount = writer.pendingCount;
                        if (pendingCount > 0) {
                            writer.sink.write(writer.pendingBuffer, pendingCount);
                        }
                        writer.pendingCount = 0;
                    }
                } catch (Throwable th) {
                    ResultLauncherBase.closeFinally(out, th);
                    throw th;
                }
                out.close();
                long byteCount = pcmBuffer.element;
                // A decode that wrote nothing is an error, and the catch below deletes pcmFile.
                if (byteCount == 0L) {
                    throw new AudioDecodeException("The file decoded to no audio", null);
                }
                return new DecodedAudio(byteCount, byteCount / 32L);
            } catch (AudioDecodeException e) {
                // An AudioDecodeException keeps its own user-facing message and is rethrown
                // unchanged after the partial file is removed.
                pcmFile.delete();
                throw e;
            } catch (Exception e) {
                pcmFile.delete();
                Log.w("AudioFileDecoder", "Decode failed", e);
                throw new AudioDecodeException("Couldn't decode this audio file", e);
            } finally {
                // codec is still null when createDecoderByType failed. Errors from stop and
                // release are ignored so they cannot replace the result or exception already on
                // its way out.
                if (codec != null) {
                    try {
                        codec.stop();
                    } catch (Exception e) {
                    }
                }
                if (codec != null) {
                    try {
                        codec.release();
                    } catch (Exception e) {
                    }
                }
                try {
                    extractor.release();
                } catch (Exception e) {
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions that escape are rethrown as they are through sneakyThrow, without
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns 0 to 15 for one hexadecimal digit in either case; any other character throws
     * IllegalArgumentException naming it. Example: 'c' and 'C' both give 12.
     */
    public static final int hexDigitValue(char c) {
        if ('0' <= c && c <= '9') {
            return c - '0';
        }
        if ('a' <= c && c <= 'f') {
            return c - 'a' + 10;
        }
        if ('A' > c || c > 'F') {
            throw new IllegalArgumentException("Unexpected hex digit: " + c);
        }
        return c - 'A' + 10;
    }

    /**
     * Adds each BuiltInStyles.LEGACY style whose key is not already among the stored custom
     * personas, with stored entries first and the missing ones after them in LEGACY order. The
     * "custom_personas_legacy_seeded" flag is set even when nothing was missing, so once set,
     * later calls return at once and a legacy persona removed afterwards is not added back.
     */
    public static void seedLegacyPersonas(Service service) {
        SharedPreferences sharedPreferences = service.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("custom_personas_legacy_seeded", false)) {
            return;
        }
        List existing = loadCustomPersonas(service);
        Iterable legacy = BuiltInStyles.LEGACY;
        ArrayList missing = new ArrayList<>();
        outer:
        for (Object obj : legacy) {
            SavedStyle savedStyle = (SavedStyle) obj;
            if (!existing.isEmpty()) {
                Iterator it = existing.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(((SavedStyle) it.next()).key, savedStyle.key)) {
                        // A key already present skips this legacy style entirely and moves on to
                        // the next one.
                        continue outer;
                    }
                }
            }
            missing.add(obj);
        }
        if (!missing.isEmpty()) {
            saveCustomPersonas(service, CollectionsKt.plus(existing, missing));
        }
        sharedPreferences.edit().putBoolean("custom_personas_legacy_seeded", true).apply();
    }

    /**
     * Keeps records of providerKind with the given tag, sorts them with ComparatorKey 6, then
     * filters by status: ordinal 0 primary, 1 secondary, 2 either. An unknown filterKind reaches
     * ErrorReporter.noWhenBranchMatched() and returns null only when some record passed the first filter; otherwise an empty
     * list comes back.
     */
    public static ArrayList filterRequests(List list, ProviderKind providerKind, FilterKind filterKind, String tag) {
        ArrayList arrayList = new ArrayList<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            RequestRecord requestRecord = (RequestRecord) obj;
            // The provider is compared by identity and the tag with null-aware equality, so a null
            // tag matches only records whose tag is null.
            if (requestRecord.provider == providerKind && Intrinsics.areEqual(requestRecord.tag, tag)) {
                arrayList.add(obj);
            }
        }
        // Sorting happens before the status filter, and the filter keeps the sorted order.
        Iterable sorted = CollectionsKt.sortedWith(arrayList, new ComparatorKey((byte) 6));
        ArrayList arrayList2 = new ArrayList<>();
        for (Object obj2 : sorted) {
            RequestRecord record = (RequestRecord) obj2;
            int ordinal = filterKind.ordinal();
            boolean matches;
            if (ordinal == 0) {
                matches = record.status.isPrimary();
            } else if (ordinal == 1) {
                matches = record.status.isSecondary();
            } else if (ordinal == 2) {
                matches = record.status.isPrimary() || record.status.isSecondary();
            } else {
                ErrorReporter.noWhenBranchMatched();
                return null;
            }
            if (matches) {
                arrayList2.add(obj2);
            }
        }
        return arrayList2;
    }

    /**
     * An alias flagged by isBlank gets no key, and callers then treat the credential as absent.
     */
    public static String credentialPrefKey(String alias) {
        if (StringsKt.isBlank(alias)) {
            alias = null;
        }
        if (alias != null) {
            return TextUtil.concat("entry_", alias, "_key");
        }
        return null;
    }

    /**
     * Runs the cleanup waterfall step at index. It ends the run with an ApiError through emit when
     * index is past the last step, when cancelToken is cancelled, or when clock shows 8000 ms or
     * more since startedAt. Otherwise it builds a CleanupContext from all arguments and hands the
     * step's result to its invoke. LOCAL_LLM steps run the local model, chunked for long text on
     * the last step. Other types resolve an API key and post a provider-specific JSON request.
     * lastError is carried into the final failure message.
     */
    public static final void runCleanupStep(ArrayList steps, ResultCallback emit, CancellationToken cancelToken, Function0 clock, long startedAt, String text, String systemPrompt, String userPrompt, List learnedVocabulary, CallbackDispatcher resolveCredential, ResultCallback resolveAliasCredential, HttpClient client, HttpClient localClient, Function0 localModelName, long deadline, Context trackerContext, long stepBudgetMs, EstimatorCache estimators, boolean showProgress, Context appContext, String source, CleanupSink sink, ArrayList failures, int index, String lastError) {
        try {
            if (index >= steps.size()) {
                String message = lastError != null ? "All cleanup steps failed: ".concat(lastError) : "All cleanup steps failed";
                emit.invoke(new ApiError(null, message, null, null));
                return;
            }
            if (cancelToken.cancelled) {
                emit.invoke(new ApiError(null, "Cleanup cancelled", null, null));
                return;
            }
            // The 8000 ms waterfall budget is checked only before a step starts; a step already
            // running is bound by its own deadlines.
            if (((Number) clock.invoke()).longValue() - startedAt >= 8000L) {
                emit.invoke(new ApiError(null, "Cleanup waterfall exceeded time budget", null, null));
                return;
            }
            ProviderSpec step = (ProviderSpec) steps.get(index);
            // Only the last step may split text into chunks, and its unchunked deadline is
            // extended rather than capped.
            boolean isLast = index == steps.size() - 1;
            CleanupContext next = new CleanupContext(showProgress, steps, index, text, startedAt, appContext, source, sink, clock, emit, cancelToken, systemPrompt, userPrompt, learnedVocabulary, resolveCredential, resolveAliasCredential, client, localClient, localModelName, deadline, trackerContext, stepBudgetMs, estimators, failures);
            if (step.type == ProviderType.LOCAL_LLM) {
                String modelName = (String) localModelName.invoke();
                // A null or blank model name from localModelName is treated as no model downloaded
                // and becomes an ErrorResult for next.
                if (modelName != null && !StringsKt.isBlank(modelName)) {
                    if (isLast) {
                        // Chunking is used only when the text, measured after trim, is longer
                        // than ChunkPlanner.maxChunkLength for this prompt; the untrimmed text is
                        // what gets split.
                        if (StringsKt.trim(text).toString().length() > ChunkPlanner.maxChunkLength(userPrompt)) {
                            List chunks = ChunkPlanner.split(text, ChunkPlanner.maxChunkLength(userPrompt));
                            long chunkingStart = ((Number) clock.invoke()).longValue();
                            // Every chunk must finish before stepDeadline, stepBudgetMs after
                            // chunking started by clock.
                            long stepDeadline = chunkingStart + stepBudgetMs;
                            UiResult result;
                            if (!cancelToken.cancelled) {
                                // Prepare the model under a one-minute deadline; failures are ignored here
                                long preparationDeadline = System.currentTimeMillis() + 60000L;
                                try {
                                    Deadlines.runBefore(preparationDeadline, new ModelDownloadCall(modelName, (byte) 1));
                                } catch (Throwable th) {
                                }
                                long now = ((Number) clock.invoke()).longValue();
                                ChunkTimingEstimator estimator;
                                // Timing estimates are reused only if the model was used within five minutes
                                synchronized (estimators) {
                                    EstimatorEntry entry = (EstimatorEntry) estimators.entries.get(modelName);
                                    // Example: an estimator last used 200 s ago is reused and
                                    // refreshed, while one last used 400 s ago is replaced by a
                                    // fresh one.
                                    if (entry != null && now - entry.lastUsedMs <= 300000L) {
                                        entry.lastUsedMs = now;
                                        estimator = entry.estimator;
                                    } else {
                                        estimator = new ChunkTimingEstimator((byte) 25);
                                        estimators.entries.put(modelName, new EstimatorEntry(estimator, now));
                                    }
                                }
                                ArrayList chunkTexts = new ArrayList<>(chunks.size());
                                Iterator iterator = chunks.iterator();
                                String stopReason = null;
                                String lastChunkError = null;
                                int consecutiveTimeouts = 0;
                                int cleanedCount = 0;
                                int chunkIndex = 0;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        try {
                                            long elapsed = ((Number) clock.invoke()).longValue() - chunkingStart;
                                            String suffix = stopReason != null ? " (stopped early: " + stopReason + ")" : "";
                                            Log.i("CleanupWaterfallExecutor", "Chunked local cleanup: " + cleanedCount + "/" + chunks.size() + " chunks cleaned in " + elapsed + "ms" + suffix);
                                        } catch (Throwable th) {
                                        }
                                        // With no chunk cleaned, the error text is the last chunk
                                        // error if there was one, else the stop reason, else a
                                        // fixed message.
                                        if (cleanedCount == 0) {
                                            if (lastChunkError == null) {
                                                if (stopReason == null) {
                                                    stopReason = "Local cleanup produced no usable chunk";
                                                }
                                            } else {
                                                stopReason = lastChunkError;
                                            }
                                            result = new ErrorResult(stopReason);
                                        } else {
                                            ChunkProgress partial;
                                            // partial is set only when some chunks stayed raw. The
                                            // third argument always carries the cleaned and total
                                            // counts.
                                            if (cleanedCount < chunks.size()) {
                                                partial = new ChunkProgress(cleanedCount, chunks.size());
                                            } else {
                                                partial = null;
                                            }
                                            // Every path above adds exactly one text per consumed
                                            // chunk; if that breaks, Failures.illegalArgument is called and the method
                                            // returns without calling next.invoke.
                                            if (chunks.size() != chunkTexts.size()) {
                                                Failures.illegalArgument("one text per chunk");
                                                return;
                                            }
                                            StringBuilder builder = new StringBuilder();
                                            int chunkCount = chunks.size();
                                            // Chunks are joined with each later chunk's own
                                            // separator, so the split text is rebuilt with cleaned
                                            // chunks in place of the raw ones.
                                            for (int k = 0; k < chunkCount; k++) {
                                                if (k > 0) {
                                                    builder.append(((Chunk) chunks.get(k)).separator);
                                                }
                                                builder.append((String) chunkTexts.get(k));
                                            }
                                            result = new TextResult(builder.toString(), partial, new ChunkProgress(cleanedCount, chunks.size()));
                                        }
                                        break;
                                    }
                                    int nextIndex = chunkIndex + 1;
                                    Chunk chunk = (Chunk) iterator.next();
                                    // Cancellation between chunks ends the loop with SkipResult,
                                    // and chunks cleaned so far are not passed on.
                                    if (cancelToken.cancelled) {
                                        result = SkipResult.INSTANCE;
                                        break;
                                    }
                                    if (stopReason == null) {
                                        long remaining = stepDeadline - ((Number) clock.invoke()).longValue();
                                        int length = chunk.text.length();
                                        Object estimateLabel;
                                        Long estimateMs;
                                        synchronized (estimator) {
                                            Double msPerChar = estimator.msPerChar();
                                            if (msPerChar != null) {
                                                estimateMs = (long) (length * msPerChar.doubleValue());
                                                estimateLabel = estimateMs;
                                            } else {
                                                estimateMs = null;
                                                estimateLabel = null;
                                            }
                                        }
                                        // A chunk is attempted only when time remains, the
                                        // estimate fits in it if there is one, and at least 20000
                                        // ms remain when there is none; two timeouts in a row also
                                        // stop the loop. Example: 15000 ms left with no estimate
                                        // stops with "~?ms needed".
                                        if (remaining > 0L && (estimateLabel == null || estimateMs <= remaining) && (estimateLabel != null || remaining >= 20000L)) {
                                            if (consecutiveTimeouts >= 2) {
                                                stopReason = consecutiveTimeouts + " consecutive chunks timed out";
                                            }
                                        } else {
                                            if (estimateLabel == null) {
                                                estimateLabel = "?";
                                            }
                                            stopReason = "step budget of " + stepBudgetMs + "ms cannot fit another chunk (" + remaining + "ms left, ~" + estimateLabel + "ms needed)";
                                        }
                                    }
                                    // Once stopReason is set, each remaining chunk is kept raw, so
                                    // the join below still has one text per chunk.
                                    if (stopReason != null) {
                                        chunkTexts.add(chunk.text);
                                        chunkIndex = nextIndex;
                                        continue;
                                    }
                                    long chunkStart = ((Number) clock.invoke()).longValue();
                                    int length = chunk.text.length();
                                    long timeout;
                                    synchronized (estimator) {
                                        Double msPerChar = estimator.msPerChar();
                                        if (msPerChar != null) {
                                            // The per-chunk timeout is 2.5 times the estimated
                                            // time passed through AppUtilsKt.coerceInLong with 20000 and 120000, or
                                            // 60000 ms with no estimate. The chunk gets the
                                            // smaller of that and what is left of the step.
                                            timeout = AppUtilsKt.coerceInLong((long) (msPerChar * 2.5 * length), 20000L, 120000L);
                                        } else {
                                            timeout = 60000L;
                                        }
                                    }
                                    // Example: 10 ms per character and a 1000-character chunk give
                                    // 25000 ms. With 30000 ms left in the step the chunk gets
                                    // 25000, and with 12000 left it gets 12000.
                                    long chunkBudget = Math.min(timeout, stepDeadline - chunkStart);
                                    result = runLocalCleanup(chunk.text, userPrompt, learnedVocabulary, localClient, modelName, chunkStart + chunkBudget, cancelToken);
                                    long elapsed = ((Number) clock.invoke()).longValue() - chunkStart;
                                    long finishedAt = ((Number) clock.invoke()).longValue();
                                    // lastUsedMs is refreshed after every chunk, so a long chunked
                                    // run does not let its own estimator pass the five-minute
                                    // reuse limit.
                                    synchronized (estimators) {
                                        EstimatorEntry entry = (EstimatorEntry) estimators.entries.get(modelName);
                                        if (entry != null) {
                                            entry.lastUsedMs = finishedAt;
                                        }
                                    }
                                    // A SkipResult here comes from cancellation inside
                                    // runLocalCleanup. It ends the loop, and SkipResult is what
                                    // next receives.
                                    if (result instanceof SkipResult) {
                                        break;
                                    }
                                    if (result instanceof TextResult) {
                                        TextResult textResult = (TextResult) result;
                                        chunkTexts.add(textResult.text);
                                        cleanedCount++;
                                        int chunkLength = chunk.text.length();
                                        synchronized (estimator) {
                                            // The measured time for a cleaned chunk feeds the
                                            // estimator that sizes later chunk budgets and
                                            // timeouts.
                                            estimator.record(chunkLength, elapsed);
                                        }
                                        logChunkProgress(chunkIndex, chunks.size(), chunk.text.length(), textResult.text.length(), elapsed, "cleaned", chunkBudget);
                                        chunkIndex = nextIndex;
                                        consecutiveTimeouts = 0;
                                    } else {
                                        String error;
                                        if (result instanceof ErrorResult) {
                                            error = ((ErrorResult) result).message;
                                        } else if (result instanceof InterruptedResult) {
                                            error = ((InterruptedResult) result).message;
                                        } else {
                                            error = null;
                                        }
                                        if (error != null) {
                                            lastChunkError = error;
                                        }
                                        // A timeout is recognised only by these phrases in the
                                        // error text, case-insensitively; other failures reset the
                                        // consecutive count.
                                        boolean timedOut = error != null && (StringsKt.contains(error, "timed out", false)
                                                || StringsKt.contains(error, "wall-clock deadline", false)
                                                || StringsKt.contains(error, "inference budget exceeded", false));
                                        if (timedOut) {
                                            consecutiveTimeouts++;
                                        } else {
                                            consecutiveTimeouts = 0;
                                        }
                                        if (timedOut) {
                                            int chunkLength = chunk.text.length();
                                            synchronized (estimator) {
                                                // A timed-out chunk is recorded as taking 1.5 times
                                                // its budget, which raises later estimates and can
                                                // make the budget check stop the loop sooner.
                                                estimator.record(chunkLength, chunkBudget * 1.5);
                                            }
                                        }
                                        // Failed chunks keep their raw text, so the output still
                                        // covers the whole input.
                                        chunkTexts.add(chunk.text);
                                        if (error == null) {
                                            error = "failed";
                                        }
                                        logChunkProgress(chunkIndex, chunks.size(), chunk.text.length(), chunk.text.length(), elapsed, "raw: ".concat(error), chunkBudget);
                                        chunkIndex = nextIndex;
                                    }
                                }
                            } else {
                                result = SkipResult.INSTANCE;
                            }
                            // The chunked result goes straight to next, and the unchunked path
                            // below is not run.
                            next.invoke(result);
                            return;
                        }
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // A step that is not last gets at most 4000 ms from now, capped by deadline.
                    // The last step gets deadline plus 4000 ms.
                    next.invoke(runLocalCleanup(text, userPrompt, learnedVocabulary, localClient, modelName,
                            isLast ? Math.max(deadline, deadline + 4000L) : Math.min(deadline, currentTimeMillis + 4000L), cancelToken));
                    return;
                }
                next.invoke(new ErrorResult("Local cleanup model not downloaded"));
                return;
            }
            String apiKey;
            if (!StringsKt.isBlank(step.credentialAlias)) {
                CharSequence sequence = (CharSequence) resolveAliasCredential.invoke(step.credentialAlias);
                // When the alias resolves to a blank value, the step's credentialRef is tried, and
                // a missing credential becomes "".
                if (StringsKt.isBlank(sequence)) {
                    CleanupProvider credentialRef = step.credentialRef();
                    if (credentialRef != null) {
                        sequence = (String) resolveCredential.invoke(credentialRef);
                        if (sequence == null) {
                            sequence = "";
                        }
                    } else {
                        sequence = "";
                    }
                }
                apiKey = (String) sequence;
            } else {
                CleanupProvider credentialRef = step.credentialRef();
                if (credentialRef != null) {
                    apiKey = (String) resolveCredential.invoke(credentialRef);
                    if (apiKey == null) {
                        apiKey = "";
                    }
                } else {
                    apiKey = "";
                }
            }
            ProviderType providerType = step.type;
            // A blank key skips the request, and next receives an ErrorResult naming the provider
            // type.
            if (StringsKt.isBlank(apiKey)) {
                next.invoke(new ErrorResult("No credential configured for " + providerType));
                return;
            }
            // ANTHROPIC_DIRECT sends the system prompt as a top-level field and the text as the
            // single user message, capped at 4096 output tokens. It posts directly without request
            // tracking.
            if (providerType == ProviderType.ANTHROPIC_DIRECT) {
                Map headers = MapsKt.mapOf(new Pair("x-api-key", apiKey), new Pair("anthropic-version", "2023-06-01"),
                        new Pair("content-type", "application/json"));
                String model = step.model;
                JSONArray messages = new JSONArray();
                JSONObject message = new JSONObject();
                message.put("role", "user");
                message.put("content", text);
                messages.put(message);
                JSONObject request = new JSONObject();
                request.put("model", model);
                request.put("system", systemPrompt);
                request.put("max_tokens", 4096);
                request.put("messages", messages);
                String body = request.toString();
                // The retry policy is sized by the milliseconds left until deadline by clock.
                HttpClient.post("https://api.anthropic.com/v1/messages", headers, body, new RetryPolicy(deadline - ((Number) clock.invoke()).longValue()), cancelToken,
                        new CallbackDispatcher(next, (byte) 3));
                return;
            }
            if (providerType == ProviderType.GEMINI_DIRECT) {
                RequestTracker tracker;
                // Request tracking is used only when trackerContext is given; without it identity
                // stays null and temperature is always sent.
                if (trackerContext != null) {
                    tracker = RequestFactory.trackerFor(trackerContext);
                } else {
                    tracker = null;
                }
                ContentIdentity identity;
                if (tracker != null) {
                    String model = step.model;
                    String url = "https://generativelanguage.googleapis.com/v1beta/models/"
                            + String.valueOf(StringsKt.isBlank(model) ? "gemini-3.5-flash-lite" : model) + ":generateContent";
                    Map headers = Collections.singletonMap("x-goog-api-key", apiKey);
                    // The identity combines the provider, URL, headers, model and alias, and the
                    // tracker uses it to remember whether temperature is supported for this
                    // target.
                    identity = RequestFactory.build(ProviderKind.GEMINI, url, headers, step.model, "", step.credentialAlias);
                } else {
                    identity = null;
                }
                GeminiClient gemini = GeminiClient.INSTANCE;
                JSONObject systemInstruction = new JSONObject();
                JSONArray systemParts = new JSONArray();
                JSONObject systemText = new JSONObject();
                systemText.put("text", systemPrompt);
                systemInstruction.put("parts", systemParts.put(systemText));
                JSONArray contents = new JSONArray();
                JSONObject userContent = new JSONObject();
                userContent.put("role", "user");
                JSONArray userParts = new JSONArray();
                JSONObject userText = new JSONObject();
                userText.put("text", text);
                userContent.put("parts", userParts.put(userText));
                JSONArray contentList = contents.put(userContent);
                JSONObject generationConfig = new JSONObject();
                // Temperature 0.0 is requested by default and removed below when the tracker has
                // marked this identity UNSUPPORTED.
                generationConfig.put("temperature", 0.0);
                JSONObject request = new JSONObject();
                request.put("systemInstruction", systemInstruction);
                request.put("contents", contentList);
                request.put("generationConfig", generationConfig);
                if (tracker != null && identity != null && tracker.check(identity) == SupportLevel.UNSUPPORTED) {
                    JSONObject config = request.optJSONObject("generationConfig");
                    if (config != null) {
                        config.remove("temperature");
                    }
                }
                String model = step.model;
                String url = "https://generativelanguage.googleapis.com/v1beta/models/"
                        + String.valueOf(StringsKt.isBlank(model) ? "gemini-3.5-flash-lite" : model) + ":generateContent";
                Map headers = Collections.singletonMap("x-goog-api-key", apiKey);
                postCleanupRequest(url, headers, request, client, cancelToken, deadline, clock, tracker, identity,
                        new ParseResponseReference(1, gemini, GeminiClient.class, "parseResponse",
                        "parseResponse(Ljava/lang/String;)Lcom/norlebex/ramblr/PostProcessor$Result;", 0, (byte) 2),
                        new RequestHook((byte) 4), new RequestHook((byte) 5), new RetryCallback(deadline, clock, (byte) 1), next);
                return;
            }
            int ordinal = providerType.ordinal();
            String baseUrl;
            // Only ordinal 1 reads step.baseUrl, with a fixed default when it is null; the other
            // handled ordinals start from "", and any other ordinal reaches ErrorReporter.noWhenBranchMatched() and returns
            // without calling next.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal != 3) {
                            if (ordinal != 4) {
                                ErrorReporter.noWhenBranchMatched();
                                return;
                            }
                            baseUrl = "";
                        } else {
                            baseUrl = "";
                        }
                    } else {
                        baseUrl = "";
                    }
                } else {
                    // Only this ordinal honours a step-specific base URL. The others start from
                    // "", which baseUrlOrNull may turn into the default base.
                    baseUrl = step.baseUrl;
                    if (baseUrl == null) {
                        baseUrl = "https://api.openai.com/v1";
                    }
                }
            } else {
                baseUrl = "";
            }
            RequestTracker tracker;
            if (trackerContext != null) {
                tracker = RequestFactory.trackerFor(trackerContext);
            } else {
                tracker = null;
            }
            ContentIdentity identity;
            if (tracker != null) {
                // OMNIROUTE steps are tracked as ProviderKind.OMNIROUTE, and every other type on
                // this path is tracked as ProviderKind.OPENAI.
                ProviderKind providerKind = step.type == ProviderType.OMNIROUTE ? ProviderKind.OMNIROUTE : ProviderKind.OPENAI;
                // When baseUrlOrNull yields null, the fixed default base is used, and
                // "/chat/completions" is appended either way; the same URL is rebuilt for the post
                // below.
                String normalized = OpenAiClient.baseUrlOrNull(baseUrl);
                String url = (normalized == null ? "https://api.openai.com/v1" : normalized).concat("/chat/completions");
                Map headers = Collections.singletonMap("Authorization", "Bearer ".concat(apiKey));
                identity = RequestFactory.build(providerKind, url, headers, step.model, "stream=false", step.credentialAlias);
            } else {
                identity = null;
            }
            String model = step.model;
            // effectiveModel serves only the temperature prefix check; the request puts the same
            // choice into "model" below.
            String effectiveModel = StringsKt.isBlank(model) ? "gpt-5.4-mini" : model;
            // Some model families reject an explicit temperature
            boolean omitTemperature = false;
            Iterator prefixes = OpenAiClient.MODELS_WITHOUT_TEMPERATURE.iterator();
            while (prefixes.hasNext()) {
                // Each listed entry is tested with StringsKt.startsWith against the effective model, which is the
                // default when step.model fails the isBlank test.
                if (StringsKt.startsWith(effectiveModel, (String) prefixes.next(), false)) {
                    omitTemperature = true;
                    break;
                }
            }
            JSONArray messages = new JSONArray();
            JSONObject systemMessage = new JSONObject();
            systemMessage.put("role", "system");
            systemMessage.put("content", systemPrompt);
            messages.put(systemMessage);
            JSONObject userMessage = new JSONObject();
            userMessage.put("role", "user");
            userMessage.put("content", text);
            messages.put(userMessage);
            JSONObject request = new JSONObject();
            request.put("model", StringsKt.isBlank(model) ? "gpt-5.4-mini" : model);
            request.put("messages", messages);
            if (!omitTemperature) {
                request.put("temperature", 0.0);
            }
            // stream false asks for one complete response, which parseResponse reads as a whole.
            request.put("stream", false);
            // Tracker knowledge overrides the prefix list, removing temperature even for models
            // not on it.
            if (tracker != null && identity != null && tracker.check(identity) == SupportLevel.UNSUPPORTED) {
                request.remove("temperature");
            }
            OpenAiClient openAi = OpenAiClient.INSTANCE;
            String normalized = OpenAiClient.baseUrlOrNull(baseUrl);
            String url = (normalized == null ? "https://api.openai.com/v1" : normalized).concat("/chat/completions");
            Map headers = Collections.singletonMap("Authorization", "Bearer ".concat(apiKey));
            postCleanupRequest(url, headers, request, client, cancelToken, deadline, clock, tracker, identity,
                    new ParseResponseReference(1, openAi, OpenAiClient.class, "parseResponse",
                    "parseResponse(Ljava/lang/String;)Lcom/norlebex/ramblr/PostProcessor$Result;", 0, (byte) 3),
                    new RequestHook((byte) 6), new RequestHook((byte) 3), new RetryCallback(deadline, clock, (byte) 0), next);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Serialises body and posts it through HttpClient.post with a ResponseCallback that carries
     * what is needed to parse, retry and continue with next. shouldTrack decides from the body
     * whether to register the request. When it does and both tracker and identity exist, a fresh
     * id from RequestTracker.counter is stored in RequestTracker.active under identity.digest
     * inside RequestTracker.LOCK, so the increment and the map write happen together. retryPolicy
     * is invoked anew on every call.
     */
    public static void postCleanupRequest(String url, Map headers, JSONObject body, HttpClient client, CancellationToken cancelToken, long deadline, Function0 clock, RequestTracker tracker, ContentIdentity identity, ResultCallback parser, ResultCallback shouldTrack, ResultCallback retryTransform, Function0 retryPolicy, CleanupContext next) {
        boolean tracked = (Boolean) shouldTrack.invoke(body);
        boolean untracked = !tracked;
        Long requestId;
        if (tracked && tracker != null && identity != null) {
            long incrementAndGet;
            synchronized (RequestTracker.LOCK) {
                incrementAndGet = RequestTracker.counter.incrementAndGet();
                RequestTracker.active.put(identity.digest, incrementAndGet);
            }
            requestId = incrementAndGet;
        } else {
            requestId = null;
        }
        String payload = body.toString();
        HttpClient.post(url, headers, payload, (RetryPolicy) retryPolicy.invoke(), cancelToken, new ResponseCallback(untracked, cancelToken, tracker, identity, requestId, next, deadline, clock, parser, body, client, url, headers, retryTransform));
    }

    /**
     * Returns a CloudLiveConfig only when cloud live transcription is enabled, use_local is false
     * (it defaults to true), and resolveApiKey finds a non-blank GEMINI key; otherwise it returns
     * null. Terms come from "custom_vocabulary_terms", defaulting to VocabularyTerms.DEFAULT_TERMS
     * and capped at the first 1000. The active model's vocabulary entry, if any, is passed as a
     * one-element list. An IllegalArgumentException from the constructor is logged and also gives
     * null.
     */
    public static CloudLiveConfig createCloudLiveConfig(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("ramblr", Context.MODE_PRIVATE);
        boolean liveEnabled = sharedPreferences.getBoolean("cloud_live_transcription_enabled", false);
        if (liveEnabled) {
            boolean useLocal = sharedPreferences.getBoolean("use_local", true);
            String apiKey = resolveApiKey(context, CredentialSetProvider.credentialsFor(context), ProviderKind.GEMINI);
            if (liveEnabled && !useLocal && !StringsKt.isBlank(apiKey)) {
                List terms = CollectionsKt.take(VocabularyTerms.parse(sharedPreferences.getString("custom_vocabulary_terms", VocabularyTerms.DEFAULT_TERMS)), 1000);
                String activeModelName = VocabularyStore.activeModelName(sharedPreferences);
                String vocab;
                if (activeModelName != null) {
                    vocab = (String) VocabularyStore.MODEL_VOCAB.get(activeModelName);
                } else {
                    vocab = null;
                }
                List list = vocab != null ? CollectionsKt.listOf(vocab) : CollectionsKt.emptyList();
                try {
                    return new CloudLiveConfig(apiKey, list, terms);
                } catch (IllegalArgumentException e) {
                    Log.w("PhoneWhisper", "Cloud-live transcription unavailable: " + e.getMessage());
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Looks up a key template by name in Registry.keyTemplates, read under the Registry class
     * lock. An unknown name throws GeneralSecurityException with the name in its message.
     */
    public static KeyTemplate getKeyTemplate(String name) throws GeneralSecurityException {
        Map map;
        synchronized (Registry.class) {
            map = Collections.unmodifiableMap(Registry.keyTemplates);
        }
        KeyTemplate keyTemplate = (KeyTemplate) map.get(name);
        if (keyTemplate == null) {
            throw new GeneralSecurityException("cannot find key template: ".concat(name));
        }
        return keyTemplate;
    }

    /**
     * Returns the encrypted value stored for the alias, or "" when the alias is blank and has no
     * key or nothing is stored; it never returns null.
     */
    public static String getStoredCredential(Context context, String alias) {
        String key = credentialPrefKey(alias);
        if (key != null) {
            String string = getSecurePrefs(context).getString(key, "");
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    /**
     * Returns a state set containing android.R.attr.state_checked. If it appears before any 0
     * entry, the same array comes back; otherwise a copy has the first 0 slot replaced, or a copy
     * one element longer ends with it. Example: {a, 0, 0} becomes {a, checked, 0}, and the input
     * array is left unchanged.
     */
    public static int[] withCheckedState(int[] iArr) {
        for (int i = 0; i < iArr.length; i++) {
            int state = iArr[i];
            if (state == android.R.attr.state_checked) {
                return iArr;
            }
            if (state == 0) {
                int[] iArr2 = (int[]) iArr.clone();
                iArr2[i] = android.R.attr.state_checked;
                return iArr2;
            }
        }
        int[] copyOf = Arrays.copyOf(iArr, iArr.length + 1);
        copyOf[iArr.length] = android.R.attr.state_checked;
        return copyOf;
    }

    /**
     * A resource reference goes through AppCompatResources.getColorStateList first; when that
     * yields null, or the value has no resource id, the typed array's own color list is used.
     */
    public static ColorStateList getColorStateListAttr(Context context, TypedArray typedArray, int index) {
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList colorStateList = AppCompatResources.getColorStateList(context, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    /**
     * A TypedValue.TYPE_ATTRIBUTE value points at a theme attribute, resolved against
     * the current theme. The temporary TypedArray is recycled before returning.
     */
    public static int getDimensionAttr(Context context, TypedArray typedArray, int index, int defaultValue) {
        TypedValue typedValue = new TypedValue();
        if (typedArray.getValue(index, typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
            int dimensionPixelSize = attributes.getDimensionPixelSize(0, defaultValue);
            attributes.recycle();
            return dimensionPixelSize;
        }
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    public static Drawable getDrawableRes(Context context, int resId) {
        return ResourceManagerInternal.get().getDrawable(context, resId);
    }

    /**
     * Picks the first record for providerKind that hasCredential accepts and returns its value;
     * with none, it falls back to the provider-wide key, which may be "". An aliased record with
     * an empty entry is passed over even when the provider key is set, and the search goes on.
     */
    public static String resolveApiKey(Context context, CredentialSet credentialSet, ProviderKind providerKind) {
        Iterator it = credentialSet.credentials.iterator();
        CredentialRecord credentialRecord;
        while (true) {
            if (!it.hasNext()) {
                credentialRecord = null;
                break;
            }
            credentialRecord = (CredentialRecord) it.next();
            if (credentialRecord.provider == providerKind && hasCredential(context, credentialRecord)) {
                break;
            }
        }
        if (credentialRecord != null) {
            return getCredentialValue(context, credentialRecord);
        }
        return getProviderKey(context, providerKind);
    }

    /**
     * Reads the provider-wide key from the encrypted preferences. A provider with no key name, or
     * with no stored value, gives "".
     */
    public static String getProviderKey(Context context, ProviderKind providerKind) {
        String key = providerPrefKey(providerKind);
        if (key != null) {
            String string = getSecurePrefs(context).getString(key, "");
            if (string != null) {
                return string;
            }
        }
        return "";
    }

    /**
     * Reads the same entry that hasCredential tests: the alias entry for an aliased record,
     * otherwise the provider-wide key.
     */
    public static String getCredentialValue(Context context, CredentialRecord credentialRecord) {
        String alias = credentialRecord.alias;
        if (!StringsKt.isBlank(alias)) {
            return getStoredCredential(context, alias);
        }
        return getProviderKey(context, credentialRecord.provider);
    }

    /**
     * Rethrows any Throwable unwrapped, letting checked exceptions leave methods that do not
     * declare them. The RuntimeException return type lets callers write throw sneakyThrow(t),
     * although the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
