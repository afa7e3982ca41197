// Stand-in for eu.limetri.client.mapviewer.api.HasMapActions of the maker's map viewer, which
// cannot be had; written from the callers in this repository.
package eu.limetri.client.mapviewer.api;

import javax.swing.Action;

/**
 * Something that offers actions on the map.
 */
public interface HasMapActions {

    Action[] getMapActions();

    void addMapAction(Action action);
}
