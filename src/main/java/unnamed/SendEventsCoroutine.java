/*
 * Kotlin suspend lambda of arity two that pushes its captured events to the remote sink in one
 * step.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;

/** Sends a list of telemetry events to the attached remote telemetry. */
public final class SendEventsCoroutine extends SuspendLambdaImpl implements BinaryOperator {
    public final List events;
    public final RemoteTelemetry remote;
    public final EventQueueState state;

    public SendEventsCoroutine(List events, RemoteTelemetry remote, EventQueueState state, Continuation completion) {
        super(2, completion);
        this.events = events;
        this.remote = remote;
        this.state = state;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Each invoke makes a fresh copy tied to the given completion and runs it at once with
        // Unit, so one instance can be launched repeatedly.
        return ((SendEventsCoroutine) create(scope, (Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public Continuation create(Object scope, Continuation completion) {
        return new SendEventsCoroutine(events, remote, state, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        // Rethrows if resumed with a failure; with no suspension point, the send finishes and Unit
        // is returned within this call.
        kotlin.ResultKt.throwOnFailure(result);
        remote.send(events);
        return kotlin.Unit.INSTANCE;
    }
}
