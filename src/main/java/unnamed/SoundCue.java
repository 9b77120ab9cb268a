package unnamed;

/** A start or stop cue of VoiceInputService; {@code sound} is null when no cue is loaded. */
public final class SoundCue {
    public volatile Object sound;
}
