/*
 * A single static slot for the latest check's observer, shared app-wide.
 */
package app.common;

import app.rx.CallbackObserver;

/**
 * The account check started on the last resume, so a newer one can drop it.
 */
public final class ResumeCheck {
    public static CallbackObserver disposable;
}
