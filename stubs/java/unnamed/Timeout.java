// Stand-in for okio's Timeout, also used by VoiceInputService as its stop and idle watchdog (a lock and a deadline).
package unnamed;

public class Timeout {
    public final Object lock = new Object();
    /** Wall-clock deadline in ms; Long.MIN_VALUE when no deadline is set. */
    public long deadline = Long.MIN_VALUE;
}
