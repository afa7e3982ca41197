/*
 * Loads .csv and .CSV files as data objects of MIME type text/csv, each holding a
 * CsvMappableSource for its primary file. Callers such as the crop mappings test find that source
 * through the object's lookup.
 */
package eu.dalvorix.client.io.csv;

import eu.dalvorix.api.mapping.MappableSource;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.MIMEResolver;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.util.Lookup;

/**
 * A CSV file; its lookup holds the file as {@link MappableSource}.
 */
@MIMEResolver.ExtensionRegistration(displayName = "#LBL_Csv_LOADER", mimeType = CsvDataObject.MIME_TYPE, extension = {"csv", "CSV"}, position = 300)
@DataObject.Registration(mimeType = CsvDataObject.MIME_TYPE, displayName = "#LBL_Csv_LOADER", position = 300)
public class CsvDataObject extends MultiDataObject {

    public static final String MIME_TYPE = "text/csv";

    public CsvDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException, IOException {
        super(pf, loader);
        // Each data object gets its own source, bound to this primary file.
        getCookieSet().assign(MappableSource.class, new CsvMappableSource(pf));
    }

    @Override
    public Lookup getLookup() {
        // Returns the cookie set's lookup, so lookup(MappableSource.class) finds the source
        // assigned in the constructor.
        return getCookieSet().getLookup();
    }
}
