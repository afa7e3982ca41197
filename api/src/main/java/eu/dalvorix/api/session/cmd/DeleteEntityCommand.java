package eu.dalvorix.api.session.cmd;

import org.opendolphin.core.comm.Command;

/**
 * Deletes the entity with the given URI from the server's store.
 */
public class DeleteEntityCommand extends Command {

    private String uri;

    /**
     * Needed by the codec, together with the setter.
     */
    public DeleteEntityCommand() {
    }

    public DeleteEntityCommand(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
