/*
 * Supports files whose MIME type is text/csv, which CsvDataObject's resolver assigns to .csv and
 * .CSV, and copies them to Data/text/csv under the config root; importing and processing come from
 * MappableImportProcessor.
 */
package eu.dalvorix.client.io.csv;

import eu.dalvorix.client.imp.AbstractImportProcessor;
import eu.dalvorix.client.mapping.MappableImportProcessor;

import org.openide.filesystems.FileObject;
import org.openide.util.lookup.ServiceProvider;

/**
 * Imports CSV files and maps them with the best matching registered mapping.
 */
@ServiceProvider(service = AbstractImportProcessor.class)
public class CsvImportProcessor extends MappableImportProcessor {

    @Override
    public boolean isSupported(FileObject importFile) {
        return CsvDataObject.MIME_TYPE.equals(importFile.getMIMEType());
    }

    @Override
    protected FileObject getMimeTypeImportFolder() {
        return getDataFolder(CsvDataObject.MIME_TYPE);
    }
}
