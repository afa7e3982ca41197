/*
 * Turns mapped crop rows for one farm into new crop models, skipping rows that carry an end date
 * and codes the farm already has. On the first row it stores the farm URI and connection and
 * builds a code-to-crop lookup from CropManager, and later rows reuse that lookup. Rows are only
 * queued in createObject, which returns null every time. handleResults must run after all rows: it
 * asks for one batch of URIs, hands each queued entry to the connection and logs the counts.
 */
package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.Mapper;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.TargetAttributeDescriptor;
import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.Crop;
import eu.dalvorix.shared.model.ItemIdType;
import eu.dalvorix.spi.farm.CropData;
import eu.dalvorix.spi.farm.CropManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This {@link Mapper map} creates crop models for crops in a farm
 * TODO: handle end dates
 */
public class CropMapper extends Mapper<Void> {


    private static final Logger LOGGER = Logger.getLogger(CropMapper.class.getName());


    /**
     * Both stay null until the first row; conn being null is what marks a row as the first one.
     */
    private String farmURI;
    private Connection conn;
    /**
     * Only crops whose source system is "EDITEELT" and whose table is "CL263" are in this map, and
     * no entry has a null key.
     */
    private final Map<String, CropData> cropsByCode = new HashMap<>();

    /**
     * Crops queued for insertion; each entry gets its "URI" only in handleResults.
     */
    private final List<Map<String, Object>> crps= new ArrayList<>();

    // stats
    private int nUpdates = 0;
    /**
     * Counts models handed to the connection, not rows queued.
     */
    private int nInserts = 0;


    public CropMapper(MappableSource source, Mapping mapping) {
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

        String cropCode = (String)values.get(CropTarget.Attribute.CROP_CODE.getDescriptor());
        String cropName = (String)values.get(CropTarget.Attribute.CROP_NAME.getDescriptor());
        String dateEnd = (String)values.get(CropTarget.Attribute.DATE_END.getDescriptor());


        // An empty string counts as no end date, the same as null.
        if (dateEnd != null && ! dateEnd.isEmpty()) {

            // skip crops with end date for now
            LOGGER.log(Level.FINEST, "skipping code {0} with end date {1}", new Object[] { cropCode, dateEnd });
            return null;
        }

        // A null code finds nothing because the lookup never stores a null key, so such a row is
        // queued as an insert.
        CropData cropData = cropsByCode.get(cropCode);

        if (cropData != null) {
            // update

            // for now assume name hasn't changed
            nUpdates++;

        } else {
            // insert

            Map<String, Object> crp = new HashMap<>();
            crp.put("name", cropName);
            // These are the same system and table strings initLookupTables matches on. A code
            // repeated within one run is queued twice, because cropsByCode is not changed here.
            crp.put("sourceRefCode", cropCode);
            crp.put("sourceRefSystem", "EDITEELT");
            crp.put("sourceRefTable", "CL263");

            crps.add(crp);
        }


        return null;
    }


    @Override
    protected void handleResults(List<Void> ignore) {

        LOGGER.log(Level.FINEST, "creating models for {0} new crops", crps.size());
        // With nothing queued, no URIs are requested from the connection.
        if (! crps.isEmpty()) {

            // One request yields exactly crps.size() URIs, which are used in list order.
            Iterator<AgroURI> it = conn.generateURIs(new AgroURI(farmURI), ItemIdType.CRP, crps.size());

            for (Map<String, Object> crp : crps) {

                assert it.hasNext();
                crp.put("URI", it.next().toString());
                crp.put("eu.dalvorix.shared.model.newEntity.finshed", true);
                conn.presentationModel(farmURI, Crop.ITEM_ID_TYPE, crp);
                nInserts++;
            }
        }


        LOGGER.log(Level.INFO, "handled {0} updates, {1} inserts", new Object[] { nUpdates, nInserts });
    }

    /**
     * Builds the lookup from every crop of the farm. If two crops share a code, the later one
     * replaces the earlier.
     */
    private void initLookupTables() {

        for (CropData cropData : CropManager.getInstance(farmURI).crops()) {
            if ("EDITEELT".equals(cropData.getSourceRefSystem()) && "CL263".equals(cropData.getSourceRefTable())) {

                String code = cropData.getSourceRefCode();
                if (code != null)
                    cropsByCode.put(code, cropData);
            }
        }
    }
}
