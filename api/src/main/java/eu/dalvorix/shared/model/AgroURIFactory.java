package eu.dalvorix.shared.model;

/**
 * Creates URIs of entities in the farm of a given URI.
 */
public class AgroURIFactory {

    private final String farmPart;

    /**
     * @param anyURIOfFarm the URI of the farm or of any entity in it
     */
    public AgroURIFactory(AgroURI anyURIOfFarm) {
        this.farmPart = anyURIOfFarm.getFarmPart();
    }

    public AgroURI createURI(ItemIdType type, String id) {
        return new AgroURI(AgroURI.SCHEME + farmPart + "/" + type.name() + "/" + id);
    }
}
