/*
 * Ties crop entities to their item-id type; no instances can be made.
 */
package eu.dalvorix.shared.model;

/**
 * Crop entities.
 */
public final class Crop {

    public static final ItemIdType ITEM_ID_TYPE = ItemIdType.CRP;

    private Crop() {
    }
}
