package eu.dalvorix.client.io.shape.preview;

import com.vividsolutions.jts.awt.PointTransformation;
import com.vividsolutions.jts.awt.ShapeWriter;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Envelope;

import eu.dalvorix.client.io.shape.Shape;
import eu.dalvorix.client.io.shape.ShapeProvider;
import eu.limetri.client.mapviewer.api.Palette;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.netbeans.api.visual.model.ObjectScene;
import org.netbeans.api.visual.widget.LayerWidget;
import org.netbeans.api.visual.widget.Widget;

/**
 * Shows the view of the scene with one widget per shape of the provider, each drawing the shape's
 * geometry in the palette's colour. All geometries are scaled together so the longer side of
 * their joint extent spans {@link #SIZE} pixels, north up.
 */
public class ShapeWidgetsPanel extends JPanel {

    private static final int SIZE = 500;

    public ShapeWidgetsPanel(ShapeProvider shapeProvider, ObjectScene scene, Palette palette) {
        super(new BorderLayout());
        // With no shapes the extent stays empty, the span is zero and no widget is made.
        Envelope extent = new Envelope();
        for (Shape shape : shapeProvider.getShapes()) {
            extent.expandToInclude(shape.getGeometry().getEnvelopeInternal());
        }
        // Example: the test shapes span x 0..10 and y 0..10, so span is 10 and scale is 500 / 10 =
        // 50.
        double span = Math.max(extent.getWidth(), extent.getHeight());
        // A single point has no extent; it is then drawn unscaled.
        double scale = span > 0 ? SIZE / span : 1;
        ShapeWriter writer = new ShapeWriter(new ViewTransformation(extent, scale));
        LayerWidget layer = new LayerWidget(scene);
        scene.addChild(layer);
        for (Shape shape : shapeProvider.getShapes()) {
            // The palette is asked for a colour once per shape.
            ShapeWidget widget = new ShapeWidget(scene, writer.toShape(shape.getGeometry()), palette.getColor());
            layer.addChild(widget);
            // Ties the shape to its widget so scene selection maps back to shapes.
            scene.addObject(shape, widget);
        }
        add(new JScrollPane(scene.createView()), BorderLayout.CENTER);
    }

    /**
     * Moves the extent's upper left corner to the origin and flips the y axis.
     */
    private static final class ViewTransformation implements PointTransformation {

        private final Envelope extent;
        private final double scale;

        ViewTransformation(Envelope extent, double scale) {
            this.extent = extent;
            this.scale = scale;
        }

        @Override
        public void transform(Coordinate src, Point2D dest) {
            // Example with extent 0..10 both ways and scale 50: (0, 10) maps to (0, 0) and (10, 0)
            // to (500, 500).
            dest.setLocation((src.x - extent.getMinX()) * scale, (extent.getMaxY() - src.y) * scale);
        }
    }

    /**
     * Draws one geometry, already in view coordinates: filled half transparent, outlined opaque.
     */
    private static final class ShapeWidget extends Widget {

        private final java.awt.Shape outline;
        private final Color color;

        ShapeWidget(ObjectScene scene, java.awt.Shape outline, Color color) {
            super(scene);
            this.outline = outline;
            this.color = color;
        }

        @Override
        protected Rectangle calculateClientArea() {
            // Bounds are already in view coordinates, since the writer transformed the geometry.
            Rectangle bounds = outline.getBounds();
            // One pixel more on each side for the outline.
            bounds.grow(1, 1);
            return bounds;
        }

        @Override
        protected void paintWidget() {
            Graphics2D g = getGraphics();
            // Alpha 128 of 255 is about half transparent; the palette colour's own alpha is
            // ignored.
            g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 128));
            g.fill(outline);
            g.setColor(color);
            g.draw(outline);
        }
    }
}
