/*
 * Error callback of the account check: casts the value to Throwable, prints its stack trace and
 * returns Unit; mode is only stored.
 */
package app.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A failed check changes nothing; the stored account stays as it was.
 */
public final class ResumeCheckErrorHandler implements Function1<Object, Unit> {
    public final int mode;

    public ResumeCheckErrorHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public Unit invoke(Object error) {
        ((Throwable) error).printStackTrace();
        return Unit.INSTANCE;
    }
}
