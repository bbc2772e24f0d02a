/*
 * Redirects HTTPS for a fixed list of host names to local stub servers during tests. route writes
 * a certificate for all the names with the JDK's keytool and starts a loopback CONNECT proxy. It
 * then installs a ProxySelector that sends only those names to the proxy, and points the trust
 * store properties and HttpsURLConnection's default factory at that certificate. Each accepted
 * connection runs tunnel on its own thread, which ends TLS and pipes bytes both ways to the chosen
 * stub port. These settings are JVM-wide, so every route must be followed by close, which restores
 * the selector, factory and properties, then removes the proxy and key file.
 */
package jp.co.weltalin.android.partnerofficial.testing;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import stubs.acookie.ACookieServer;
import stubs.api.ApiServer;
import stubs.deeplink.DeeplinkResolver;
import stubs.idp.IdpServer;
import stubs.push.PushSubscriptionServer;
import stubs.stream.EventStream;

/**
 * The host's part for the fixed host names in the app's code (HOSTS: the ID provider's, then the push,
 * event-stream, ad-cookie and deep-link hosts): the JVM's proxy selector sends them to a local CONNECT proxy
 * that ends TLS with a certificate made here for those names (trusted through the JVM's trust
 * store setting) and passes the plain requests to the ID provider stand-in. The code's URLs stay.
 * The push subscription hosts (app.subscription.SubscriptionBase.getHost) go to the push stand-in when one is given,
 * the fixed host of jp.co.weltalin.android.yas.core.EventUploader to the event stream stand-in when one is given,
 * the ad-cookie host of app.core.AcookieClient to the ad-cookie stand-in when one is given (the ID provider may be null then),
 * the default host of app.cachedb.DeeplinkConfig.getApiHost to the deep-link resolver stand-in when one is given,
 * the photo host of app.image.ImageLoader (photos.example, Store.photoBase) to the API stand-in, which serves the photos, when one is given.
 */
public final class FixedHosts implements AutoCloseable {
    /**
     * The first name becomes the certificate's common name, and all names go into its subject
     * alternative names. Both the selector and tunnel accept only names found here, compared in
     * lower case.
     */
    static final List<String> HOSTS = List.of("yjapp.auth.login.weltalin.co.jp", "userinfo.yahooapis.jp",
            "login.weltalin.co.jp",
            "auth.login.example",
            "subscription.push.yahooapis.jp", "sub.push.yahooapis.jp", "gsub.push.yahooapis.jp",
            "subscription.push.miniy.yahooapis.jp", "sub.push.miniy.yahooapis.jp", "dsb.yahooapis.jp", "aag.yahooapis.jp", "deeplink.example",
            "photos.example");
    /**
     * One password serves the key store, the key entry and the trust store property.
     */
    private static final String PASSWORD = "stand-in";
    /**
     * The three system properties route overwrites and close restores.
     */
    private static final String[] TRUST_KEYS = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final ServerSocket proxy;
    private final ProxySelector previousSelector;
    /**
     * Values of TRUST_KEYS from before route; close clears a property whose saved value is null.
     */
    private final String[] previousTrust = new String[TRUST_KEYS.length];
    /**
     * Captured at construction, before route replaces the default factory.
     */
    private final SSLSocketFactory previousFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
    private final File keyStore;

    private FixedHosts(ServerSocket proxy, File keyStore) {
        this.proxy = proxy;
        this.keyStore = keyStore;
        // Read before route installs its own selector. Unlisted hosts are passed on to it, and
        // close puts it back.
        this.previousSelector = ProxySelector.getDefault();
        for (int i = 0; i < TRUST_KEYS.length; i++) previousTrust[i] = System.getProperty(TRUST_KEYS[i]);
    }

    /**
     * Each overload fills the next stub as null. A missing stub leaves its port at 0, and tunnel
     * answers 403 for hosts that map to port 0.
     */
    public static FixedHosts route(IdpServer idp) throws Exception {
        return route(idp, null);
    }

    public static FixedHosts route(IdpServer idp, PushSubscriptionServer push) throws Exception {
        return route(idp, push, null);
    }

    public static FixedHosts route(IdpServer idp, PushSubscriptionServer push, EventStream stream) throws Exception {
        return route(idp, push, stream, null);
    }

    public static FixedHosts route(IdpServer idp, PushSubscriptionServer push, EventStream stream, ACookieServer acookie) throws Exception {
        return route(idp, push, stream, acookie, null);
    }

    public static FixedHosts route(IdpServer idp, PushSubscriptionServer push, EventStream stream, ACookieServer acookie, DeeplinkResolver deeplink) throws Exception {
        return route(idp, push, stream, acookie, deeplink, null);
    }

    public static FixedHosts route(IdpServer idp, PushSubscriptionServer push, EventStream stream, ACookieServer acookie, DeeplinkResolver deeplink,
            ApiServer photos) throws Exception {
        File dir = Files.createTempDirectory("fixed-hosts").toFile();
        File store = new File(dir, "stand-in.p12");
        // Builds the -ext value, for example "SAN=dns:a,dns:b". "SAN=" alone is 4 characters, so
        // the length check adds a comma only before the second and later entries.
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS) san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        // Runs keytool from the running JVM's home. It makes a 2048-bit RSA key with a self-signed
        // certificate valid for 2 days, stored as PKCS12 in the temp folder.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool",
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "stand-in", "-dname", "CN=" + HOSTS.get(0),
                "-ext", san.toString(), "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                "-storepass", PASSWORD, "-keypass", PASSWORD).redirectErrorStream(true).start();
        // Error output is merged into this stream. It is read to the end before waitFor so a full
        // pipe cannot stall keytool, and it becomes the exception message on failure.
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) throw new IOException("keytool: " + out);

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        // Server-side context holding the generated key. Each tunnel uses it to present the
        // certificate for the requested name.
        tls.init(kmf.getKeyManagers(), null, null);

        // Port 0 picks a free port, the backlog is 50, and binding to loopback keeps the proxy
        // local to this machine.
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        FixedHosts hosts = new FixedHosts(server, store);
        // Ports are read once here; 0 marks a stub that was not given.
        int idpPort = idp != null ? URI.create(idp.baseUrl()).getPort() : 0;
        int pushPort = push != null ? push.port() : 0;
        int streamPort = stream != null ? stream.port() : 0;
        int acookiePort = acookie != null ? acookie.port() : 0;
        int deeplinkPort = deeplink != null ? deeplink.port() : 0;
        int photosPort = photos != null ? URI.create(photos.baseUrl()).getPort() : 0;
        // Runs until close closes the server socket; accept then throws and the loop returns. Each
        // client gets its own thread, so one long tunnel does not block the next CONNECT.
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> tunnel(client, tls, idpPort, pushPort, streamPort, acookiePort, deeplinkPort, photosPort)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "fixed-hosts-proxy");
        // A daemon thread, so a proxy left open does not keep the JVM alive.
        acceptor.setDaemon(true);
        acceptor.start();

        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), server.getLocalPort());
        ProxySelector previous = hosts.previousSelector;
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Listed hosts, matched in lower case, go to the local proxy as an HTTP proxy, so
                // their HTTPS requests arrive as CONNECT. Other hosts go to the earlier selector,
                // or direct when there was none.
                if (uri.getHost() != null && HOSTS.contains(uri.getHost().toLowerCase())) {
                    return List.of(new Proxy(Proxy.Type.HTTP, address));
                }
                return previous != null ? previous.select(uri) : Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // These properties affect SSL contexts created after this point; the factory below covers
        // one already made.
        System.setProperty("javax.net.ssl.trustStore", store.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The same trust for HttpsURLConnection where an earlier test of the run made the JVM's default SSL context.
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keys);
        SSLContext trusting = SSLContext.getInstance("TLS");
        trusting.init(null, tmf.getTrustManagers(), null);
        // close puts previousFactory back.
        HttpsURLConnection.setDefaultSSLSocketFactory(trusting.getSocketFactory());
        return hosts;
    }

    /** One CONNECT: answers 200, ends TLS as the named host and pipes the plain bytes to the stand-in. */
    private static void tunnel(Socket client, SSLContext tls, int idpPort, int pushPort, int streamPort, int acookiePort, int deeplinkPort, int photosPort) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            StringBuilder head = new StringBuilder();
            // Reads the request head byte by byte up to the blank line, so no byte after it is
            // consumed before TLS starts. End of stream before that means the client left.
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) return;
                head.append((char) b);
            }
            // For "CONNECT host:443 HTTP/1.1", the second word is "host:443", and cutting at the
            // last colon gives "host".
            String target = head.toString().split(" ")[1];
            String host = target.substring(0, target.lastIndexOf(':'));
            OutputStream out = c.getOutputStream();
            // Four hosts are matched by exact name, ignoring case, to their own stubs. Any name
            // containing ".push." goes to the push stub, and the rest go to the ID provider.
            int port = host.equalsIgnoreCase("photos.example") ? photosPort : host.equalsIgnoreCase("deeplink.example") ? deeplinkPort : host.equalsIgnoreCase("aag.yahooapis.jp") ? acookiePort : host.equalsIgnoreCase("dsb.yahooapis.jp") ? streamPort : host.toLowerCase().contains(".push.") ? pushPort : idpPort;
            // Answers 403 when the request is not CONNECT, the host is not listed, or its stub was
            // not given.
            if (!head.toString().startsWith("CONNECT ") || !HOSTS.contains(host.toLowerCase()) || port == 0) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            // After the 200 reply, the client starts its TLS handshake on this same socket.
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            // Wraps the accepted socket as TLS for host. Passing false leaves c open when the SSL
            // socket closes; the outer try closes c.
            try (SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(c, host, c.getPort(), false);
                 Socket plain = new Socket(InetAddress.getLoopbackAddress(), port)) {
                secure.setUseClientMode(false);
                // The handshake runs first, so a failed handshake ends the tunnel in the catch
                // before any piping.
                secure.startHandshake();
                // This thread copies client to stub, and the current thread copies stub to client.
                // join waits for both directions before the sockets close.
                Thread up = new Thread(() -> pipe(secure, plain));
                up.setDaemon(true);
                up.start();
                pipe(plain, secure);
                up.join();
            }
        } catch (IOException | InterruptedException | RuntimeException e) {
            // The app sees the dropped connection as a network error.
        }
    }

    /**
     * Copies until from reaches end of stream or fails, then closes to. Closing to also ends the
     * copy running the other way.
     */
    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.getOutputStream().flush();
        } catch (IOException ignored) {
            // Either side closed.
        } finally {
            try {
                to.close();
            } catch (IOException ignored) {
                // Already closed.
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Restores the JVM-wide settings first, then closes the proxy, which ends the accept loop.
        // The key file is deleted before its temp folder, because deleting the folder only
        // succeeds once it is empty.
        ProxySelector.setDefault(previousSelector);
        HttpsURLConnection.setDefaultSSLSocketFactory(previousFactory);
        for (int i = 0; i < TRUST_KEYS.length; i++) {
            if (previousTrust[i] == null) System.clearProperty(TRUST_KEYS[i]);
            else System.setProperty(TRUST_KEYS[i], previousTrust[i]);
        }
        proxy.close();
        keyStore.delete();
        keyStore.getParentFile().delete();
    }
}
