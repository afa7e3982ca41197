/*
 * Registers the crop module's default data mappings and CSV file attribute settings when the
 * platform restores the module. restored() first adds every mapping from CropMappings to the
 * shared MappingRegistry, then adds two CSV header and attribute pairs to the shared
 * CsvFileAttributeRegistry.
 */
package eu.dalvorix.client.crop;

import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.client.crop.mapping.CropMappings;
import eu.dalvorix.client.crop.mapping.sources.CL263;
import eu.dalvorix.client.crop.mapping.sources.CL264;
import eu.dalvorix.client.io.csv.CsvFileAttributeRegistry;
import eu.dalvorix.client.mapping.MappingRegistry;

import java.util.logging.Logger;

import org.openide.modules.ModuleInstall;

/**
 * Module activator.
 *
 */
public class Installer extends ModuleInstall {

    private static final Logger LOGGER = Logger.getLogger(Installer.class.getName());

    @Override
    public void restored() {
        registerMappings();
        registerCsvSettings();
    }

    private void registerMappings() {
        LOGGER.finest("Register default crop data-mappings");
        for (Mapping mapping : CropMappings.getMappings()) {
            MappingRegistry.getInstance().add(mapping);
        }
    }

    private void registerCsvSettings() {
        LOGGER.finest("Register crop CSV file attribute settings");
        CsvFileAttributeRegistry registry = CsvFileAttributeRegistry.getInstance();
        // Each header is registered together with the attribute set from the same source class, so
        // a file with that header gets those attributes.
        registry.add(CL263.CSV_HEADER, CL263.CSV_FILE_ATTRIBUTES);
        registry.add(CL264.CSV_HEADER, CL264.CSV_FILE_ATTRIBUTES);
    }
}
