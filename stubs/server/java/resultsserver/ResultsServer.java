// Replacement of the app's results server (the real one cannot be had): one HTTPS server on
// 127.0.0.1:443 that answers every host name the app uses, by path alone. Its key store is made by
// keytool in the Maven build; the JVM trusts it through -Djavax.net.ssl.trustStore and finds this
// machine for the host names through -Djdk.net.hosts.file=stubs/hosts.
package resultsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves every path under /lottery/ over TLS, with a key store and password read from system
 * properties. A system property marks the server as started, so startOnce returns early until stop
 * clears it, and the Store is kept across a stop until reset reloads it from the stub.server.data
 * file. handle takes the last path segment as the script name and parses the query and, for a
 * POST, the fields of the JSON body, then calls answer under the class lock. answer strips ".php",
 * takes the game from the text after the first underscore or else from the game parameter, and
 * handles whole script names first, then the prefix before the underscore. A null answer goes out
 * as HTTP 404 with a "Not found" JSON body; any other answer is sent as JSON with HTTP 200, and
 * registration and login read the user's details from the body alone.
 */
public final class ResultsServer {

    private static final String STARTED = "stub.resultsserver.started";
    private static HttpsServer server;
    private static Store store;

    private ResultsServer() {
    }

    /** Starts the server once per JVM, seeded from the data file; after a stop it keeps its data. */
    public static synchronized void startOnce() throws Exception {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        if (store == null) {
            store = Store.load(System.getProperty("stub.server.data"));
        }
        char[] password = System.getProperty("stub.server.keystore.password", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("stub.server.keystore"))) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/lottery/", ResultsServer::handle);
        server.start();
        System.setProperty(STARTED, "true");
    }

    /** Stops the server, so that the app finds no connection, until startOnce is called again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            System.clearProperty(STARTED);
        }
    }

    /** Puts the data back to what the data file holds. */
    public static synchronized void reset() throws IOException {
        store = Store.load(System.getProperty("stub.server.data"));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String script = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        Map<String, String> fields = body(exchange);
        Object reply;
        synchronized (ResultsServer.class) {
            reply = answer(script, q, fields);
        }
        byte[] body = (reply == null ? "{\"result\":\"Not found\"}" : new JSONObject((Map<?, ?>) reply).toString()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    /** The fields of a POST's JSON body: the user's details, which never travel in the URL. */
    static Map<String, String> body(HttpExchange exchange) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (exchange.getRequestMethod().equals("POST")) {
            try {
                JSONObject json = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    fields.put(key, json.optString(key));
                }
            } catch (JSONException e) {
                // not a JSON object: no fields
            }
        }
        return fields;
    }

    private static String get(Map<String, String> q, String key) {
        return q.getOrDefault(key, "");
    }

    private static int[] numbers(Map<String, String> q, Store.Game game) {
        int[] n = new int[game.count];
        for (int i = 0; i < n.length; i++) {
            n[i] = Store.parse(get(q, "num" + i));
        }
        return n;
    }

    private static Map<String, Object> reply(String key, Object value) {
        Map<String, Object> r = new HashMap<>();
        r.put(key, value);
        return r;
    }

    /** The reply object of a script, or null for an HTTP 404; a user's details come from the body only. */
    static Object answer(String script, Map<String, String> q, Map<String, String> body) {
        String name = script.replace(".php", "");
        // the game is named by the script's suffix or its game parameter
        Store.Game game = Store.game(name.contains("_") ? name.substring(name.indexOf('_') + 1) : get(q, "game"));
        switch (name) {
            case "mostplayedwtstats":
                return reply("results", store.latest(Store.LOTTO));
            case "mostplayedcashpotwtstats":
                return reply("results", store.latest(Store.CASHPOT));
            case "mostplayedpickfourwtstats":
                return reply("results", store.latest(Store.PICKFOUR));
            case "analyselotto":
                return reply("results", store.analyse(Store.LOTTO, Store.parse(get(q, "drawno"))));
            case "analysecashpot":
                return reply("results", store.analyse(Store.CASHPOT, Store.parse(get(q, "drawno"))));
            case "getprobability":
                return game == null ? null : reply("results", store.probabilities(game));
            case "getsearch":
                return game == null ? null : reply("results", store.search(game, get(q, "drawno"), get(q, "drawdate")));
            case "registeruser":
                return register(body);
            case "loginuser":
                return login(body);
            default:
                break;
        }
        if (game == null) {
            return null;
        }
        int mynum = Store.parse(get(q, "mynum"));
        switch (name.substring(0, name.contains("_") ? name.indexOf('_') : name.length())) {
            case "saveresults":
                return saveResults(game, q);
            case "numberfrequency":
                return reply("results", store.numberFrequency(game));
            case "lastplayed":
                return reply("lottodate", store.lastPlayed(game));
            case "playedwith":
                return reply("result", store.playedWith(game, mynum));
            case "playedsequence":
                return reply("result", store.playedSequence(game, mynum));
            case "playedbefore":
                List<Object> found = store.playedBefore(game, numbers(q, game), Store.parse(get(q, "num6")));
                return found.isEmpty() ? null : reply("result", found);
            case "savemynumbers":
                return reply("message", store.saveSet(game, get(q, "email"), numbers(q, game), Math.max(0, Store.parse(get(q, "num6")))));
            case "mylottostats":
                return reply("results", store.myStats(game, get(q, "email")));
            case "getmyresults":
                Store.Saved s = store.savedSet(game, Store.parse(get(q, "idnum")));
                return reply("results", s == null ? List.of() : List.of(store.savedRow(s)));
            case "savemyresults":
                return reply("message", store.updateSet(game, Store.parse(get(q, "idnum")), numbers(q, game), Math.max(0, Store.parse(get(q, "num6"))), Store.parse(get(q, "drawno"))));
            case "deletemynumbers":
                return reply("results", store.saved.remove(store.savedSet(game, Store.parse(get(q, "idnum")))) ? "Your numbers were deleted" : "No saved numbers found");
            default:
                return null;
        }
    }

    private static Object saveResults(Store.Game game, Map<String, String> q) {
        if (get(q, "function").equals("retrieve")) {
            Store.Draw d = store.find(game, Store.parse(get(q, "drawno")));
            return reply("result", d == null ? "No results found for draw " + get(q, "drawno") : List.of(store.row(d, false)));
        }
        String bonusOrTime = game == Store.PICKFOUR ? get(q, "drawtime") : get(q, "num6");
        return reply("result", store.addDraw(game, numbers(q, game), bonusOrTime, get(q, "jackpot"), get(q, "winners"),
                Store.parse(get(q, "drawno")), get(q, "drawdate"), get(q, "verified")));
    }

    private static Map<String, Object> user(String result, Store.User u) {
        Map<String, Object> r = reply("result", result);
        r.put("email", u.email);
        r.put("firstname", u.firstname);
        r.put("usergroup", u.group);
        return r;
    }

    private static Object register(Map<String, String> q) {
        String email = get(q, "ema");
        if (email.isEmpty() || get(q, "pass").isEmpty()) {
            return reply("result", "Registration refused: an email and a password are needed");
        }
        if (store.users.containsKey(email.toLowerCase())) {
            return reply("result", "Registration refused: " + email + " is already registered");
        }
        return user("Registration accepted. Welcome " + get(q, "first"), store.addUser(email, get(q, "pass"), get(q, "first"), get(q, "last"), "BASIC"));
    }

    private static Object login(Map<String, String> q) {
        Store.User u = store.users.get(get(q, "ema").toLowerCase());
        if (u == null || !u.password.equals(get(q, "pass"))) {
            return reply("result", "Login refused: wrong email or password");
        }
        return user("Login accepted. Welcome back " + u.firstname, u);
    }
}
