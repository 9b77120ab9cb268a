// Stand-in for androidx.lifecycle's MutableLiveData: holds a value and hands each new one to its observers on the main thread.
package androidx.lifecycle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseListener;

public final class MutableLiveData<T> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Activity> owners = new ArrayList<>();
    private final List<BaseListener> observers = new ArrayList<>();
    private volatile T value;

    public T getValue() {
        return value;
    }

    /** On the main thread: the observer gets the current value at once, then every new one while its activity lives. */
    public void observe(Activity owner, BaseListener observer) {
        owners.add(owner);
        observers.add(observer);
        if (value != null) {
            observer.dispatch(value);
        }
    }

    public void postValue(T newValue) {
        value = newValue;
        mainHandler.post(() -> dispatch(newValue));
    }

    private void dispatch(T newValue) {
        for (int i = observers.size() - 1; i >= 0; i--) {
            if (owners.get(i).isDestroyed()) {
                owners.remove(i);
                observers.remove(i);
            }
        }
        for (BaseListener observer : new ArrayList<>(observers)) {
            observer.dispatch(newValue);
        }
    }
}
