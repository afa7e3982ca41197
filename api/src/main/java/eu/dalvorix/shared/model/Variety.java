/*
 * Ties variety entities to their item-id type; no instances can be made.
 */
package eu.dalvorix.shared.model;

/**
 * Variety entities.
 */
public final class Variety {

    public static final ItemIdType ITEM_ID_TYPE = ItemIdType.VTY;

    private Variety() {
    }
}
