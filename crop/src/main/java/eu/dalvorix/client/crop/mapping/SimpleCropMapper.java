/*
 * Builds crop models, together with variety and classification models attached to them, from rows
 * that give a crop name and an optional variety and classification. A new crop with a freshly
 * generated URI starts whenever a row's crop name differs from the previous row's. Each variety
 * and classification points to the current crop through parent_URI. Rows are only collected in
 * createObject; handleResults then stores all crops, then all varieties, then all classifications.
 */
package eu.dalvorix.client.crop.mapping;

import eu.dalvorix.api.mapping.MappableSource;
import eu.dalvorix.api.mapping.Mapper;
import eu.dalvorix.api.mapping.Mapping;
import eu.dalvorix.api.mapping.TargetAttributeDescriptor;
import eu.dalvorix.api.session.Connection;
import eu.dalvorix.api.session.Connections;
import eu.dalvorix.shared.model.AgroURI;
import eu.dalvorix.shared.model.ItemIdType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This {@link Mapper map} creates crop models for a farm, with their variety and classification
 * models
 */
public class SimpleCropMapper extends Mapper<Void> {


    /**
     * Set from the first row and kept for the rest of the run.
     */
    private String farmURI;
    private Connection conn;

    /**
     * State carried from one row to the next and never reset, so the input must keep each crop's
     * rows together.
     */
    private String lastCropName;
    private String lastCropURI;

    /**
     * crps entries carry "URI" and "name"; vtys and clns entries carry "name" and "parent_URI" but
     * no URI of their own.
     */
    private final List<Map<String, Object>> crps= new ArrayList<>();
    private final List<Map<String, Object>> vtys= new ArrayList<>();
    /**
     * Entries are collected during mapping and turned into models only in handleResults.
     */
    private final List<Map<String, Object>> clns= new ArrayList<>();


    public SimpleCropMapper(MappableSource source, Mapping mapping) {
        super(source, mapping);
    }


    @Override
    protected Void createObject(Map<TargetAttributeDescriptor, Object> values) {

        // Set up the connection on the first mapping iteration.
        if (conn == null) {

            farmURI = (String)values.get(SimpleCropTarget.Attribute.FARM_URI.getDescriptor());
            conn = Connections.get();
        }

        String cropName = (String)values.get(SimpleCropTarget.Attribute.CROP.getDescriptor());
        String varietyName = (String)values.get(SimpleCropTarget.Attribute.VARIETY.getDescriptor());
        String classificationName = (String)values.get(SimpleCropTarget.Attribute.CLASSIFICATION.getDescriptor());

        // Rows with crop names A, A, B, A make three crops: A, B, and a second A with its own URI.
        // Each row with a null name also starts a new crop, because both branches of the test are
        // true for it.
        if (lastCropName == null || ! lastCropName.equals(cropName)) {

            lastCropName = cropName;
            // One URI is requested from the connection for each new crop, not in a batch.
            lastCropURI = conn.generateURI(new AgroURI(farmURI), ItemIdType.CRP).toString();

            Map<String, Object> crp = new HashMap<>();
            crp.put("URI", lastCropURI);
            crp.put("name", lastCropName);
            crps.add(crp);
        }

        // A null or empty variety adds nothing, but the row can still have started a crop.
        if (varietyName != null && ! varietyName.isEmpty()) {

            Map<String, Object> vty = new HashMap<>();
            vty.put("name", varietyName);
            vty.put("parent_URI", lastCropURI);
            vtys.add(vty);
        }

        if (classificationName != null && ! classificationName.isEmpty()) {

            Map<String, Object> cln = new HashMap<>();
            cln.put("name", classificationName);
            cln.put("parent_URI", lastCropURI);
            clns.add(cln);
        }

        return null;
    }


    @Override
    protected void handleResults(List<Void> ignore) {
        // Crops first, so the server has them before the varieties and classifications under
        // them; the connection generates the URIs the varieties and classifications lack.
        store(crps, ItemIdType.CRP);
        store(vtys, ItemIdType.VTY);
        store(clns, ItemIdType.CLN);
    }


    /**
     * Keeps the list order and marks each entry with the finished flag before handing it to the
     * connection.
     */
    private void store(List<Map<String, Object>> entries, ItemIdType type) {
        for (Map<String, Object> entry : entries) {
            entry.put("eu.dalvorix.shared.model.newEntity.finshed", true);
            conn.presentationModel(farmURI, type, entry);
        }
    }

}
