// Stand-in for the product's server, which cannot be had: the entity store of the stand-in server.
package eu.dalvorix.server;

import eu.dalvorix.shared.model.ModelConstants;

import groovy.json.JsonParserType;
import groovy.json.JsonSlurper;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The entities of the stand-in server, shared by all sessions: URI to type and attribute values.
 */
final class EntityStore {

    private static final Map<String, Entity> ENTITIES = new LinkedHashMap<>();

    private EntityStore() {
    }

    /**
     * Adds the entities of the seed file: a JSON list (comments allowed) of objects, each with its
     * "type" (an ItemIdType name) and its "attributes" (URI, name, farm_URI and so on).
     */
    @SuppressWarnings("unchecked")
    static synchronized void load(File seed) {
        Object objects = new JsonSlurper().setType(JsonParserType.LAX).parse(seed, "UTF-8");
        for (Map<String, Object> object : (List<Map<String, Object>>) objects) {
            Map<String, Object> attributes = (Map<String, Object>) object.get("attributes");
            put((String) attributes.get(ModelConstants.URI), (String) object.get("type"), attributes);
        }
    }

    /**
     * Stores the entity, replacing a stored one with the same URI.
     */
    static synchronized void put(String uri, String type, Map<String, Object> attributes) {
        ENTITIES.put(uri, new Entity(uri, type, new LinkedHashMap<>(attributes)));
    }

    /**
     * Sets an attribute of the entity with the URI, when one is stored.
     */
    static synchronized void set(String uri, String attribute, Object value) {
        Entity entity = ENTITIES.get(uri);
        if (entity != null) {
            entity.attributes.put(attribute, value);
        }
    }

    static synchronized void remove(String uri) {
        ENTITIES.remove(uri);
    }

    static synchronized Entity get(String uri) {
        Entity entity = ENTITIES.get(uri);
        return entity == null ? null : entity.copy();
    }

    /**
     * The entities of the type in the farm (any farm when null), under the parent when one is given.
     */
    static synchronized List<Entity> find(String type, String farmURI, String parentURI) {
        List<Entity> found = new ArrayList<>();
        for (Entity entity : ENTITIES.values()) {
            if (entity.type.equals(type)
                    && (farmURI == null || farmURI.equals(entity.attributes.get(ModelConstants.FARM_URI)))
                    && (parentURI == null || parentURI.equals(entity.attributes.get(ModelConstants.PARENT_URI)))) {
                found.add(entity.copy());
            }
        }
        return found;
    }

    /**
     * A stored entity: its URI, type and attribute values.
     */
    static final class Entity {

        final String uri;
        final String type;
        final Map<String, Object> attributes;

        Entity(String uri, String type, Map<String, Object> attributes) {
            this.uri = uri;
            this.type = type;
            this.attributes = attributes;
        }

        Entity copy() {
            return new Entity(uri, type, new LinkedHashMap<>(attributes));
        }
    }
}
