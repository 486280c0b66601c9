// Stand-in for the app's servers: two MockWebServers on loopback, one for plain HTTP proxy
// requests and one for CONNECT tunnels with TLS, answering every URL the app asks for.
package com.mivinex.constellation.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Starts the stand-in and points the JVM at it: {@code http.proxyHost/Port} and
 * {@code https.proxyHost/Port} name the two servers, and {@code javax.net.ssl.trustStore} a
 * keystore holding the certificate of the https hosts. A trust manager reads the trust store
 * when it is made (the JDK's default SSLContext once per JVM, an OkHttpClient when it is built),
 * so the first start must come before the first TLS client is made; the certificate and its
 * keystore are made once per JVM and reused by every later start, in whichever class loader
 * (Robolectric sandbox) that start runs.
 */
public final class ServerStandIn {
    /** The hosts the app reaches over https; the certificate names each of them. */
    static final List<String> HTTPS_HOSTS = Arrays.asList("res.config.example", "www.ttdailynews.com");
    /** Every host answered; any other host gets 404. */
    static final List<String> HOSTS = Arrays.asList("res.config.example", "res.fortune.example",
            "wthrcdn.etouch.cn", "news.example", "www.ttdailynews.com", "res.starapp.example", "fortune.example",
            "lab.service.example", "api.horoscope.example", "ip.taobao.com");
    /** The settings and data files, beside this source tree (tests run in the project root). */
    static final Path DIR = Paths.get("stubs", "server");

    private static final String KEYSTORE = "constellation.standin.keystore";
    private static final char[] PASSWORD = "standin".toCharArray();
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());
    private static final Pattern NL = Pattern.compile("/upload/wnys/nl/nl(\\d{6})\\.json");
    private static final Pattern XZ = Pattern.compile("/upload/wnys/xz/([a-z]+)/(\\d{8})\\.json");
    private static final Pattern FS = Pattern.compile("/upload/wnys/fs/([a-z]+)\\.json");
    private static final Pattern IP_INFO = Pattern.compile("/service/getIpInfo2?\\.php");
    /** The peer in the name MockWebServer gives a connection's thread: "MockWebServer /127.0.0.1:50123". */
    private static final Pattern PEER = Pattern.compile("/\\[?([^/\\]]+)]?:\\d+$");
    private static HeldCertificate certificate;

    private final MockWebServer http = new MockWebServer();
    private final MockWebServer tunnel = new MockWebServer();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Answers a test has given for some URLs, in place of the computed ones. */
    private final Map<String, MockResponse> given = new ConcurrentHashMap<>();
    private final JSONObject config = readJson("config.json");
    private final JSONObject cities = readJson("cities.json");
    private final JSONObject fengShui = readJson("fengshui.json");
    private final JSONObject names = readJson("names.json");
    private final JSONObject places = readJson("ipinfo.json");

    private ServerStandIn() {
        config.remove("_comment");
        places.remove("_comment");
    }

    public static ServerStandIn start() {
        try {
            ServerStandIn server = new ServerStandIn();
            server.run();
            return server;
        } catch (Exception e) {
            throw new IllegalStateException("The server stand-in did not start", e);
        }
    }

    public void stop() {
        // The proxy settings go only if a later start has not taken them over.
        if (String.valueOf(http.getPort()).equals(System.getProperty("http.proxyPort"))) {
            for (String key : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"}) {
                System.clearProperty(key);
            }
        }
        try {
            http.shutdown();
            tunnel.shutdown();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The URLs asked for since start, in order (tunnel CONNECTs left out). */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The remote config answered, read from config.json at start; a test may change it. */
    public JSONObject config() {
        return config;
    }

    /**
     * Answers the URL with the response from now on, as a failing or slow server would; null goes
     * back to the computed answer.
     */
    public void answer(String url, MockResponse response) {
        if (response == null) {
            given.remove(url);
        } else {
            given.put(url, response);
        }
    }

    private void run() throws Exception {
        MOCK_LOG.setLevel(Level.WARNING);
        HeldCertificate held = certificate();
        http.setDispatcher(dispatcher(false));
        tunnel.setDispatcher(dispatcher(true));
        tunnel.useHttps(new HandshakeCertificates.Builder().heldCertificate(held).build().sslSocketFactory(), true);
        tunnel.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http.start(loopback, 0);
        tunnel.start(loopback, 0);
        System.setProperty("http.proxyHost", loopback.getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(http.getPort()));
        System.setProperty("https.proxyHost", loopback.getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getPort()));
    }

    /**
     * The certificate for {@link #HTTPS_HOSTS}, made on the first start in this JVM and kept in a
     * PKCS12 keystore (key and trusted entry) that the trust-store properties name; later starts,
     * even from another class loader, read it back from that file.
     */
    private static synchronized HeldCertificate certificate() throws Exception {
        if (certificate != null) return certificate;
        KeyStore store = KeyStore.getInstance("PKCS12");
        String path = System.getProperty(KEYSTORE);
        if (path != null && new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                store.load(in, PASSWORD);
            }
            X509Certificate cert = (X509Certificate) store.getCertificate("server");
            PrivateKey key = (PrivateKey) store.getKey("server", PASSWORD);
            certificate = new HeldCertificate(new KeyPair(cert.getPublicKey(), key), cert);
        } else {
            HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("server stand-in");
            for (String host : HTTPS_HOSTS) builder.addSubjectAlternativeName(host);
            certificate = builder.build();
            store.load(null, null);
            store.setKeyEntry("server", certificate.keyPair().getPrivate(), PASSWORD,
                    new Certificate[]{certificate.certificate()});
            store.setCertificateEntry("trusted", certificate.certificate());
            File file = File.createTempFile("server-stand-in", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                store.store(out, PASSWORD);
            }
            path = file.getAbsolutePath();
            System.setProperty(KEYSTORE, path);
        }
        System.setProperty("javax.net.ssl.trustStore", path);
        System.setProperty("javax.net.ssl.trustStorePassword", new String(PASSWORD));
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return certificate;
    }

    private Dispatcher dispatcher(final boolean tls) {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) return peek();
                // Through the proxy the request line carries the absolute URL; in a tunnel the
                // path is relative and the Host header names the host.
                String target = request.getRequestLine().split(" ")[1];
                String url = target.startsWith("http") ? target
                        : (tls ? "https://" : "http://") + request.getHeader("Host") + target;
                requests.add(url);
                MockResponse answer = given.get(url);
                if (answer != null) return answer;
                try {
                    HttpUrl parsed = HttpUrl.parse(url);
                    return parsed == null ? notFound() : answer(parsed, request);
                } catch (RuntimeException e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }

            @Override
            public MockResponse peek() {
                return tls ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : super.peek();
            }
        };
    }

    private MockResponse answer(HttpUrl url, RecordedRequest request) {
        String host = url.host();
        String path = url.encodedPath();
        if (!HOSTS.contains(host)) return notFound();
        if (path.matches(".*\\.(png|jpe?g)")) {
            return new MockResponse().setHeader("Content-Type", "image/png")
                    .setBody(new Buffer().write(Answers.picture(host + path)));
        }
        if (host.equals("res.config.example") && path.matches("/adsw/apk/[^/]+\\.apk")) {
            // Sent in slices, so the download reports its progress along the way.
            return new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                    .setBody(new Buffer().write(Answers.apk(path))).throttleBody(2 * 1024, 100, TimeUnit.MILLISECONDS);
        }
        Matcher m;
        String body = null;
        if (host.equals("res.config.example") && path.equals("/adsw/wnys.html")) {
            body = JSON.toJSONString(config);
        } else if (host.equals("res.fortune.example") && (m = NL.matcher(path)).matches()) {
            int year = Integer.parseInt(m.group(1).substring(0, 4)), month = Integer.parseInt(m.group(1).substring(4));
            if (year >= 1900 && year <= 2100 && month >= 1 && month <= 12) body = Answers.month(year, month);
        } else if (host.equals("res.fortune.example") && (m = XZ.matcher(path)).matches()) {
            LocalDate date = date(m.group(2));
            if (date != null) body = Answers.fortune(m.group(1), date);
        } else if (host.equals("res.starapp.example") && (m = FS.matcher(path)).matches()) {
            body = Answers.fengShui(fengShui, m.group(1));
        } else if (host.equals("wthrcdn.etouch.cn") && path.equals("/weather_mini")) {
            body = Answers.weather(cities, url.queryParameter("citykey"), LocalDate.now());
        } else if (host.equals("news.example") && path.equals("/webapi/external/lists")) {
            body = Answers.news(number(url, "channelId", 0), number(url, "num", 8), number(url, "page", 1));
        } else if (host.equals("www.ttdailynews.com") && path.equals("/api/list.htm")) {
            body = Answers.ttNews(number(url, "category", 0), number(url, "page", 1));
        } else if (host.equals("fortune.example") && path.equals("/doc/nl/score.htm") && "POST".equals(request.getMethod())) {
            body = Answers.score(request.getBody().readUtf8(), names, LocalDate.now());
        } else if (host.equals("lab.service.example") && path.equals("/doc/nl/nameadv.htm") && "POST".equals(request.getMethod())) {
            body = Answers.nameAdvice(request.getBody().readUtf8(), names, LocalDate.now());
        } else if (host.equals("api.horoscope.example") && path.equals("/doc/nl/wx.htm") && "POST".equals(request.getMethod())) {
            body = Answers.wuXing(request.getBody().readUtf8(), LocalDate.now());
        } else if (host.equals("ip.taobao.com") && IP_INFO.matcher(path).matches()) {
            String ip = url.queryParameter("ip");
            body = Answers.ipInfo(places, "myip".equals(ip) ? caller() : ip);
        }
        return body == null ? notFound()
                : new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(body);
    }

    private static MockResponse notFound() {
        return new MockResponse().setResponseCode(404).setBody("Not Found");
    }

    /**
     * The address a request came from: MockWebServer serves each connection on a thread named
     * after the peer's socket address, and the dispatcher runs on that thread.
     */
    private static String caller() {
        Matcher m = PEER.matcher(Thread.currentThread().getName());
        return m.find() ? m.group(1) : "";
    }

    private static LocalDate date(String yyyyMMdd) {
        try {
            return LocalDate.parse(yyyyMMdd, DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static int number(HttpUrl url, String name, int fallback) {
        try {
            return Integer.parseInt(url.queryParameter(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JSONObject readJson(String name) {
        try {
            String text = new String(Files.readAllBytes(DIR.resolve(name)), StandardCharsets.UTF_8);
            return JSON.parseObject(text, Feature.OrderedField);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + DIR.resolve(name).toAbsolutePath(), e);
        }
    }
}
