package eu.dalvorix.api.session;

/**
 * Holds the client's one {@link Connection}; the server URL comes from the system property
 * {@value #SERVER_URL_PROPERTY}.
 */
public final class Connections {

    public static final String SERVER_URL_PROPERTY = "dalvorix.server.url";
    public static final String DEFAULT_SERVER_URL = "http://localhost:8080/dolphin/";

    private static Connection connection;

    private Connections() {
    }

    /**
     * Synchronized so that only one connection is ever created; the property is read only on the
     * first call.
     */
    public static synchronized Connection get() {
        if (connection == null) {
            connection = new Connection(System.getProperty(SERVER_URL_PROPERTY, DEFAULT_SERVER_URL));
        }
        return connection;
    }
}
