// Stand-in for the androidx.lifecycle Observer adapter that hands each observed value to a callback.
package unnamed;

public abstract class BaseListener {
    public abstract void dispatch(Object value);
}
