package eu.dalvorix.client.io.csv;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton that keeps the {@link CsvFileAttributes} of known CSV files, by their exact header
 * line.
 */
public class CsvFileAttributeRegistry {

    /**
     * Created on first use inside the synchronized getInstance, so at most one instance exists.
     */
    private static CsvFileAttributeRegistry instance;

    /**
     * Insertion order decides which entry wins when a file matches more than one header.
     */
    private final Map<String, CsvFileAttributes> attributesByHeader = new LinkedHashMap<>();

    private CsvFileAttributeRegistry() {
    }

    public static synchronized CsvFileAttributeRegistry getInstance() {
        if (instance == null) {
            instance = new CsvFileAttributeRegistry();
        }
        return instance;
    }

    /**
     * Registers the attributes for files with exactly this header; a header added again replaces
     * the earlier attributes.
     */
    public synchronized void add(String header, CsvFileAttributes attributes) {
        attributesByHeader.put(header, attributes);
    }

    /**
     * @param lines the lines of a file
     * @return the attributes registered for a header that the file has at the attributes' header
     * line, or {@link CsvFileAttributes#DEFAULT}
     */
    public synchronized CsvFileAttributes find(List<String> lines) {
        for (Map.Entry<String, CsvFileAttributes> entry : attributesByHeader.entrySet()) {
            // A header line of 1 compares lines.get(0). Files shorter than the header line never
            // match. Header lines below 1 are not allowed here.
            int index = entry.getValue().getHeaderLine() - 1;
            if (index < lines.size() && entry.getKey().equals(lines.get(index))) {
                return entry.getValue();
            }
        }
        return CsvFileAttributes.DEFAULT;
    }
}
