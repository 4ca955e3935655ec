/*
 * Immutable event carrying three ints; every field is public and final, so subscribers read them
 * directly.
 */
package app.event2;

/**
 * A plug-in changed the rooms of a family: the action it took, its family id and the smart-home house id.
 */
public class DomainUpdateEvent {
    public final int action;
    public final int familyId;
    public final int houseId;

    public DomainUpdateEvent(int action, int familyId, int houseId) {
        this.action = action;
        this.familyId = familyId;
        this.houseId = houseId;
    }
}
