// Stand-in for the product's server, which cannot be had: start of the stand-in server.
package eu.dalvorix.server;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * Starts the stand-in server: Jetty with the {@link StubServlet} at {@code /dolphin/*}, its store
 * loaded from a seed file.
 * <p>
 * {@code java -jar stub-server-1.0-SNAPSHOT.jar <seed.json> [port]} (port 8080 by default).
 */
public final class StubServer {

    /** the dolphin logs each command as info; held here so that its level stays */
    private static final Logger DOLPHIN_LOGGER = Logger.getLogger("org.opendolphin");

    private final Server server;

    private StubServer(Server server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        StubServer stubServer = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("stand-in server at " + stubServer.getURL());
        stubServer.server.join();
    }

    /**
     * Adds the seed file's entities to the store and starts the server on the port (0: a free port).
     */
    public static StubServer start(File seed, int port) throws Exception {
        DOLPHIN_LOGGER.setLevel(Level.WARNING);
        EntityStore.load(seed);
        Server server = new Server(port);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.addServlet(StubServlet.class, "/dolphin/*");
        server.setHandler(context);
        server.start();
        return new StubServer(server);
    }

    /**
     * The URL the client connects to: {@code http://localhost:<port>/dolphin/}.
     */
    public String getURL() {
        return "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/dolphin/";
    }
}
