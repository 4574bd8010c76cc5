/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server (the JDK's
 * com.sun.net.httpserver and Gson) on a free loopback port. It keeps users, orders, feedback and
 * the cloud records in memory, loaded from a data file (stubs/backend-data.json), and answers the
 * routes of the backend contract: POST <path> with the params as a JSON object, header "token"
 * after login, reply {"code":200,"msg":…,"data":…,"maxCount":pages}; and, for the cloud SDK
 * stand-in, GET /1.1/classes/<class>/<objectId>.
 */
package com.example.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BackendServer {
    private static final int PAGE_SIZE = 10;
    /** users, orders and classes (cloud records by class and id), as loaded and changed since. */
    public final JsonObject data;
    public final List<String> feedback = new ArrayList<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final HttpServer server;

    public BackendServer(String dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JsonElement reply;
        if (path.startsWith("/1.1/classes/")) {
            String[] parts = path.split("/");
            JsonObject records = parts.length == 5 ? data.getAsJsonObject("classes").getAsJsonObject(parts[3]) : null;
            reply = records == null ? null : records.get(parts[4]);
            if (reply == null) {
                status = 404;
                reply = result(404, "Object not found.", null, 0);
            }
        } else {
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement params = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                reply = route(path, params.isJsonObject() ? params.getAsJsonObject() : new JsonObject(), tokens.get(exchange.getRequestHeaders().getFirst("token")));
            } catch (RuntimeException e) {
                reply = result(400, "bad request: " + e, null, 0);
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject route(String path, JsonObject params, JsonObject user) {
        switch (path) {
            case "/user/unauth/login":
                for (JsonElement element : data.getAsJsonArray("users")) {
                    JsonObject found = element.getAsJsonObject();
                    if (found.get("telephone").equals(params.get("telephone")) && found.get("password").equals(params.get("password"))) {
                        String token = UUID.randomUUID().toString();
                        tokens.put(token, found);
                        JsonObject reply = new JsonObject();
                        for (String key : new String[]{"userId", "nickname", "sex", "telephone"}) {
                            reply.add(key, found.get(key));
                        }
                        reply.addProperty("token", token);
                        return result(200, "登录成功", reply, 0);
                    }
                }
                return result(401, "手机号或密码错误", null, 0);
            case "/user/unauth/feedback":
                feedback.add(params.get("content").getAsString());
                return result(200, "提交成功", new JsonArray(), 0);
            case "/bnfgngf/unauth/asdgfvasdvsdv":
                return page(params, null);
        }
        if (user == null) {
            return result(401, "请先登录", null, 0);
        }
        switch (path) {
            case "/user/updateInfo":
                for (String key : new String[]{"nickname", "sex", "telephone"}) {
                    user.add(key, params.get(key));
                }
                return result(200, "修改成功", new JsonArray(), 0);
            case "/bnfgngf/xbfdg":
                return page(params, user.get("userId"));
            case "/bnfgngf/xcvsddsff":
                for (JsonElement element : data.getAsJsonArray("orders")) {
                    JsonObject order = element.getAsJsonObject();
                    if (order.get("qsoId").equals(params.get("qsoId"))) {
                        if (!order.get("orderType").getAsString().equals("1")) {
                            return result(403, "该订单已被接", null, 0);
                        }
                        order.add("orderType", params.get("orderType"));
                        order.add("userId", user.get("userId"));
                        return result(200, "接单成功", order, 0);
                    }
                }
                return result(404, "订单不存在", null, 0);
        }
        return result(404, "no route " + path, null, 0);
    }

    /** The requested page of the orders of that orderType and, if given, wpTypeint and owner. */
    private JsonObject page(JsonObject params, JsonElement owner) {
        List<JsonElement> matches = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("orders")) {
            JsonObject order = element.getAsJsonObject();
            if (order.get("orderType").equals(params.get("orderType"))
                    && (!params.has("wpTypeint") || params.get("wpTypeint").equals(order.get("wpTypeint")))
                    && (owner == null || owner.equals(order.get("userId")))) {
                matches.add(order);
            }
        }
        int first = (params.get("page").getAsInt() - 1) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        for (int i = Math.max(first, 0); i < Math.min(first + PAGE_SIZE, matches.size()); i++) {
            page.add(matches.get(i));
        }
        return result(200, "ok", page, (matches.size() + PAGE_SIZE - 1) / PAGE_SIZE);
    }

    private static JsonObject result(int code, String msg, JsonElement data, int maxCount) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        result.addProperty("maxCount", maxCount);
        return result;
    }
}
