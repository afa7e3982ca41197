package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.client.crop.Installer;
import eu.dalvorix.client.crop.mapping.sources.CL263;
import eu.dalvorix.client.crop.mapping.sources.CL264;
import eu.dalvorix.client.mapping.MappingRegistry;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.SharedClassObject;

import static org.junit.Assert.assertEquals;

/**
 * The crop mappings registered at start, and which of them a CSV file gets.
 */
public class CropMappingsTest {

    private static String match(String header) throws Exception {
        FileObject file = FileUtil.createMemoryFileSystem().getRoot().createData("list.csv");
        try (OutputStream out = file.getOutputStream()) {
            out.write((header + "\n").getBytes(StandardCharsets.UTF_8));
        }
        MappableSource source = DataObject.find(file).getLookup().lookup(MappableSource.class);
        return MappingRegistry.getInstance().findMatch(source).getName();
    }

    @Test
    public void eachHeaderGetsTheMappingUsingMostOfIt() throws Exception {
        // as at two starts: equal mappings are not added again
        SharedClassObject.findObject(Installer.class, true).restored();
        SharedClassObject.findObject(Installer.class, true).restored();
        assertEquals(3, MappingRegistry.getInstance().findAll().size());
        assertEquals("EDI-Teelt CL263", match(CL263.CSV_HEADER));
        assertEquals("EDI-Teelt CL264", match(CL264.CSV_HEADER));
        assertEquals("simple crop definition", match("CROP;VARIETY;CLASSIFICATION"));
    }

    @Test
    public void storedMappingsEqualNewOnes() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ArrayList<>(CropMappings.getMappings()));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            assertEquals(new ArrayList<>(CropMappings.getMappings()), in.readObject());
        }
    }
}
