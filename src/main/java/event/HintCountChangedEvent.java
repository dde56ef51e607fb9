/*
 * A marker event with no fields; its type alone is the message.
 */
package event;

public final class HintCountChangedEvent {
}
