/*
 * Carries the changed work itself, with no flag telling which change happened.
 */
package event;

import com.selritra.colorfy.database.entities.Creation;

/**
 * A work changed: saved, or removed.
 */
public final class CreationEvent {
    public final Creation creation;

    public CreationEvent(Creation creation) {
        this.creation = creation;
    }
}
