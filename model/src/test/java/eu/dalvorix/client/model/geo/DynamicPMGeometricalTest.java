/*
 * Checks that the polygon wrapper keeps a model's "geometry" text attribute and its parsed
 * geometry in step in both directions, and that the geometrical wrapper's tooltip falls back from
 * the name to the model id. Each test builds its model through field(). startServer must have run
 * first, once for the class, so that Connections.get() can reach a server.
 */
package eu.dalvorix.client.model.geo;

import com.vividsolutions.jts.geom.Polygon;

import eu.dalvorix.api.session.Connections;
import eu.dalvorix.client.model.Model;
import eu.dalvorix.client.model.PresentationModelChildFactoryTest;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.shared.model.ModelConstants;
import eu.dalvorix.shared.model.convert.PolygonConverter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.opendolphin.core.PresentationModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DynamicPMGeometricalTest {

    private static final String SQUARE = "POLYGON ((0 0, 0 100, 100 100, 100 0, 0 0))";

    @BeforeClass
    public static void startServer() throws Exception {
        // Reuses the other test's server start so that the models created below have a server
        // behind them.
        PresentationModelChildFactoryTest.startServer();
    }

    private static PresentationModel field(String geometry) {
        Map<String, Object> values = new HashMap<>();
        values.put("geometry", geometry);
        // The model is created under FARM1 as a CRP item, and "geometry" is its only given value.
        return Connections.get().presentationModel(PresentationModelChildFactoryTest.FARM1, ItemIdType.CRP, values);
    }

    @Test
    public void geometryTextAndObjectFollowEachOther() {
        PresentationModel model = field(SQUARE);
        DynamicPMPolygon polygon = new DynamicPMPolygon(model);
        // The 100 by 100 square gives an area of 100 * 100 = 10000 and a centroid at (50, 50).
        assertEquals(10000.0, polygon.getGeometry().getArea(), 0.0);
        assertEquals("POINT (50 50)", polygon.getCentroid().toText());

        // Changing the text alone re-parses the geometry: the 10 by 10 square now gives an area of
        // 100.
        model.getAt("geometry").setValue("POLYGON ((0 0, 0 10, 10 10, 10 0, 0 0))");
        assertEquals(100.0, polygon.getGeometry().getArea(), 0.0);

        final List<String> events = new ArrayList<>();
        // The listener is added only after the earlier edits, so it records just the events of the
        // setGeometry call below.
        polygon.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                events.add(evt.getPropertyName());
            }
        });
        // Setting the geometry object writes its WKT back into the attribute and fires "geometry"
        // and then "renderObject", in that order.
        polygon.setGeometry(new PolygonConverter().toObject(SQUARE));
        assertEquals(SQUARE, model.getAt("geometry").getValue());
        assertEquals(List.of("geometry", "renderObject"), events);

        // Text that does not parse as a polygon leaves the geometry null rather than throwing.
        model.getAt("geometry").setValue("not a polygon");
        assertNull(polygon.getGeometry());
    }

    @Test
    public void tooltipIsTheNameElseTheURI() {
        PresentationModel model = field(SQUARE);
        // With no name set, the tooltip is the model id.
        assertEquals(model.getId(), new PMGeometrical(model).getTooltipText());
        Model.setValue(model, "name", "North field");
        assertEquals("North field", new PMGeometrical(model).getTooltipText());
        // Model.setValue creates the "name" attribute with a qualifier built from the model id and
        // the attribute name.
        assertEquals(ModelConstants.qualify(model.getId(), "name"), model.getAt("name").getQualifier());
    }
}
