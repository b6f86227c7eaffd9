// Stand-in for the delivery backend the app calls (sign-in, driver data, orders, trips, bills, wallet,
// notifications): a small HTTP server on loopback with its state in memory, seeded from /backend/data.json.
// Order status: 0 free, 1 accepted, 7 arrived, 2 bill due, 3 finished.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Backend {
    private static final String SERVER_KEY = "backend.Backend.server";
    private static final int PAGE_SIZE = 3;
    private static final String[] WALLET_TYPES = {"pay_promo", "pay_free", "pay_customer_wallet", "commission", "collector", "remainder"};

    private final JsonObject tariff;
    private final JsonArray drivers, customers, orders, notifications;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Backend() {
        JsonObject data = new Gson().fromJson(new InputStreamReader(
                Backend.class.getResourceAsStream("/backend/data.json"), StandardCharsets.UTF_8), JsonObject.class);
        tariff = data.getAsJsonObject("tariff");
        drivers = data.getAsJsonArray("drivers");
        customers = data.getAsJsonArray("customers");
        orders = data.getAsJsonArray("orders");
        notifications = data.getAsJsonArray("notifications");
    }

    /**
     * Binds 127.0.0.1:port with fresh state, after stopping the server an earlier start left running
     * (possibly from another class loader).
     */
    public static void start(int port) {
        Object old = System.getProperties().get(SERVER_KEY);
        if (old instanceof HttpServer)
            ((HttpServer) old).stop(0);
        try {
            Backend backend = new Backend();
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", backend::handle);
            server.start();
            System.getProperties().put(SERVER_KEY, server);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        start(Integer.parseInt(args[0]));
        System.out.println("Backend stand-in on http://127.0.0.1:" + args[0] + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
            if (path.startsWith("app/public/img/")) {
                send(exchange, 200, "image/png", placeholderPng(path.substring(15)));
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            JsonObject answer = answer(exchange.getRequestMethod() + " " + path, path, params, token, host);
            send(exchange, answer == null ? 404 : 200, "application/json; charset=UTF-8",
                    (answer == null ? fail("state", "message", "Not found") : answer).toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String route, String path, Map<String, String> p, String token, String host) {
        if (route.equals("POST delivery/public/api/employee/login"))
            return login(p.get("mobile"), p.get("password"), host);
        JsonObject driver = tokens.containsKey(token) ? byId(drivers, tokens.get(token)) : null;
        boolean notificationPath = path.startsWith("service/public/api/acceptOrder");
        if (driver == null)
            return notificationPath ? fail("status", "msg", "Unauthenticated") : fail("state", "message", "Unauthenticated");
        int driverId = driver.get("id").getAsInt();
        switch (route) {
            case "GET delivery/public/api/employee/splash":
                return splash(driver, host);
            case "GET delivery/public/api/employee/logout":
                tokens.remove(token);
                return ok("Signed out");
            case "GET service/public/api/acceptOrder":
                return notifications(driverId, Integer.parseInt(p.getOrDefault("page", "1")), host);
            case "POST service/public/api/acceptOrder":
                return answerNotification(driverId, p);
            case "GET service/public/api/getEmployeeOrder":
                return employeeOrders(driverId, Integer.parseInt(p.getOrDefault("page", "1")), host);
            case "GET ymama/public/api/employee/getWallet":
                return wallet(driver);
            case "GET ymama/public/api/employee/getSpacificWallet":
                return walletRows(driverId, Integer.parseInt(p.get("type")));
            case "POST app/public/api/acceptOrder":
                return acceptOrder(driverId, p, host);
            case "POST app/public/api/employee/startOrder":
                return startOrder(driverId, p);
            case "POST app/public/api/trackOrder":
                return trackOrder(driverId, p);
            case "POST app/public/api/endOrder":
                return endOrder(driverId, p);
            case "POST app/public/api/payAndRate":
                return payAndRate(driverId, p);
            case "GET app/public/api/employee/getInterruptedOrder":
                return interruptedOrder(driverId);
            default:
                return null;
        }
    }

    private JsonObject login(String mobile, String password, String host) {
        for (JsonElement e : drivers) {
            JsonObject d = e.getAsJsonObject();
            if (d.get("mobile").getAsString().equals(mobile) && d.get("password").getAsString().equals(password)) {
                byte[] bytes = new byte[20];
                random.nextBytes(bytes);
                StringBuilder token = new StringBuilder(d.get("id").getAsString()).append('|');
                for (byte b : bytes)
                    token.append(String.format("%02x", b));
                tokens.put(token.toString(), d.get("id").getAsInt());
                JsonObject data = profile(d, host);
                data.addProperty("email", d.get("email").getAsString());
                data.addProperty("worke_state", d.get("worke_state").getAsString());
                data.addProperty("personal_id", d.get("personal_id").getAsString());
                data.addProperty("gender", d.get("gender").getAsString());
                data.addProperty("accessToken", token.toString());
                JsonObject answer = ok("Signed in");
                answer.add("data", data);
                return answer;
            }
        }
        return fail("state", "message", "Wrong mobile number or password");
    }

    private JsonObject splash(JsonObject driver, String host) {
        JsonObject data = profile(driver, host);
        data.addProperty("worke_state", driver.get("worke_state").getAsInt());
        JsonObject answer = ok("Driver data");
        answer.add("data", data);
        return answer;
    }

    private JsonObject profile(JsonObject d, String host) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"id", "full_name", "mobile", "country_code", "rating", "vehicle_type", "vehicle_color", "vehicle_number"})
            data.add(key, d.get(key));
        data.addProperty("img", host + "/app/public/img/" + d.get("img").getAsString());
        data.addProperty("wallet", walletTotals(d).get("wallet").getAsDouble());
        return data;
    }

    private JsonObject notifications(int driverId, int page, String host) {
        List<JsonObject> open = new ArrayList<>();
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("driver_id").getAsInt() == driverId && n.get("status").getAsInt() == 0)
                open.add(n);
        }
        JsonObject data = page(open, page, host + "/service/public/api/acceptOrder?page=" + (page + 1), n -> {
            JsonObject row = new JsonObject();
            row.add("text", n.get("text"));
            row.add("appointment_id", n.get("appointment_id"));
            return row;
        });
        if (data.getAsJsonArray("data").size() == 0)
            return fail("status", "msg", "No notifications");
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.add("data", data);
        return answer;
    }

    private JsonObject answerNotification(int driverId, Map<String, String> p) {
        for (JsonElement e : notifications) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("driver_id").getAsInt() == driverId && n.get("status").getAsInt() == 0
                    && n.get("appointment_id").getAsString().equals(p.get("appointment_id"))) {
                n.addProperty("status", Integer.parseInt(p.get("status")));
                JsonObject answer = new JsonObject();
                answer.addProperty("status", true);
                return answer;
            }
        }
        return fail("status", "msg", "No such appointment waiting for an answer");
    }

    private JsonObject employeeOrders(int driverId, int page, String host) {
        List<JsonObject> finished = finishedOrders(driverId);
        finished.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        JsonObject data = page(finished, page, host + "/service/public/api/getEmployeeOrder?page=" + (page + 1), o -> {
            JsonObject row = o.deepCopy();
            row.add("customer", byId(customers, o.get("customer_id").getAsInt()).deepCopy());
            return row;
        });
        if (data.getAsJsonArray("data").size() == 0)
            return fail("state", "message", "No orders");
        JsonObject answer = ok("My orders");
        answer.add("data", data);
        return answer;
    }

    private JsonObject wallet(JsonObject driver) {
        JsonObject answer = ok("Wallet");
        answer.add("data", walletTotals(driver));
        return answer;
    }

    /** Sums the driver's finance rows; wallet is the opening balance plus what the company owes per trip. */
    private JsonObject walletTotals(JsonObject driver) {
        double payCash = 0, payFree = 0, customerWallet = 0, collector = 0, remainder = 0, excess = 0, commission = 0, payPromo = 0, tripCost = 0;
        for (JsonObject o : finishedOrders(driver.get("id").getAsInt())) {
            JsonObject f = o.getAsJsonObject("order_finance_information");
            payCash += num(f, "pay_cash");
            payFree += num(f, "pay_free");
            customerWallet += num(f, "pay_customer_wallet");
            collector += num(f, "collector");
            remainder += num(f, "remainder");
            excess += num(f, "excess");
            commission += num(f, "commission");
            payPromo += num(f, "pay_promo");
            tripCost += num(f, "trip_cost");
        }
        JsonObject w = new JsonObject();
        w.addProperty("pay_cash", round(payCash));
        w.addProperty("pay_free", round(payFree));
        w.addProperty("customer_wallet", round(customerWallet));
        w.addProperty("collector", round(collector));
        w.addProperty("remainder", round(remainder));
        w.addProperty("excess", round(excess));
        w.addProperty("commission", round(commission));
        w.addProperty("wallet", round(num(driver, "wallet") + payPromo + payFree + customerWallet - commission - excess));
        w.addProperty("pay_promo", round(payPromo));
        w.addProperty("payment", String.valueOf(round(tripCost)));
        return w;
    }

    private JsonObject walletRows(int driverId, int type) {
        if (type < 1 || type > WALLET_TYPES.length)
            return fail("state", "message", "Unknown wallet type");
        JsonArray rows = new JsonArray();
        for (JsonObject o : finishedOrders(driverId)) {
            JsonObject f = o.getAsJsonObject("order_finance_information");
            if (num(f, WALLET_TYPES[type - 1]) != 0) {
                JsonObject row = f.deepCopy();
                row.add("order_finance_information", f.deepCopy());
                rows.add(row);
            }
        }
        JsonObject answer = ok("Wallet history");
        answer.add("data", rows);
        return answer;
    }

    private JsonObject acceptOrder(int driverId, Map<String, String> p, String host) {
        JsonObject o = byId(orders, Integer.parseInt(p.get("order_id")));
        if (o == null)
            return fail("state", "message", "This order does not exist");
        if (!o.get("driver_id").isJsonNull() || o.get("status").getAsInt() != 0)
            return fail("state", "message", "This order has already been taken");
        o.addProperty("driver_id", driverId);
        o.addProperty("status", 1);
        setDestination(o, p);
        JsonObject c = byId(customers, o.get("customer_id").getAsInt());
        JsonObject data = customerData(c);
        data.add("latitude", o.get("latitude"));
        data.add("longitude", o.get("longitude"));
        data.add("address", o.get("address"));
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("title", item.get("title").getAsString());
            row.addProperty("latitude", item.get("latitude").getAsString());
            row.addProperty("longitude", item.get("longitude").getAsString());
            row.addProperty("image", host + "/app/public/img/" + item.get("image").getAsString());
            items.add(row);
        }
        data.add("items", items);
        JsonObject answer = ok("Order accepted");
        answer.add("data", data);
        return answer;
    }

    private JsonObject startOrder(int driverId, Map<String, String> p) {
        JsonObject o = driverOrder(driverId, p, 1);
        if (o == null)
            return fail("state", "message", "No accepted order of yours with this number");
        o.addProperty("status", 7);
        o.addProperty("started_at", now());
        setDestination(o, p);
        return ok("Arrived, the trip starts");
    }

    private JsonObject trackOrder(int driverId, Map<String, String> p) {
        JsonObject o = driverOrder(driverId, p, 7);
        if (o == null)
            return fail("state", "message", "No running trip of yours with this number");
        if (!o.has("track"))
            o.add("track", new JsonArray());
        JsonObject point = new JsonObject();
        point.addProperty("latitude", Double.parseDouble(p.get("latitude")));
        point.addProperty("longitude", Double.parseDouble(p.get("longitude")));
        point.addProperty("time", now());
        o.getAsJsonArray("track").add(point);
        return ok("Position recorded");
    }

    private JsonObject endOrder(int driverId, Map<String, String> p) {
        JsonObject o = driverOrder(driverId, p, 7);
        if (o == null)
            return fail("state", "message", "No running trip of yours with this number");
        long tripTime = Long.parseLong(p.get("trip_time"));
        long waitingTime = Long.parseLong(p.get("waiting_time"));
        double distance = Double.parseDouble(p.get("trip_distance"));
        String now = now();
        int id = o.get("id").getAsInt();
        setDestination(o, p);

        JsonObject trip = new JsonObject();
        trip.addProperty("id", id);
        trip.addProperty("order_id", String.valueOf(id));
        trip.addProperty("trip_time", String.valueOf(tripTime));
        trip.addProperty("waiting_time", String.valueOf(waitingTime));
        trip.addProperty("trip_distance", String.valueOf(distance));
        trip.add("open_order_price", tariff.get("open_order_price"));
        trip.add("waiting_time_minute_price", tariff.get("waiting_time_minute_price"));
        trip.addProperty("created_at", now);
        trip.addProperty("updated_at", now);

        double cost = round(num(tariff, "open_order_price") + distance * num(tariff, "km_price")
                + tripTime * num(tariff, "minute_price") + waitingTime * num(tariff, "waiting_time_minute_price"));
        double promo = Math.min(num(o, "promo"), cost);
        double free = Math.min(num(o, "free"), cost - promo);
        JsonObject c = byId(customers, o.get("customer_id").getAsInt());
        double fromWallet = round(Math.min(num(c, "wallet"), cost - promo - free));
        c.addProperty("wallet", round(num(c, "wallet") - fromWallet));

        JsonObject finance = new JsonObject();
        finance.addProperty("id", id);
        finance.addProperty("order_id", id);
        finance.addProperty("customer_wallet", num(c, "wallet"));
        finance.addProperty("trip_cost", cost);
        finance.addProperty("pay_cash", round(cost - promo - free - fromWallet));
        finance.addProperty("pay_free", free);
        finance.addProperty("pay_promo", promo);
        finance.addProperty("pay_customer_wallet", fromWallet);
        finance.addProperty("commission", round(cost * num(tariff, "commission_percent") / 100));
        finance.addProperty("created_at", now);

        o.add("order_trip_information", trip);
        o.add("order_finance_information", finance);
        o.addProperty("status", 2);
        JsonObject data = trip.deepCopy();
        data.add("Finance", finance.deepCopy());
        JsonObject answer = ok("The trip has ended");
        answer.add("data", data);
        return answer;
    }

    private JsonObject payAndRate(int driverId, Map<String, String> p) {
        JsonObject o = driverOrder(driverId, p, 2);
        if (o == null)
            return fail("state", "message", "No bill of yours waiting for payment with this number");
        double paid = round(Double.parseDouble(p.get("payment_amount")));
        float rate = Float.parseFloat(p.get("rate"));
        JsonObject f = o.getAsJsonObject("order_finance_information");
        double cash = num(f, "pay_cash");
        f.addProperty("collector", paid);
        f.addProperty("remainder", round(Math.max(cash - paid, 0)));
        f.addProperty("excess", round(Math.max(paid - cash, 0)));
        JsonObject c = byId(customers, o.get("customer_id").getAsInt());
        c.addProperty("wallet", round(num(c, "wallet") + num(f, "excess")));
        int ratings = c.get("ratings").getAsInt();
        c.addProperty("rating", round((num(c, "rating") * ratings + rate) / (ratings + 1)));
        c.addProperty("ratings", ratings + 1);
        o.addProperty("rate", rate);
        o.addProperty("status", 3);
        return ok("Payment received, thank you");
    }

    private JsonObject interruptedOrder(int driverId) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            int status = o.get("status").getAsInt();
            if (o.get("driver_id").isJsonNull() || o.get("driver_id").getAsInt() != driverId
                    || (status != 1 && status != 7 && status != 2))
                continue;
            JsonObject data;
            if (status == 2) {
                data = o.getAsJsonObject("order_finance_information").deepCopy();
                for (Map.Entry<String, JsonElement> field : o.getAsJsonObject("order_trip_information").entrySet())
                    data.add(field.getKey(), field.getValue());
            } else {
                data = new JsonObject();
                data.add("order_id", o.get("id"));
                data.add("order_type", o.get("order_type"));
                data.add("customer", customerData(byId(customers, o.get("customer_id").getAsInt())));
            }
            JsonObject answer = ok("Unfinished order");
            answer.addProperty("status", status);
            answer.add("data", data);
            return answer;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("state", false);
        return answer;
    }

    private JsonObject customerData(JsonObject c) {
        JsonObject data = new JsonObject();
        data.add("full_name", c.get("full_name"));
        data.add("country_code", c.get("country_code"));
        data.add("mobile", c.get("mobile"));
        data.addProperty("rating", c.get("rating").getAsString());
        data.add("img", c.get("img"));
        return data;
    }

    private JsonObject driverOrder(int driverId, Map<String, String> p, int status) {
        JsonObject o = byId(orders, Integer.parseInt(p.get("order_id")));
        if (o == null || o.get("driver_id").isJsonNull() || o.get("driver_id").getAsInt() != driverId
                || o.get("status").getAsInt() != status)
            return null;
        return o;
    }

    private List<JsonObject> finishedOrders(int driverId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (!o.get("driver_id").isJsonNull() && o.get("driver_id").getAsInt() == driverId && o.get("status").getAsInt() == 3)
                list.add(o);
        }
        return list;
    }

    private static void setDestination(JsonObject o, Map<String, String> p) {
        o.addProperty("latitude_to", Double.parseDouble(p.get("latitude_to")));
        o.addProperty("longitude_to", Double.parseDouble(p.get("longitude_to")));
    }

    private static JsonObject page(List<JsonObject> all, int page, String nextUrl, Function<JsonObject, JsonObject> row) {
        JsonArray rows = new JsonArray();
        int from = (page - 1) * PAGE_SIZE;
        for (int i = Math.max(from, 0); i < Math.min(from + PAGE_SIZE, all.size()); i++)
            rows.add(row.apply(all.get(i)));
        JsonObject data = new JsonObject();
        data.add("data", rows);
        data.addProperty("next_page_url", from + PAGE_SIZE < all.size() ? nextUrl : null);
        return data;
    }

    private static JsonObject byId(JsonArray list, int id) {
        for (JsonElement e : list)
            if (e.getAsJsonObject().get("id").getAsInt() == id)
                return e.getAsJsonObject();
        return null;
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsDouble() : 0;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    private static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("state", true);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject fail(String stateKey, String messageKey, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty(stateKey, false);
        answer.addProperty(messageKey, message);
        return answer;
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty())
            return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /** A 64x64 PNG of one colour taken from the name, so each image looks alike on every run. */
    private static byte[] placeholderPng(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
        for (int y = 0; y < 64; y++)
            for (int x = 0; x < 64; x++)
                image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
