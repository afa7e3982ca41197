package eu.dalvorix.api.mapping;

/**
 * Where the value of a source attribute comes from.
 */
public enum SourceAttributeType {

    /** a column or field of the source */
    SOURCE,
    /** asked from the user before the mapping runs */
    USER_INPUT,
    /** a fixed value of the mapping */
    CONSTANT
}
