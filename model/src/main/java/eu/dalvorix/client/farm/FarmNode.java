/*
 * Makes the tree node of one farm model: its lookup holds the model and its name is the model's
 * "name" attribute. Its children come from a ChildFactory that asks every FarmAssetNodeProvider
 * and then every FarmPlanningNodeProvider in the default lookup for the farm's URI. The nodes the
 * providers return are used as the keys themselves, so each one is shown exactly as its provider
 * made it.
 */
package eu.dalvorix.client.farm;

import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.PM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.opendolphin.core.PresentationModel;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.ChildFactory;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * A farm; its children are the nodes of every registered {@link FarmAssetNodeProvider}, then of
 * every {@link FarmPlanningNodeProvider}.
 */
class FarmNode extends AbstractNode {

    FarmNode(PresentationModel farm) {
        // Passing false makes the children synchronous, so the providers are called on the thread
        // that first asks for the children.
        super(Children.create(new ProviderChildFactory(new AgroURI(PM.getURIString(farm))), false), Lookups.singleton(farm));
        setIconBaseWithExtension("eu/dalvorix/client/farm/farm.png");
        setName(PM.getStringAttr(farm, "name"));
    }

    private static class ProviderChildFactory extends ChildFactory<Node> {

        private final AgroURI farmURI;

        ProviderChildFactory(AgroURI farmURI) {
            this.farmURI = farmURI;
        }

        @Override
        protected boolean createKeys(List<Node> toPopulate) {
            // Collects all nodes before handing them over in one addAll. Asset providers come
            // before planning providers, and within each kind the lookup's order holds.
            List<Node> nodes = new ArrayList<>();
            for (FarmAssetNodeProvider provider : Lookup.getDefault().lookupAll(FarmAssetNodeProvider.class)) {
                nodes.addAll(Arrays.asList(provider.getNodes(farmURI)));
            }
            for (FarmPlanningNodeProvider provider : Lookup.getDefault().lookupAll(FarmPlanningNodeProvider.class)) {
                nodes.addAll(Arrays.asList(provider.getNodes(farmURI)));
            }
            toPopulate.addAll(nodes);
            // Returning true marks the key list as complete, so createKeys is not called again for
            // more.
            return true;
        }

        @Override
        protected Node createNodeForKey(Node key) {
            // Each key already is a node and is returned as is; a NetBeans node can have only one
            // parent, so a provider has to return new nodes on each call.
            return key;
        }
    }
}
