package eu.dalvorix.client.io.csv;

/**
 * How a CSV file is read: the column delimiter and the number of the header line (1 for the
 * first line); the lines after the header are the rows.
 */
public class CsvFileAttributes {

    /**
     * Used for files whose header is not registered.
     */
    public static final CsvFileAttributes DEFAULT = new CsvFileAttributes(';', 1);

    private final char delimiter;
    private final int headerLine;

    /**
     * headerLine counts from 1. For example, 3 means the header is the third line and rows start
     * at the fourth.
     */
    public CsvFileAttributes(char delimiter, int headerLine) {
        this.delimiter = delimiter;
        this.headerLine = headerLine;
    }

    public char getDelimiter() {
        return delimiter;
    }

    public int getHeaderLine() {
        return headerLine;
    }
}
