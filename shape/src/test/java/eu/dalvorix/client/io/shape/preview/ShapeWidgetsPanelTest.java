/*
 * Checks that ShapeWidgetsPanel puts one widget in the object scene for every shape of the test
 * provider, and that it paints them in the palette's colour. The check renders the scene into an
 * image and samples one pixel inside a shape and one outside. Blue is the palette colour, so a
 * shape pixel shows blue well above red.
 */
package eu.dalvorix.client.io.shape.preview;

import eu.dalvorix.client.io.shape.Shape;
import eu.dalvorix.client.io.shape.TestShapeProvider;
import eu.limetri.client.mapviewer.api.Palette;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;
import org.netbeans.api.visual.model.ObjectScene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class ShapeWidgetsPanelTest {

    @Test
    public void drawsEveryShapeScaledInThePaletteColour() throws Exception {
        final TestShapeProvider provider = new TestShapeProvider();
        // The visual library works on the event thread only.
        EventQueue.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                draw(provider);
            }
        });
    }

    private static void draw(TestShapeProvider provider) {
        ObjectScene scene = new ObjectScene();
        new ShapeWidgetsPanel(provider, scene, new Palette(Color.BLUE));
        for (Shape shape : provider.getShapes()) {
            assertNotNull(scene.findWidget(shape));
        }

        BufferedImage image = new BufferedImage(510, 510, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // The scene is validated against the image's graphics before paint, so its widgets are
        // laid out when they are drawn.
        scene.validate(g);
        scene.paint(g);
        // Extent 0..10 spans 500 pixels, north up: the square "c" (0..4) fills the lower left.
        Color inside = new Color(image.getRGB(100, 400));
        // Blue must exceed red by more than 100, so the pixel carries the blue tint rather than a
        // grey.
        assertTrue(inside.getBlue() - inside.getRed() > 100);
        Color outside = new Color(image.getRGB(100, 100));
        // Outside any shape the pixel has no blue tint: its red equals its blue.
        assertEquals(outside.getRed(), outside.getBlue());
    }
}
