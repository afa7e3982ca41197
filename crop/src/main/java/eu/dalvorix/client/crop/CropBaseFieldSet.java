/*
 * Adds the id, name and source reference fields, in that order, to a MigPane; the crop, variety
 * and classification panes all use it.
 */
package eu.dalvorix.client.crop;

import eu.dalvorix.client.util.javafx.FieldSets;

import org.opendolphin.core.PresentationModel;
import org.tbee.javafx.scene.layout.MigPane;

public class CropBaseFieldSet {
	public static void add(MigPane root, PresentationModel model){
		FieldSets.addIdField(root, model);
		FieldSets.addNameField(root, model);
        FieldSets.addSourceRefFieldSet(root, model);
	}
}
