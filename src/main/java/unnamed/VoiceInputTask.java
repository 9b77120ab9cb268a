package unnamed;

/**
 * Session actions run off the main thread: 0 cancel, 1 finish, 6 shut down.
 */
public final class VoiceInputTask implements Block {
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
            default:
                throw new UnsupportedOperationException("unwritten");
        }
    }
}
