/*
 * Checks which crop mappings the installer registers and which one the registry picks for a CSV
 * header. Each header goes into a one-line in-memory CSV file, and the test looks up the file's
 * MappableSource the way CsvDataObject provides it. The first test runs restored() twice and then
 * compares the match scores for a CL264 header. The second test fills the registry file with
 * unreadable bytes and builds a fresh registry through its private constructor, as a restart
 * would, before adding the crop mappings again.
 */
package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.client.crop.Installer;
import eu.dalvorix.client.crop.mapping.sources.CL263;
import eu.dalvorix.client.crop.mapping.sources.CL264;
import eu.dalvorix.client.mapping.MappingRegistry;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.SharedClassObject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The crop mappings registered at start, and which of them a CSV file gets.
 */
public class CropMappingsTest {

    /**
     * The header is the file's only line, so the source has columns but no rows; the .csv
     * extension makes DataObject.find yield a CsvDataObject.
     */
    private static MappableSource source(String header) throws Exception {
        FileObject file = FileUtil.createMemoryFileSystem().getRoot().createData("list.csv");
        try (OutputStream out = file.getOutputStream()) {
            out.write((header + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return DataObject.find(file).getLookup().lookup(MappableSource.class);
    }

    @Test
    public void eachHeaderGetsTheMappingUsingMostOfIt() throws Exception {
        // as at two starts: equal mappings are not added again
        SharedClassObject.findObject(Installer.class, true).restored();
        SharedClassObject.findObject(Installer.class, true).restored();
        MappingRegistry registry = MappingRegistry.getInstance();
        // A second registration of the same mappings would push this count above three.
        assertEquals(3, registry.findAll().size());
        assertEquals("EDI-Teelt CL263", registry.findMatch(source(CL263.CSV_HEADER)).getName());
        assertEquals("simple crop definition", registry.findMatch(source("CROP;VARIETY;CLASSIFICATION")).getName());

        // a CL264 header has all CL263 columns too: CL264 uses six of them, CL263 five (stored
        // negated)
        MappableSource cl264 = source(CL264.CSV_HEADER);
        Map<Mapping, Integer> matches = registry.findMatches(cl264);
        // Scores are keyed by Mapping, so the expected mapping is fetched by its name and target
        // id.
        assertEquals(-6, (int) matches.get(registry.find("EDI-Teelt CL264", VarietyTarget.TARGET_ID)));
        assertEquals(-5, (int) matches.get(registry.find("EDI-Teelt CL263", CropTarget.TARGET_ID)));
        // CL264 wins even though every CL263 column is present, because it uses more of the
        // header.
        assertEquals("EDI-Teelt CL264", registry.findMatch(cl264).getName());
    }

    @Test
    public void aRegistryFileThatCannotBeReadStartsEmptyAndTakesMappings() throws Exception {
        // Obtains the registry before Mappings.ser is looked up below; the test writes into that
        // file and needs it present.
        MappingRegistry.getInstance();
        FileObject file = FileUtil.getConfigRoot().getFileObject("Mappings.ser");
        try (OutputStream out = file.getOutputStream()) {
            out.write("not a registry".getBytes(StandardCharsets.UTF_8));
        }
        // as at the next start, which reads the file again
        Constructor<MappingRegistry> constructor = MappingRegistry.class.getDeclaredConstructor();
        // A new instance rather than the shared one, so the registry file is read again at
        // construction.
        constructor.setAccessible(true);
        MappingRegistry registry = constructor.newInstance();
        // No match means the unreadable file left this registry empty.
        assertNull(registry.findMatch(source(CL263.CSV_HEADER)));
        for (Mapping mapping : CropMappings.getMappings()) {
            registry.add(mapping);
        }
        assertEquals("EDI-Teelt CL263", registry.findMatch(source(CL263.CSV_HEADER)).getName());
    }
}
