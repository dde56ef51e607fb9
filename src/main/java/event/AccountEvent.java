/*
 * Posted by VipManager when the account changes or a login ends.
 */
package event;

public final class AccountEvent {
}
