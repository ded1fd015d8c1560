/*
 * Stand-in for the app's own server, which can't be had here. Users are kept in memory; fields
 * come in form-posted and JSON goes out in the shapes that bralelin.rife.model reads. The trial
 * check stays in force: every trial answer says that the trial has ended and that nothing is
 * purchased, blocked or suspended, whatever the app reports.
 *
 * It serves plain HTTP on its port and HTTPS on the next one, since the retrofit client speaks
 * TLS only, with a certificate for localhost made at start and written to a PKCS12 trust store
 * (password changeit) that the app's JVM is pointed at. README shows the commands.
 */
package server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import java.nio.charset.StandardCharsets;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public class RifeServer implements HttpHandler {

    /** Users by email; each holds its password beside the fields that the app reads. */
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** The payments that the purchase screen reported. */
    final List<Map<String, String>> payments = new CopyOnWriteArrayList<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String path = exchange.getRequestURI().getPath();
        Object reply;
        if (path.endsWith("Royal_rife/UserRegister")) {
            reply = register(form);
        } else if (path.endsWith("Royal_rife/Login")) {
            reply = login(form);
        } else if (path.endsWith("Royal_rife/forgetPassword")) {
            reply = users.containsKey(String.valueOf(form.get("email")))
                    ? reply(true, "A link to reset your password was sent to your email.")
                    : reply(false, "No user has this email.");
        } else if (path.endsWith("Royal_rife/verifyTrial")) {
            Map<String, Object> trial = trial(form.get("uuid"));
            trial.put("is_blocked", "0");
            trial.put("is_purchased", "0");
            reply = reply(true, "", "data", trial);
        } else if (path.endsWith("Rife_app/verifyTrial")) {
            Map<String, Object> data = trial(form.get("uuid"));
            data.put("subscription", 0);
            data.put("suspended", 0);
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("error", 1);
            check.put("success", "");
            check.put("ErrorMsg", "");
            check.put("Data", data);
            reply = check;
        } else if (path.endsWith("Rife/updatePaymentStatus_post")) {
            payments.add(form);
            reply = reply(true, "Payment recorded.");
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Map<String, Object> register(Map<String, String> form) {
        String email = String.valueOf(form.get("email"));
        Map<String, Object> user = trial(form.get("uuid"));
        user.put("id", String.valueOf(users.size() + 1));
        user.put("name", form.get("name"));
        user.put("email", email);
        user.put("is_blocked", "0");
        user.put("is_purchased", "0");
        if (users.putIfAbsent(email, user) != null) {
            return reply(false, "This email is already registered.");
        }
        passwords.put(email, String.valueOf(form.get("password")));
        return reply(true, "", "data", user);
    }

    private Map<String, Object> login(Map<String, String> form) {
        String email = String.valueOf(form.get("email"));
        if (!users.containsKey(email) || !passwords.get(email).equals(form.get("password"))) {
            return reply(false, "Wrong email or password.");
        }
        return reply(true, "", "data", users.get(email));
    }

    /** The trial as this server always answers it: ended. */
    private static Map<String, Object> trial(String uuid) {
        Map<String, Object> trial = new LinkedHashMap<>();
        trial.put("uuid", uuid);
        trial.put("is_trial_end", true);
        return trial;
    }

    private static Map<String, Object> reply(boolean status, String message, Object... more) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        for (int i = 0; i < more.length; i += 2) {
            reply.put((String) more[i], more[i + 1]);
        }
        return reply;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        try {
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2) {
                    form.put(URLDecoder.decode(pair[0], "UTF-8"), URLDecoder.decode(pair[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return form;
    }

    /** Arguments: the HTTP port (8080; HTTPS on the next) and the trust store to write. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File trustStore = new File(args.length > 1 ? args[1] : "target/stub-trust.p12");
        RifeServer handler = new RifeServer();

        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", handler);
        http.start();

        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("localhost").build();
        HttpsServer https = HttpsServer.create(new InetSocketAddress("localhost", port + 1), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
        https.createContext("/", handler);
        https.start();

        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("rife-server", certificate.certificate());
        trustStore.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, "changeit".toCharArray());
        }
        System.out.println("Server stand-in: http://localhost:" + port + "/ and https://localhost:" + (port + 1) + "/, trust store " + trustStore);
    }
}
