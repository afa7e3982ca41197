package eu.dalvorix.shared.model;

/**
 * The kinds of entities a farm holds; the name is the presentation-model type and the type part
 * of an {@link AgroURI}.
 */
public enum ItemIdType {

    /** farm */
    FRM,
    /** crop */
    CRP,
    /** variety of a crop */
    VTY,
    /** classification of a crop */
    CLN,
    /** machine of the fleet */
    MCH,
    /** task */
    TSK,
    /** worker */
    WRK,
    /** customer */
    CST
}
