package unnamed;

/** Tells whether the job with this id was cancelled (a Boolean). */
public interface CancelledCheck {
    Object run(String jobId);
}
