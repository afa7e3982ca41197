/*
 * Turns mapped variety rows into new variety models under crops the farm already has from the
 * "CL263" table, so crops must be loaded before varieties. On the first row it builds lookups from
 * CropManager. Each later row is skipped if it has an end date, counted and skipped if its crop
 * code is unknown, counted as an update if that crop already has the variety code, and otherwise
 * queued. handleResults then asks for one batch of URIs, hands over each queued entry and logs the
 * counts. If any rows had an unknown crop, it also shows one warning.
 */
package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.Mapper;
import eu.dalvorix.api.mapping.MapperUI;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.TargetAttributeDescriptor;
import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;
import eu.dalvorix.spi.farm.VarietyData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * This {@link Mapper map} creates variety models for crops in a farm
 * TODO: handle end dates
 */
public class VarietyMapper extends Mapper<Void> {


    private static final Logger LOGGER = Logger.getLogger(VarietyMapper.class.getName());


    /**
     * Both stay null until the first row; conn being null is what marks a row as the first one.
     */
    private String farmURI;
    private Connection conn;
    /**
     * Maps a crop code to the crop's id from CropData.getId(); that id becomes a new variety's
     * parent_URI.
     */
    private final Map<String, String> cropsByCode = new HashMap<>();
    /**
     * The reverse of cropsByCode, from crop id to crop code, filled at the same time.
     */
    private final Map<String, String> cropsByURI = new HashMap<>();
    /**
     * Keyed first by crop code and then by variety code, so the variety code "01" under crop X and
     * under crop Y are separate entries.
     */
    private final Map<String, Map<String, VarietyData>> varietiesByCode = new HashMap<>();
    /**
     * Varieties queued for insertion; each entry gets its "URI" only in handleResults.
     */
    private final List<Map<String, Object>> vtys= new ArrayList<>();

    // stats
    private int nUpdates = 0;
    private int nInserts = 0;
    /**
     * Counts rows skipped because their crop code was unknown; a nonzero count triggers the single
     * notification.
     */
    private int nUnknownParents = 0;


    public VarietyMapper(MappableSource source, Mapping mapping) {
        super(source, mapping);
    }


    @Override
    protected Void createObject(Map<TargetAttributeDescriptor, Object> values) {

        // Set up the connection and lookup tables on the first mapping iteration.
        if (conn == null) {

            // Only the first row's farm URI is read; the farm values of later rows are ignored.
            farmURI = (String)values.get(SimpleCropTarget.Attribute.FARM_URI.getDescriptor());
            conn = Connections.get();

            initLookupTables();
        }

        String cropCode = (String)values.get(VarietyTarget.Attribute.CROP_CODE.getDescriptor());
        String varietyCode = (String)values.get(VarietyTarget.Attribute.VARIETY_CODE.getDescriptor());
        String varietyName = (String)values.get(VarietyTarget.Attribute.VARIETY_NAME.getDescriptor());
        String dateEnd = (String)values.get(VarietyTarget.Attribute.DATE_END.getDescriptor());


        // An empty string counts as no end date, the same as null.
        if (dateEnd != null && ! dateEnd.isEmpty()) {

            // skip varieties with end date for now
            LOGGER.log(Level.FINEST, "skipping crop code {0}, variety code {1} with end date {2}", new Object[] { cropCode, varietyCode, dateEnd });
            return null;
        }

        // A null crop code finds nothing because no null key is stored, so such a row is counted
        // as having an unknown parent.
        String parentURI = cropsByCode.get(cropCode);
        if (parentURI == null) {
            // The apostrophe is doubled because the logger formats messages with parameters
            // through MessageFormat, where a single quote starts quoted text.
            LOGGER.log(Level.WARNING, "parent crop code {0} for variety code {1} doesn''t exist yet, load CL263 first", new Object[] { cropCode, varietyCode });
            nUnknownParents++;
            return null;
        }

        // A row counts as existing only if both its crop code and its variety code match. A null
        // variety code never matches, and a code repeated within one run is queued twice because
        // the lookups are not changed here.
        boolean isNew = true;
        Map<String, VarietyData> vtysForCrop = varietiesByCode.get(cropCode);
        if (vtysForCrop != null) {
            VarietyData varietyData = vtysForCrop.get(varietyCode);
            if (varietyData != null) {
                // update

                isNew = false;

                // for now assume name hasn't changed
                nUpdates++;
            }
        }

        if (isNew) {
            // insert
            Map<String, Object> vty = new HashMap<>();
            vty.put("name", varietyName);
            vty.put("sourceRefCode", varietyCode);
            vty.put("sourceRefSystem", "EDITEELT");
            vty.put("sourceRefTable", "CL264");
            // Links the new variety to its crop by the crop id found in the lookup.
            vty.put("parent_URI", parentURI);

            vtys.add(vty);
        }

        return null;
    }


    @Override
    protected void handleResults(List<Void> ignore) {

        LOGGER.log(Level.FINEST, "creating models for {0} new varieties", vtys.size());
        // With nothing queued, no URIs are requested from the connection.
        if (! vtys.isEmpty()) {

            // One request yields exactly vtys.size() URIs, which are used in list order.
            Iterator<AgroURI> it = conn.generateURIs(new AgroURI(farmURI), ItemIdType.VTY, vtys.size());

            for (Map<String, Object> vty : vtys) {

                assert it.hasNext();
                vty.put("URI", it.next().toString());
                vty.put("eu.dalvorix.shared.model.newEntity.finshed", true);
                conn.presentationModel(farmURI, ItemIdType.VTY, vty);
                nInserts++;
            }
        }


        // Unknown-parent rows are not part of these counts; they are reported only by the warning
        // below.
        LOGGER.log(Level.INFO, "handled {0} updates, {1} inserts", new Object[] { nUpdates, nInserts });

        // The user is told once of the rows skipped for an unknown crop code.
        if (nUnknownParents > 0) {
            // Shows one warning whose message includes how many rows were skipped.
            Lookup.getDefault().lookup(MapperUI.class).notify(Level.WARNING, Bundle.VarietyMapper_unknown_crops_title(), Bundle.VarietyMapper_unknown_crops(nUnknownParents));
        }
    }

    /**
     * Scans every crop of the farm, and for each crop from "EDITEELT"/"CL263" with a code it
     * records that crop and its "CL264" varieties. Crops with a null code are skipped along with
     * their varieties. If two crops share a code, the later id replaces the earlier one, but their
     * varieties merge under that code.
     */
    private void initLookupTables() {

        for (CropData cropData : CropManager.getInstance(farmURI).crops()) {

            String cropId = cropData.getId();

            if ("EDITEELT".equals(cropData.getSourceRefSystem()) && "CL263".equals(cropData.getSourceRefTable())) {


                String cropCode = cropData.getSourceRefCode();
                if (cropCode != null) {
                    cropsByCode.put(cropCode, cropId);
                    cropsByURI.put(cropId, cropCode);

                    for (VarietyData varietyData : CropManager.getInstance(farmURI).varietiesForCrop(cropId)) {
                        if ("EDITEELT".equals(varietyData.getSourceRefSystem()) && "CL264".equals(varietyData.getSourceRefTable())) {

                            String varietyCode = varietyData.getSourceRefCode();
                            if (varietyCode != null) {

                                Map<String, VarietyData> vtysForCrop = varietiesByCode.get(cropCode);
                                // The inner map is created the first time a variety is found for a
                                // crop code.
                                if (vtysForCrop == null) {
                                    vtysForCrop = new HashMap<>();
                                    varietiesByCode.put(cropCode, vtysForCrop);
                                }

                                vtysForCrop.put(varietyCode, varietyData);
                            }
                        }
                    }
                }
            }
        }
    }
}
