package eu.dalvorix.client.imp;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;

/**
 * Imports files of one kind: registered in the default lookup, the File &gt; Import&hellip; action
 * hands a picked file to the first processor that supports it, which copies it into its data
 * folder ({@link #doImport}) and then processes it ({@link #process}).
 */
public abstract class AbstractImportProcessor {

    /**
     * Name of the folder under the config root that holds the imported files, one subfolder per
     * MIME type.
     */
    public static final String DATA_FOLDER = "Data";

    /**
     * Checked before doImport and process are called.
     */
    public abstract boolean isSupported(FileObject importFile);

    /**
     * Copies the file into the data folder of its kind.
     */
    public abstract void doImport(FileObject importFile) throws IllegalArgumentException;

    /**
     * Reads the file and stores what it holds.
     */
    public abstract void process(FileObject importFile) throws IllegalArgumentException;

    /**
     * @return the folder the files of this processor's MIME type are copied to
     */
    protected abstract FileObject getMimeTypeImportFolder();

    /**
     * @return the data folder's subfolder for the MIME type, created when missing
     */
    protected static FileObject getDataFolder(String mimeType) {
        try {
            // Creates any missing folders on the path; for example, text/csv gives Data/text/csv.
            return FileUtil.createFolder(FileUtil.getConfigRoot(), DATA_FOLDER + "/" + mimeType);
        } catch (IOException ex) {
            // Unchecked, because callers cannot go on without the folder.
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Copies the files of the data object into the folder; a file of the same name there is
     * replaced.
     */
    protected void copySourceFiles(DataObject dataObject, FileObject folder) {
        for (FileObject file : dataObject.files()) {
            try {
                // The old file is deleted first so the copy can take the same name.
                FileObject old = folder.getFileObject(file.getNameExt());
                if (old != null) {
                    old.delete();
                }
                FileUtil.copyFile(file, folder, file.getName(), file.getExt());
            } catch (IOException ex) {
                // Stops at the first failure; files copied before it stay in the folder.
                throw new IllegalArgumentException("cannot copy " + file.getNameExt(), ex);
            }
        }
    }
}
