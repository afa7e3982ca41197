/*
 * Ties classification entities to their item-id type; no instances can be made.
 */
package eu.dalvorix.shared.model;

/**
 * Classification entities.
 */
public final class Classification {

    public static final ItemIdType ITEM_ID_TYPE = ItemIdType.CLN;

    private Classification() {
    }
}
