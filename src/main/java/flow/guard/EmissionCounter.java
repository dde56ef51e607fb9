/*
 * Fits CoroutineContext.fold: each call takes the running count and one element of an emission's
 * context and returns the new count. An element adds one when it matches the collector's own
 * context. A differing element turns the count into Integer.MIN_VALUE. A Job that does not descend
 * from the collector's Job throws IllegalStateException.
 */
package flow.guard;

import kotlinx.coroutines.internal.ScopeCoroutine;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.internal.SafeCollector;

import kotlin.coroutines.CoroutineContext;

public final class EmissionCounter implements Function2 {
    @Override
    public final Object invoke(Object count, Object element) {
        int i1 = (Integer)count;
        return function(i1, (CoroutineContext.Element)element);
    }

    private final int function(int intN, CoroutineContext.Element contextElementN) {
        CoroutineContext.Key elementKeyN = contextElementN.getKey();

        // The collector's element under the same key, or null when its context lacks one.
        final CoroutineContext.Element contextElement = context.collectContext.get(elementKeyN);
        if (elementKeyN == Job.Key) {
            final Job p1 = (Job)contextElement;
            Job p2;
            {
                // Walks up through ScopeCoroutine parents via their parent handles until it reaches the
                // collector's job or a job that is not an emitter. A missing parent handle ends
                // the walk with null.
                Job jobCheck = (Job) contextElementN;
                while (true) {
                    p2 = null;
                    if(jobCheck == null) {
                        break;
                    }
                    if(jobCheck != p1 && (jobCheck instanceof ScopeCoroutine)) {
                        final ChildHandle node = ((ScopeCoroutine<?>) jobCheck).getParentHandle$kotlinx_coroutines_core();
                        jobCheck = node != null ? node.getParent() : null;
                    } else {
                        p2 = jobCheck;
                        break;
                    }
                }
            }
            // Example: a ScopeCoroutine whose parent is p1 walks one step and matches, while any
            // other Job that is not p1 stops at once and throws. With no collector Job, p1 is
            // null, and only a walk ending at a missing parent handle passes.
            if (p2 != p1) {
                throw new IllegalStateException(("Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of " + p2 + ", expected child of " + p1 + ".\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").
                        toString());
            }
            // Adds one only when the collector's context also holds a Job.
            return p1 != null ? intN + 1 : intN;
        }
        // Other elements must be the very instance the collector holds. Otherwise the count drops
        // to Integer.MIN_VALUE, and later increments keep it far below zero.
        return contextElementN != contextElement ? Integer.MIN_VALUE : intN + 1;
    }

    public EmissionCounter(SafeCollector<?> context) {
        this.context = context;
    }
	
	/**
	 * The collector whose collectContext every element is checked against.
	 */
	public final SafeCollector<?> context;
}
