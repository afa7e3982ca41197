package eu.dalvorix.api.session.cmd;

import org.opendolphin.core.comm.Command;

/**
 * Asks the server for the entity models of one type in a farm, optionally only those under a
 * parent. The server answers with the models the client does not hold yet.
 * <p>
 * The codec sends it by its properties, so it needs the no-argument constructor and the setters.
 */
public class FindObjectsByTypeCommand extends Command {

    private String farmURI;
    private String type;
    private String parentURI;

    public FindObjectsByTypeCommand() {
    }

    public static FindObjectsByTypeCommand forType(String farmURI, String type) {
        // A null parent puts no parent restriction on the query.
        return forTypeAndParent(farmURI, type, null);
    }

    public static FindObjectsByTypeCommand forTypeAndParent(String farmURI, String type, String parentURI) {
        FindObjectsByTypeCommand command = new FindObjectsByTypeCommand();
        command.setFarmURI(farmURI);
        command.setType(type);
        command.setParentURI(parentURI);
        return command;
    }

    public String getFarmURI() {
        return farmURI;
    }

    public void setFarmURI(String farmURI) {
        this.farmURI = farmURI;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentURI() {
        return parentURI;
    }

    public void setParentURI(String parentURI) {
        this.parentURI = parentURI;
    }

    @Override
    public String toString() {
        // Null fields show as "null".
        return "FindObjectsByType[" + farmURI + ", " + type + ", " + parentURI + "]";
    }
}
