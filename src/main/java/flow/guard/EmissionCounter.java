package flow.guard;

import scopes.CoroutineEmitter;

import functions.Function2;

import jobs.CoroutineNode;
import jobs.Job;
import jobs.Registry;

import coroutines.CoroutineContext;

/**
 * Fold step over the emitting context's elements: the accumulator is a running count, and each
 * element is checked against the element under the same key in the collector's context.
 */
public final class EmissionCounter implements Function2 {
    @Override
    public final Object invoke(Object count, Object element) {
        int i1 = (Integer)count;
        return function(i1, (CoroutineContext.ContextElement)element);
    }

    private final int function(int intN, CoroutineContext.ContextElement contextElementN) {
        CoroutineContext.ElementKey elementKeyN = contextElementN.getKey();

        final CoroutineContext.ContextElement contextElement = context.collectContext.get(elementKeyN);
        if (elementKeyN == Job.Key.INSTANCE) {
            final Job p1 = (Job)contextElement;
            Job p2;
            {
                // Walks up through CoroutineEmitter parents via the registry until it reaches the
                // collector's job or a job that is not an emitter. A missing registry node ends
                // the walk with null.
                Job jobCheck = (Job) contextElementN;
                while (true) {
                    p2 = null;
                    if(jobCheck == null) {
                        break;
                    }
                    if(jobCheck != p1 && (jobCheck instanceof CoroutineEmitter)) {
                        final CoroutineNode node = (CoroutineNode)Registry.nodes.get((CoroutineEmitter) jobCheck);
                        jobCheck = node != null ? node.getParent() : null;
                    } else {
                        p2 = jobCheck;
                        break;
                    }
                }
            }
            if (p2 != p1) {
                throw new IllegalStateException(("Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of " + p2 + ", expected child of " + p1 + ".\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").
                        toString());
            }
            // With no collector job, p2 must also be null, and the element is not counted.
            return p1 != null ? intN + 1 : intN;
        }
        // A differing element poisons the count. Later +1 steps from Integer.MIN_VALUE keep it far
        // below any real count.
        return contextElementN != contextElement ? Integer.MIN_VALUE : intN + 1;
    }

    public EmissionCounter(UnlockDialog2 context) {
        this.context = context;
    }
	
	public final UnlockDialog2 context;
}
