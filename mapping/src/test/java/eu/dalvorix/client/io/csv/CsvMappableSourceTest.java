/*
 * Writes CSV text into a file on an in-memory file system, takes the MappableSource from the
 * file's data object lookup, and checks its name, attribute descriptors and rows. The header is
 * registered in CsvFileAttributeRegistry before the file is written and read.
 */
package eu.dalvorix.client.io.csv;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.SourceAttributeDescriptor;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

import static org.junit.Assert.assertEquals;

/**
 * A CSV file's data object offers the file as mappable source, read with the attributes
 * registered for its header (files with other headers are read in the crop import test).
 */
public class CsvMappableSourceTest {

    /**
     * The expected descriptors for the header's two columns; the assertions rely on the source's
     * descriptors being equal to these.
     */
    private static final SourceAttributeDescriptor A = new SourceAttributeDescriptor<>("A", String.class);
    private static final SourceAttributeDescriptor B = new SourceAttributeDescriptor<>("B", String.class);

    private static MappableSource source(String name, String content) throws Exception {
        FileObject file = FileUtil.createMemoryFileSystem().getRoot().createData(name);
        try (OutputStream out = file.getOutputStream()) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return DataObject.find(file).getLookup().lookup(MappableSource.class);
    }

    private static Map<SourceAttributeDescriptor, Object> row(Object a, Object b) {
        Map<SourceAttributeDescriptor, Object> row = new HashMap<>();
        row.put(A, a);
        // A row too short to have the second column is expected to have no B key at all, not B
        // mapped to null.
        if (b != null) {
            row.put(B, b);
        }
        return row;
    }

    @Test
    public void readsRegisteredHeaderWithItsDelimiterAndLine() throws Exception {
        // The header "A,B" is registered with a comma delimiter and the 2 that the test name ties
        // to the header's line, which is the second line of the content below.
        CsvFileAttributeRegistry.getInstance().add("A,B", new CsvFileAttributes(',', 2));
        // The title line comes before the header, the semicolon in "x;y" is not a delimiter, and
        // the blank line is expected to be skipped, which leaves two rows.
        MappableSource source = source("list.csv", "Exported list\nA,B\n1,x;y\n\n2\n");
        assertEquals("list.csv", source.getName());
        assertEquals(Arrays.asList(A, B), source.getAttributeDescriptors());
        assertEquals(Arrays.asList(row("1", "x;y"), row("2", null)), source.getRows());
    }
}
