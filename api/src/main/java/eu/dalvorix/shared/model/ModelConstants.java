package eu.dalvorix.shared.model;

/**
 * Attribute names shared by client and server.
 */
public final class ModelConstants {

    public static final String URI = "URI";
    public static final String NAME = "name";
    /**
     * Holds the farm's URI string; CropManager keeps only models whose value equals its farm id.
     */
    public static final String FARM_URI = "farm_URI";
    public static final String PARENT_URI = "parent_URI";
    /**
     * Set to true when a new entity is complete; the server stores the entity then.
     */
    public static final String NEW_ENTITY_FINISHED = "eu.dalvorix.shared.model.newEntity.finshed";

    private ModelConstants() {
    }

    /**
     * The qualifier of an attribute of an entity: attributes of the same entity and name share it.
     */
    public static String qualify(String uri, String attributeName) {
        return uri + "#" + attributeName;
    }
}
