/*
 * Serves four paths on loopback: a code request stores and prints a random six-digit code for a
 * known number, closing needs that number's token and code, and the other two return fixed
 * content; data comes from stubs/server.properties under the working directory.
 */
package com.Valratro.eva.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's server, which can't be had: a small HTTP server on loopback for the
 * endpoints that the app calls. It reads its accounts (mobile number:token) and the children's
 * names from stubs/server.properties; it prints each verification code, standing in for the SMS.
 * Start: java stubs/com/Valratro/eva/stubs/AppServer.java [port]
 */
public class AppServer {
    private final HttpServer server;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String children;

    public AppServer(int port) throws IOException {
        Properties data = new Properties();
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server.properties"))) {
            data.load(in);
        }
        for (String account : data.getProperty("accounts").split(",")) {
            String[] pair = account.split(":");
            tokens.put(pair[0], pair[1]);
        }
        children = "\"" + String.join("\",\"", data.getProperty("children").split(",")) + "\"";
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/verifycode/", ex -> {
            String mobile = form(ex).get("mobile_num");
            if (!tokens.containsKey(mobile)) {
                json(ex, 1, "unknown mobile number", "");
                return;
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("verification code for " + mobile + ": " + code);
            json(ex, 0, "verification code sent", "");
        });
        server.createContext("/api/userlogoff/", ex -> {
            Map<String, String> f = form(ex);
            String mobile = f.get("mobile_num");
            if (!tokens.containsKey(mobile) || !tokens.get(mobile).equals(f.get("token"))) {
                json(ex, 1, "not signed in", "");
            } else if (!f.getOrDefault("verification_code", "").equals(codes.get(mobile))) {
                json(ex, 2, "wrong verification code", "");
            } else {
                tokens.remove(mobile);
                codes.remove(mobile);
                json(ex, 0, "account closed", "");
            }
        });
        server.createContext("/api/childrenlist/", ex -> json(ex, 0, "ok", ",\"names\":[" + children + "]"));
        server.createContext("/text/privacy/", ex -> send(ex, "text/html",
                "<html><body><h3>隐私协议</h3><p>本应用仅为提供服务收集您的手机号码和孩子的姓名。</p></body></html>"));
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public boolean hasAccount(String mobile) {
        return tokens.containsKey(mobile);
    }

    /** The last code sent to this number: what the SMS would bring. */
    public String codeFor(String mobile) {
        return codes.get(mobile);
    }

    public void stop() {
        server.stop(0);
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> f = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                f.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        return f;
    }

    private static void json(HttpExchange ex, int code, String msg, String more) throws IOException {
        send(ex, "application/json", "{\"code\":" + code + ",\"msg\":\"" + msg + "\"" + more + "}");
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        AppServer s = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("server stand-in on http://127.0.0.1:" + s.port() + "/");
    }
}
