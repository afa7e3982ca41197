/*
 * Tests a ShapeProviderNode over a TestShapeProvider. It checks that the children are sorted by
 * shape name and follow renames, and that the display name and icon show invalid and corrected
 * shapes. node() overrides getBaseIcon with one fixed image, so the badged icons can be compared
 * by identity.
 */
package eu.dalvorix.client.io.shape;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.beans.BeanInfo;

import org.junit.Test;
import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class ShapeProviderNodeTest {

    private static final Image BASE = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

    private static ShapeProviderNode node(ShapeProvider provider) {
        return new ShapeProviderNode(provider, new AbstractNode(Children.LEAF)) {
            @Override
            protected Image getBaseIcon() {
                return BASE;
            }
        };
    }

    @Test
    public void childrenAreSortedByNameAndFollowRenaming() throws Exception {
        TestShapeProvider provider = new TestShapeProvider();
        Node[] children = node(provider).getChildren().getNodes(true);
        // The provider holds c, a, b in that order; the children come out sorted as a, b, c.
        assertEquals("a", children[0].getName());
        assertEquals("b", children[1].getName());
        assertEquals("c", children[2].getName());
        ((TestShapeProvider.TestShape) provider.shapes.get(0)).setName("z");
        assertEquals("z", children[0].getName());
    }

    @Test
    public void invalidShapesGiveErrorBadgeAndMarkerCorrectedOnesWarningBadge() throws Exception {
        TestShapeProvider provider = new TestShapeProvider();
        ShapeProviderNode node = node(provider);
        // At the start one shape ("a") is invalid, so the display name gets the suffix and the
        // icon gets the error badge.
        assertEquals("fields.shp (invalid shapes)", node.getDisplayName());
        // assertSame depends on mergeImages returning the same instance for the same base image
        // and badge.
        assertSame(ShapeIcons.mergeError(BASE), node.getIcon(BeanInfo.ICON_COLOR_16x16));

        // Index 1 is the invalid "a"; removing it leaves only the corrected "b", so the suffix
        // goes and the warning badge replaces the error badge.
        provider.shapes.remove(1);
        assertEquals("fields.shp", node.getDisplayName());
        assertSame(ShapeIcons.mergeWarn(BASE), node.getIcon(BeanInfo.ICON_COLOR_16x16));

        ((TestShapeProvider.TestShape) provider.shapes.get(1)).corrected = false;
        // After the removal, index 1 is "b"; with its flag cleared, no shape is flagged and the
        // plain base icon is returned. The node picks up this change without any event.
        assertSame(BASE, node.getIcon(BeanInfo.ICON_COLOR_16x16));
    }
}
