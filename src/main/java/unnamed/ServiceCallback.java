/*
 * Handles a callback value according to kind, using the owning voice-input service. Kinds 0 and 1
 * forward a model or status event to the owner's registered listeners and return UnitValue; kind 2
 * tells whether the owner's service has a credential stored under the record's alias or a key for
 * its provider; kind 3 returns that provider key; any other kind returns the stored credential
 * named by the string. Each value is null-checked before use.
 */
package unnamed;

import android.app.Service;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class ServiceCallback implements ResultCallback {
    public final byte kind;
    public final VoiceInputService owner;

    public ServiceCallback(VoiceInputService owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        VoiceInputService owner = this.owner;
        switch (kind) {
            case 0: {
                ModelEvent event = (ModelEvent) value;
                Objects.requireNonNull(event);
                ((ResultCallback) owner.listeners.onModelEvent).invoke(event);
                return unit;
            }
            case 1: {
                StatusEvent event = (StatusEvent) value;
                Objects.requireNonNull(event);
                ((ResultCallback) owner.listeners.onStatusEvent).invoke(event);
                return unit;
            }
            case 2: {
                CredentialRecord option = (CredentialRecord) value;
                Objects.requireNonNull(option);
                Service service = owner.service;
                Objects.requireNonNull(service);
                // The check short-circuits: the provider key is only read when the stored
                // credential is blank, meaning empty or whitespace-only.
                return !StringsKt.isBlank(CleanupUtils.getStoredCredential(service, option.alias))
                        || !StringsKt.isBlank(CleanupUtils.getProviderKey(service, option.provider));
            }
            case 3: {
                ProviderKind entry = (ProviderKind) value;
                Objects.requireNonNull(entry);
                return CleanupUtils.getProviderKey(owner.service, entry);
            }
            default: {
                String file = (String) value;
                Objects.requireNonNull(file);
                return CleanupUtils.getStoredCredential(owner.service, file);
            }
        }
    }
}
