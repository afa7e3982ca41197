package eu.dalvorix.api.widget;

import javafx.scene.Node;

/**
 * A piece of JavaFX user interface that can be placed in a scene.
 */
public interface Widget {

    /**
     * The widgets shown build their node once and return that same node on every call.
     */
    Node getAsNode();
}
