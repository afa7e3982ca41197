package eu.dalvorix.shared.model;

import java.io.Serializable;
import java.util.Objects;

/**
 * URI of an entity in a farm, written as {@code agro://<farm>/<type>/<id>}; the farm part is
 * shared by every entity of that farm, so the farm's own URI can be derived from any of them.
 */
public class AgroURI implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String SCHEME = "agro://";

    private final String uri;

    public AgroURI(String uri) {
        this.uri = Objects.requireNonNull(uri);
    }

    /**
     * @return the farm part, the first path element after the scheme
     */
    public String getFarmPart() {
        String rest = uri.startsWith(SCHEME) ? uri.substring(SCHEME.length()) : uri;
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    @Override
    public boolean equals(Object obj) {
        // Exact string equality, so two spellings of the same URI differ.
        return obj instanceof AgroURI && uri.equals(((AgroURI) obj).uri);
    }

    @Override
    public int hashCode() {
        return uri.hashCode();
    }

    @Override
    public String toString() {
        return uri;
    }
}
