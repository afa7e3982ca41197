/*
 * Tests the shared ShapeContentMappingRegistry. An added mapping is stored in
 * shapePropertyMappings.ser under the config root, after the registry's default mapping. A new
 * instance reads the same list back. findMatch and findMatches choose mappings by the value
 * attributes offered.
 */
package eu.dalvorix.client.io.shape.content;

import java.io.ObjectInputStream;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ShapeContentMappingRegistryTest {

    @Test
    public void keepsMappingsInItsFileAndFindsMatches() throws Exception {
        ShapeContentMappingRegistry registry = ShapeContentMappingRegistry.getInstance();
        registry.add(new ShapeContentMapping("DOSE"));
        // The default mapping comes first and the added one after it; the comparisons rely on
        // ShapeContentMapping.equals.
        List<ShapeContentMapping> expected = Arrays.asList(new ShapeContentMapping(ShapeContentMappingRegistry.FARMWORKS_VALUE_PROPERTY), new ShapeContentMapping("DOSE"));
        FileObject file = FileUtil.getConfigRoot().getFileObject("shapePropertyMappings.ser");
        // The file holds the whole list as one serialized object.
        try (ObjectInputStream in = new ObjectInputStream(file.getInputStream())) {
            assertEquals(expected, in.readObject());
        }
        // A new registry reads the stored mappings back.
        Constructor<ShapeContentMappingRegistry> constructor = ShapeContentMappingRegistry.class.getDeclaredConstructor();
        // The constructor is reached by reflection so that a second instance, apart from
        // getInstance, reads the file again.
        constructor.setAccessible(true);
        assertEquals(expected, constructor.newInstance().findAll());

        List<String> names = Collections.singletonList("ID");
        // "X" matches no mapping, so the mapping for "DOSE" is returned.
        assertEquals("DOSE", registry.findMatch(names, Arrays.asList("X", "DOSE")).getValueProperty());
        assertEquals(expected, registry.findMatches(names, Arrays.asList("DOSE", "RATE_CAL")));
        // When no offered attribute matches a mapping, the result is null.
        assertNull(registry.findMatch(names, Arrays.asList("X")));
    }
}
