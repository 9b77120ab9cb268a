/*
 * Runs one action on a VoiceInputService, chosen by the kind byte given at construction: 0 stops
 * capture, 1 releases the recorder, 2 calls onTimeout, and any other value runs the delayed finish
 * step. Both fields are fixed at construction, so an instance repeats the same action every time
 * it runs.
 */
package unnamed;

public final class ActionRunnable implements Runnable {
    public final byte kind;
    public final VoiceInputService owner;

    public ActionRunnable(VoiceInputService voiceInputService, byte b) {
        this.kind = b;
        this.owner = voiceInputService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        byte b = this.kind;
        VoiceInputService voiceInputService = this.owner;
        switch (b) {
            case 0:
                voiceInputService.stopCapture();
                return;
            case 1:
                voiceInputService.recorder.release();
                return;
            case 2:
                voiceInputService.onTimeout();
                return;
            default:
                // Clearing pendingTask first marks this delayed task as consumed; nothing more
                // happens once the service is released or its state has left IDLE.
                voiceInputService.pendingTask = null;
                if (!voiceInputService.released && voiceInputService.state.get() == RecorderState.IDLE) {
                    if (voiceInputService.session != null) {
                        voiceInputService.transcribe();
                        return;
                    } else if (voiceInputService.startCue.sound != null || voiceInputService.stopCue.sound != null) {
                        voiceInputService.finishing = true;
                        BackgroundTask backgroundTask = new BackgroundTask((byte) 9);
                        Long startValue = voiceInputService.startTime.get();
                        Long endValue = voiceInputService.endTime.get();
                        voiceInputService.handler.post(new TimedWork(startValue, voiceInputService, endValue, backgroundTask));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
