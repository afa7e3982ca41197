// Stand-in for eu.limetri.client.mapviewer.api.SimpleLayer of the maker's map viewer, which cannot
// be had; written from the callers in this repository.
package eu.limetri.client.mapviewer.api;

/**
 * A named map layer.
 */
public class SimpleLayer {

    private final String name;

    public SimpleLayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
