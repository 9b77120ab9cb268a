// Stand-in for the owner of a suspend function (library undetermined): only the members Ramblr calls.
package unnamed;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

/** Its suspend function, compiled as Kotlin does: it suspends once and returns the value it is resumed with. */
public final class StateMachine {
    public Object resume(boolean flag, Object argument, ContinuationState continuation) {
        // A resumption arrives with the sign bit set in the label; the state is the label without it.
        continuation.label &= Integer.MAX_VALUE;
        switch (continuation.label) {
            case 0:
                continuation.started = true;
                continuation.label = 1;
                return CoroutineSingletons.COROUTINE_SUSPENDED;
            case 1:
                continuation.label = 2;
                continuation.result = continuation.resumeValue;
                return continuation.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
