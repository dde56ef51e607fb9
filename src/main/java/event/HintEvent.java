/*
 * A field-less event; subscribers react to its type alone.
 */
package event;

public final class HintEvent {
}
