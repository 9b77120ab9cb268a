package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Session actions run off the main thread: 0 cancel, 1 finish, 6 shut down.
 */
public final class VoiceInputTask implements Function0 {
    public final VoiceInputService session;
    public final byte kind;

    public VoiceInputTask(VoiceInputService session, byte kind) {
        this.session = session;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0:
                session.cancel();
                return UnitValue.INSTANCE;
            case 1:
                // The recording stops and is transcribed, on the main thread like a tap.
                session.handler.post(new ActionRunnable(session, (byte) 0));
                return UnitValue.INSTANCE;
            default:
                // The service is going away: no more sessions, the microphone and engines are let go.
                session.released = true;
                session.handler.post(new ActionRunnable(session, (byte) 1));
                session.releaseEngines();
                return UnitValue.INSTANCE;
        }
    }
}
