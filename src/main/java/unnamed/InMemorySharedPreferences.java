/*
 * Keeps preference values in a map guarded by this object's lock, with editors that buffer puts
 * and removals until commit. Commit takes the outer lock and then the editor's own lock, applies a
 * pending clear first and then each buffered change, and copies the listener list before releasing
 * them. Listeners are then called outside the lock, once per changed key. Apply just runs commit,
 * so every write is synchronous and always reports true.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** SharedPreferences kept in memory only, for the session, when encrypted storage is unusable. */
public final class InMemorySharedPreferences implements SharedPreferences {
    private final Map<String, Object> values = new HashMap<>();
    private final List<OnSharedPreferenceChangeListener> listeners = new ArrayList<>();

    @Override
    public synchronized Map<String, ?> getAll() {
        // A shallow copy, so later writes don't show through the returned map.
        return new HashMap<>(values);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        Object value = values.get(key);
        // A value stored under another type fails the cast with ClassCastException rather than
        // yielding defValue; null is never stored, because commit removes keys whose change is
        // null.
        return value != null ? (String) value : defValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized Set<String> getStringSet(String key, Set<String> defValues) {
        Object value = values.get(key);
        // Returns a copy, so edits by the caller can't alter the stored set; the default is
        // returned as given.
        return value != null ? new HashSet<>((Set<String>) value) : defValues;
    }

    @Override
    public synchronized int getInt(String key, int defValue) {
        Object value = values.get(key);
        return value != null ? (Integer) value : defValue;
    }

    @Override
    public synchronized long getLong(String key, long defValue) {
        Object value = values.get(key);
        return value != null ? (Long) value : defValue;
    }

    @Override
    public synchronized float getFloat(String key, float defValue) {
        Object value = values.get(key);
        return value != null ? (Float) value : defValue;
    }

    @Override
    public synchronized boolean getBoolean(String key, boolean defValue) {
        Object value = values.get(key);
        return value != null ? (Boolean) value : defValue;
    }

    @Override
    public synchronized boolean contains(String key) {
        return values.containsKey(key);
    }

    @Override
    public Editor edit() {
        // Each call gets a fresh editor with its own buffer; nothing reaches values until its
        // commit.
        return new MemoryEditor();
    }

    @Override
    public synchronized void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public synchronized void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    /** Collects changes and applies them all at once; a null value or remove() deletes the key. */
    private final class MemoryEditor implements Editor {
        private final Map<String, Object> changes = new HashMap<>();
        /**
         * Set by clear() and reset by commit, which applies it before the buffered changes, so
         * clear() then putInt("a", 1) leaves only "a" = 1.
         */
        private boolean clear;

        @Override
        public synchronized Editor putString(String key, String value) {
            changes.put(key, value);
            return this;
        }

        @Override
        public synchronized Editor putStringSet(String key, Set<String> values) {
            // Copied when put, so later changes to the caller's set don't alter what is committed;
            // null records a removal.
            changes.put(key, values == null ? null : new HashSet<>(values));
            return this;
        }

        @Override
        public synchronized Editor putInt(String key, int value) {
            changes.put(key, value);
            return this;
        }

        @Override
        public synchronized Editor putLong(String key, long value) {
            changes.put(key, value);
            return this;
        }

        @Override
        public synchronized Editor putFloat(String key, float value) {
            changes.put(key, value);
            return this;
        }

        @Override
        public synchronized Editor putBoolean(String key, boolean value) {
            changes.put(key, value);
            return this;
        }

        @Override
        public synchronized Editor remove(String key) {
            // Null marks a deletion, which commit turns into a remove from values.
            changes.put(key, null);
            return this;
        }

        @Override
        public synchronized Editor clear() {
            clear = true;
            return this;
        }

        @Override
        public boolean commit() {
            List<String> changedKeys = new ArrayList<>();
            List<OnSharedPreferenceChangeListener> toNotify;
            // Locks are taken outer first, then editor; the getters and put methods each take only
            // one of them, so no call holds them in the other order.
            synchronized (InMemorySharedPreferences.this) {
                synchronized (this) {
                    if (clear) {
                        values.clear();
                        clear = false;
                    }
                    for (Map.Entry<String, Object> change : changes.entrySet()) {
                        if (change.getValue() == null) {
                            values.remove(change.getKey());
                        } else {
                            values.put(change.getKey(), change.getValue());
                        }
                        // Every buffered key is reported, even the removal of an absent key or a
                        // put of an unchanged value; a clear with nothing buffered reports no
                        // keys.
                        changedKeys.add(change.getKey());
                    }
                    // Emptying the buffer lets the editor be reused; a second commit with nothing
                    // new notifies no one.
                    changes.clear();
                }
                // With a snapshot, listeners run without the lock held, and one that registers or
                // unregisters during its callback doesn't disturb the loop.
                toNotify = new ArrayList<>(listeners);
            }
            // Each listener hears every key before the next listener is called; two listeners and
            // keys a and b give four calls.
            for (OnSharedPreferenceChangeListener listener : toNotify) {
                for (String key : changedKeys) {
                    listener.onSharedPreferenceChanged(InMemorySharedPreferences.this, key);
                }
            }
            return true;
        }

        @Override
        public void apply() {
            // Unlike a disk-backed store, nothing is deferred: values change and listeners run
            // before this returns.
            commit();
        }
    }
}
