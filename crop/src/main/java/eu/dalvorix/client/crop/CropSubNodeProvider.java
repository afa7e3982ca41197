package eu.dalvorix.client.crop;

import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import org.openide.nodes.Node;

/**
 * Interface that can provide one or more nodes that will be added as children of
 * a {@link CropNode}. These SPI can be(and should be be!) implemented in this
 * module.
 *
 * NOTE: These are conceptually the same as
 * {@link eu.dalvorix.client.farm.FarmAssetNodeProvider}s, but are intended to
 * be used on the next level in the tree.
 *
 * @see eu.dalvorix.client.farm.FarmAssetNodeProvider
 */
public interface CropSubNodeProvider {

    /**
     * Returns array with (at least one) {@link Node}s to be added to the given
     * {@link CropData} node .
     *
     * @param cropData cropData node for which children will be
     * added
     * @param cropManager {@link CropManager} to provide access to the data
     * that can be added as nodes
     *
     * @return array of nodes representing the given subnodes of the given newly
     * added item
     */
    Node[] getCropSubNodes(CropData cropData, CropManager cropManager);

}
