package configserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's config server: answers a form POST to .../api/queryConfigByKey with the
 * answer that the data file (a JSON object by key) holds for the posted key, read on each request.
 * An unknown key gets code 0. Run: ConfigServer [data file] [port].
 */
public class ConfigServer {

    public static HttpServer start(File data, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, data));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        String key = null;
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && parts[0].equals("key")) key = URLDecoder.decode(parts[1], "UTF-8");
        }
        int status = 404;
        String body = "";
        if (exchange.getRequestURI().getPath().endsWith("api/queryConfigByKey")) {
            JsonObject answers = JsonParser.parseString(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            JsonElement answer = key == null ? null : answers.get(key);
            status = 200;
            body = answer != null ? answer.toString() : "{\"code\":0,\"msg\":\"no config for key " + key + "\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/config-server.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(data, port);
        System.out.println("config server on http://127.0.0.1:" + port + "/m/ answering from " + data);
    }
}
