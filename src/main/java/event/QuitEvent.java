/*
 * An empty event type whose arrival is the whole signal.
 */
package event;

public final class QuitEvent {
}
