/*
 * Carries a tab index; no range check is made here.
 */
package event;

/**
 * Asks the main screen to show the tab at index: 0 home, 1 me.
 */
public final class TabChangedEvent {
    public final int index;

    public TabChangedEvent(int index) {
        this.index = index;
    }
}
