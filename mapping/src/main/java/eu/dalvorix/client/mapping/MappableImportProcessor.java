package eu.dalvorix.client.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.Mapper;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.MappingTarget;
import eu.dalvorix.api.mapping.MappingTargets;
import eu.dalvorix.client.imp.AbstractImportProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.loaders.DataObjectNotFoundException;
import org.openide.util.Exceptions;

/**
 * Abstract data import processor class which supports mapping from sources to
 * targets as backbone. To use it implementors must provide the MimeType
 * subfolder in the data folder.
 * 
 * The process method maps a mappable source with the best matching registered
 * mapping and collects the mapped targets.
 */
public abstract class MappableImportProcessor extends AbstractImportProcessor {

    private static final Logger LOGGER = Logger
            .getLogger("eu.dalvorix.client.data.mapping.MappableImportProcessor");

    /**
     * Raw import of the file to the correct mime subfolder of the data folder
     * 
     * {@inheritDoc}
     */
    @Override
    public void doImport(FileObject importFile) throws IllegalArgumentException {
        // Assertions run only when enabled, so callers must check isSupported themselves before
        // calling doImport.
        assert isSupported(importFile) : "unsupported FileObject passed to doImport, check for support first"; //NOI18N

        try {
            DataObject dataObject = DataObject.find(importFile);
            copySourceFiles(dataObject, getMimeTypeImportFolder());
        } catch (DataObjectNotFoundException ex) {
            // A file without a data object is logged and skipped, and no exception reaches the
            // caller.
            LOGGER.log(Level.WARNING, "Unable to find dataobject for fileobject {0}", ex.getMessage());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected abstract FileObject getMimeTypeImportFolder();

    @Override
    public void process(FileObject importFile) throws IllegalArgumentException {
        // The mapped targets go into a temporary list and are discarded.
        process(importFile, new ArrayList<>());
    }

    /**
     * Results are added unchecked, so T must match the type the mapper produces and toPopulate
     * must be non-null. When no source or mapping is found, toPopulate is left unchanged.
     */
    public <T> void process(FileObject importFile, List<T> toPopulate) throws IllegalArgumentException {

        try {
            DataObject dob = DataObject.find(importFile);
            MappableSource src = dob.getLookup().lookup(MappableSource.class);
            if (src == null) {
                LOGGER.log(Level.WARNING, "No mappable source found for file {0}", importFile.getNameExt());
                return;
            }
            // The registry picks the best of the mappings whose required source attributes this
            // source supplies.
            Mapping mapping = MappingRegistry.getInstance().findMatch(src);
            if (mapping == null) {
                LOGGER.log(Level.WARNING, "No mapping found for file {0}", importFile.getNameExt());
                return;
            }

            MappingTarget<?> target = MappingTargets.find(mapping);
            Mapper<?> mapper = target.createMapper(mapping, src);
            List results = mapper.process();
            toPopulate.addAll(results);
        } catch (DataObjectNotFoundException ex) {
            Exceptions.printStackTrace(ex);
        }
    }
}
