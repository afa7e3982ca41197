/*
 * Gives the mapping API a CSV file's header columns and rows. Both getters are synchronized and
 * call read(), which parses again only when nothing has been read yet or the file's last-modified
 * time has changed. The delimiter and header line come from CsvFileAttributeRegistry, matched
 * against the file's own lines.
 */
package eu.dalvorix.client.io.csv;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.SourceAttributeDescriptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.openide.filesystems.FileObject;

/**
 * A CSV file as mappable source: the columns of its header line are the attributes (all text),
 * every non-empty line after the header is a row. The file is read on first use and again when
 * it has changed.
 */
public class CsvMappableSource implements MappableSource {

    private final FileObject file;
    private List<SourceAttributeDescriptor> descriptors;
    private List<Map<SourceAttributeDescriptor, Object>> rows;
    private long lastModified;

    public CsvMappableSource(FileObject file) {
        this.file = file;
    }

    @Override
    public String getName() {
        return file.getNameExt();
    }

    @Override
    public synchronized List<SourceAttributeDescriptor> getAttributeDescriptors() {
        read();
        return descriptors;
    }

    @Override
    public synchronized List<Map<SourceAttributeDescriptor, Object>> getRows() {
        read();
        return rows;
    }

    private void read() {
        // rows is null only before the first read.
        if (rows != null && lastModified == file.lastModified().getTime()) {
            return;
        }
        lastModified = file.lastModified().getTime();
        List<String> lines;
        try {
            lines = file.asLines(StandardCharsets.UTF_8.name());
        } catch (IOException ex) {
            throw new IllegalArgumentException("cannot read " + file.getPath(), ex);
        }
        CsvFileAttributes attributes = CsvFileAttributeRegistry.getInstance().find(lines);
        // Quoted because split takes a regex; a delimiter such as '|' or '.' would otherwise act
        // as a metacharacter.
        String delimiter = Pattern.quote(String.valueOf(attributes.getDelimiter()));
        descriptors = new ArrayList<>();
        rows = new ArrayList<>();
        // A file shorter than its header line yields empty columns and rows.
        if (lines.size() < attributes.getHeaderLine()) {
            return;
        }
        // The -1 limit keeps trailing empty columns: "a;b;" gives three columns, "a", "b" and "".
        for (String column : lines.get(attributes.getHeaderLine() - 1).split(delimiter, -1)) {
            descriptors.add(new SourceAttributeDescriptor<>(column, String.class));
        }
        for (String line : lines.subList(attributes.getHeaderLine(), lines.size())) {
            if (line.isEmpty()) {
                continue;
            }
            String[] values = line.split(delimiter, -1);
            Map<SourceAttributeDescriptor, Object> row = new LinkedHashMap<>();
            // Extra values are dropped and missing ones left out. With two columns, "x;y;z" keeps
            // x and y, while "x" sets only the first column.
            for (int i = 0; i < values.length && i < descriptors.size(); i++) {
                row.put(descriptors.get(i), values[i]);
            }
            rows.add(row);
        }
    }
}
