/*
 * Robolectric tests of CleanupUtils and AppUtilsKt helpers: choosing a provider key from the
 * encrypted credential store, reading through a damaged store, building the cloud live
 * transcription config, mapping the shortcut to an action by recorder state, storing snippets,
 * summarising the vocabulary setting, and the intents of the recovery notification. Settings go
 * into the plain "ramblr" preferences, while keys go into the secure preferences from
 * CleanupUtils.getSecurePrefs. SecurePrefsFactory.CACHE holds opened stores, so clearing it makes
 * the next read open the store again from its file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlebex.ramblr.BehaviorActivity;
import com.norlebex.ramblr.ServiceRecoveryActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Provider keys, shortcut actions, live config, snippets and vocabulary, recovery notification; custom styles: ScreenSettingsTest. */
@RunWith(RobolectricTestRunner.class)
public class CleanupKeysAndStylesTest {
    private Context app;

    @Before
    public void freshStore() {
        app = RuntimeEnvironment.getApplication();
        // Drops stores opened in earlier tests so that each test opens its credential store
        // against its own application.
        SecurePrefsFactory.CACHE.clear();
    }

    /**
     * Writes one string to the plain settings with commit, so the value is stored before the next
     * call reads it.
     */
    private void ramblrPrefs(String key, String value) {
        app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void providerKeysAreKeptInTheCredentialStoreAndNamedEntriesComeFirst() {
        CleanupUtils.getSecurePrefs(app).edit().putString("openai_key", "sk-main").putString("entry_work_key", "sk-work").commit();
        // The credential list names spare before work, yet the key used is work's: an entry
        // without a stored key is skipped, and a named entry that has one wins over the
        // provider-wide openai_key.
        ramblrPrefs("credential_entries", "[{\"alias\":\"spare\",\"provider\":\"OPENAI\"},{\"alias\":\"work\",\"provider\":\"OPENAI\"}]");

        ProviderConfig openAi = new ProviderConfig(ProviderKind.OPENAI, "gpt", null);
        assertEquals("sk-work", ApiKeyStore.getApiKey(app, openAi));
        // A provider with no key at all yields an empty string rather than null.
        assertEquals("", ApiKeyStore.getApiKey(app, new ProviderConfig(ProviderKind.GEMINI, "g", null)));
        assertFalse(CleanupUtils.hasCredential(app, new CredentialRecord("spare", ProviderKind.OPENAI)));

        // Deleting the work entry removes its key, so the lookup falls back to openai_key.
        CleanupUtils.deleteStoredCredential(app, new CredentialRecord("work", ProviderKind.OPENAI));
        assertEquals("sk-main", ApiKeyStore.getApiKey(app, openAi));
        // The keys are in the store's file, not only in this process.
        SecurePrefsFactory.CACHE.clear();
        assertEquals("sk-main", CleanupUtils.getProviderKey(app, ProviderKind.OPENAI));
    }

    @Test
    public void corruptCredentialStoreIsDeletedAndRecreated() {
        // A keyset the store cannot decrypt, as after a restore without the keystore key.
        app.getSharedPreferences("ramblr_provider_credentials", Context.MODE_PRIVATE).edit().putString(SecurePrefsFactory.KEYSET_KEY, "foreign keyset")
                .putString("openai_key", "unreadable").commit();

        // Reading through the unreadable store gives an empty key instead of throwing, and a key
        // written afterwards is still read back after the cache is cleared and the store is
        // reopened.
        assertEquals("", CleanupUtils.getProviderKey(app, ProviderKind.OPENAI));
        CleanupUtils.getSecurePrefs(app).edit().putString("gemini_key", "g-new").commit();
        SecurePrefsFactory.CACHE.clear();
        assertEquals("g-new", CleanupUtils.getProviderKey(app, ProviderKind.GEMINI));
    }

    @Test
    public void cloudLiveConfigNeedsTheSettingCloudTranscriptionAndAGeminiKey() {
        // Cloud live transcription is on and use_local is off, but no Gemini key exists yet, so no
        // config is built.
        app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("cloud_live_transcription_enabled", true).putBoolean("use_local", false)
                .putString("custom_vocabulary_terms", "Kafka, Jira\n\n Ramblr ").commit();
        assertNull(CleanupUtils.createCloudLiveConfig(app));

        CleanupUtils.getSecurePrefs(app).edit().putString("gemini_key", "g-key").commit();
        CloudLiveConfig config = CleanupUtils.createCloudLiveConfig(app);
        assertEquals("g-key", config.apiKey);
        // The terms are split on commas and newlines, trimmed, and empty pieces dropped: "Kafka,
        // Jira\n\n Ramblr " gives three terms.
        assertEquals(List.of("Kafka", "Jira", "Ramblr"), config.terms);

        app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("use_local", true).commit();
        // Turning use_local on is enough to make the config null again, even with the key present.
        assertNull(CleanupUtils.createCloudLiveConfig(app));
    }

    @Test
    public void shortcutActsByRecorderState() {
        // In the cases checked, the third argument decides: true gives undo while idle and cancel
        // while transcribing, false gives the style menu while idle and nothing while
        // transcribing; recording gives nothing here.
        assertEquals(RecorderAction.UNDO_INJECTION, CleanupUtils.resolveShortcutAction(RecorderState.IDLE, true, true));
        assertEquals(RecorderAction.SHOW_STYLE_MENU, CleanupUtils.resolveShortcutAction(RecorderState.IDLE, true, false));
        assertEquals(RecorderAction.NONE, CleanupUtils.resolveShortcutAction(RecorderState.RECORDING, true, true));
        assertEquals(RecorderAction.CANCEL_TRANSCRIPTION, CleanupUtils.resolveShortcutAction(RecorderState.TRANSCRIBING, false, true));
        assertEquals(RecorderAction.NONE, CleanupUtils.resolveShortcutAction(RecorderState.TRANSCRIBING, true, false));
    }

    @Test
    public void snippetsAndVocabularySummaryFollowTheStoredSettings() {
        // loadSnippets returns an untyped list, hence the cast of its first element.
        AppUtilsKt.saveSnippets(app, new ArrayList<>(List.of(new Snippet("k1", "addr", "12 Main Street"))));
        Snippet snippet = (Snippet) AppUtilsKt.loadSnippets(app).get(0);
        assertEquals("addr", snippet.trigger);
        assertEquals("12 Main Street", snippet.expansion);

        BehaviorActivity behavior = Robolectric.buildActivity(BehaviorActivity.class).get();
        // While cleanup is off the summary is prefixed with a note; here it counts as on once
        // use_post_processing is true and provider_chain holds an enabled provider, and the terms
        // are joined with ", ".
        assertEquals("Not used while cleanup is off — No custom terms", AppUtilsKt.getVocabularySummary(behavior));
        app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).edit().putBoolean("use_post_processing", true)
                .putString("custom_vocabulary_terms", "Kafka,Jira").commit();
        ramblrPrefs("provider_chain", "[{\"kind\":\"GEMINI\",\"model\":\"g\"}]");
        assertEquals("Kafka, Jira", AppUtilsKt.getVocabularySummary(behavior));
        // A disabled provider does not count as cleanup.
        ramblrPrefs("provider_chain", "[{\"kind\":\"GEMINI\",\"model\":\"g\",\"enabled\":false}]");
        assertEquals("Not used while cleanup is off — Kafka, Jira", AppUtilsKt.getVocabularySummary(behavior));
    }

    @Test
    public void recoveryNotificationOpensTheRecoveryScreenAndRecordsItsDismissal() throws Exception {
        Notification notification = AppUtilsKt.buildServiceRecoveryNotification(app);
        // The content intent opens ServiceRecoveryActivity; the delete intent is a broadcast whose
        // receiver is known only by its component name, so the test creates that class by
        // reflection and calls onReceive itself.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ServiceRecoveryActivity.class.getName(), open.getComponent().getClassName());

        // Swiping the notification away broadcasts its delete intent; Android hands it to the named receiver.
        Intent dismissed = shadowOf(notification.deleteIntent).getSavedIntent();
        assertTrue(shadowOf(notification.deleteIntent).isBroadcast());
        ((BroadcastReceiver) Class.forName(dismissed.getComponent().getClassName()).getDeclaredConstructor().newInstance())
                .onReceive(app, dismissed);
        // The receiver stores the flag that, as the service tests show, keeps a later onDestroy
        // from posting the notice again.
        assertTrue(app.getSharedPreferences("ramblr", Context.MODE_PRIVATE).getBoolean("service_recovery_notification_dismissed", false));
    }
}
