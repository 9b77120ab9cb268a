/*
 * Holds one suspended call's saved locals (state, job, dispatchers, key, started flag) between
 * suspensions of the owning StateMachine. When resumed, it records the incoming value in
 * resumeValue and hands control back to that machine's resume method.
 */
package unnamed;

import java.io.Serializable;

public final class ContinuationState extends BaseContinuation {
    public Object result;
    public Serializable state;
    public JobHandle job;
    public DispatchContext dispatcher;
    public StateKey savedKey;
    public DispatchContext previousDispatcher;
    public boolean started;
    /**
     * Counts the resume point; the sign bit is added on every resumption.
     */
    public int label;
    public Object resumeValue;
    public final StateMachine this$0;

    public ContinuationState(StateMachine sm, BaseContinuation completion) {
        super(completion);
        this.this$0 = sm;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resumeValue = obj;
        // Sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Passes itself so the machine can read label and the saved fields and continue from
        // there.
        return this.this$0.resume(false, null, this);
    }
}
