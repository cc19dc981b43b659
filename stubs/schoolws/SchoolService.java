/*
 * Stand-in for the school's web service (SchoolWS.svc), which cannot be had here. It answers the
 * operations the app calls, in the shapes the app parses, from a JSON data file held in memory:
 * logins are checked, lists are filtered by student and date, and what the app sends is stored.
 * Start it alone with: java schoolws.SchoolService <port> <data.json> (see README).
 */
package schoolws;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class SchoolService {

    /** The date form that the app reads through Utils.getDate: /Date(millis+0530)/. */
    private static final String DOTNET = "dotnet";

    /**
     * The list operations: operation, data key, answer's list key, date field (null: undated),
     * the date's form in the answer, and the request field that selects the records.
     */
    private static final String[][] LISTS = {
            {"GetHomeworkReport", "homework", "lstHomework", "Date", "MM/dd/yyyy", "StudentID"},
            {"GetAttendanceReport", "attendance", "lstAttendance", "Date", "dd/MM/yyyy", "StudentID"},
            {"GetNotice", "notices", "lstNotice", "Date", DOTNET, "StudentID"},
            {"GetStudentRemarks", "remarks", "lstRemarks", "Date", DOTNET, "StudentID"},
            {"GetFoodMenu", "foodMenu", "lstFoodMenu", "Date", DOTNET, "StudentID"},
            {"GetSchedule", "schedule", "lstSchedule", "Date", DOTNET, "StudentID"},
            {"GetDailySession", "dailySessions", "lstDailySession", "dDate", DOTNET, "StudentID"},
            {"GetDailyTest", "dailyTests", "lstDailyTest", "dExamDate", DOTNET, "StudentID"},
            {"GetMaterial", "materials", "lstMaterial", "dDate", DOTNET, "StudentID"},
            {"GetEvents", "events", "lstEvents", "Date", DOTNET, "StudentID"},
            {"GetBusDetails", "busPositions", "lstVehicleInfo", "dDateTime", DOTNET, "StudentID"},
            {"GetNotification", "notifications", "lstNotification", "Date", DOTNET, "UserID"},
            {"GetEventDetail", "eventImages", "lstEventDetail", null, null, "EventID"},
    };

    private final JsonObject data;
    private final Path pictures;
    private final List<String> picturesAsked = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();

    /**
     * Starts serving on 127.0.0.1; port 0 takes a free one.
     */
    public SchoolService(int port, Path dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
        pictures = dataFile.resolveSibling("pictures");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/SchoolWS.svc/", this::operation);
        server.createContext("/files/", this::file);
        server.createContext("/", this::picture);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /** The prefix that the app's Config.basePath takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/SchoolWS.svc/";
    }

    /** The bodies received for one operation, oldest first. */
    public List<JsonObject> received(String operation) {
        return received.getOrDefault(operation, Collections.emptyList());
    }

    /** The paths of the pictures asked for, oldest first. */
    public List<String> picturesAsked() {
        return picturesAsked;
    }

    /** The data the service holds now, with what it has stored. */
    public JsonObject data() {
        return data;
    }

    private void operation(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/SchoolWS.svc/".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        received.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(request);
        JsonObject answer;
        synchronized (data) {
            answer = answer(name, request);
        }
        if (answer == null) {
            send(exchange, 404, "text/plain", ("no operation " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject wrapped = new JsonObject();
        wrapped.add(name + "Result", answer);
        send(exchange, 200, "application/json; charset=utf-8", wrapped.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Serves a material's file, whose text the data file holds under "files". */
    private void file(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/files/".length());
        JsonElement content = data.getAsJsonObject("files").get(name);
        if (content == null)
            send(exchange, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
        else
            send(exchange, 200, "application/octet-stream", content.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Serves an event's picture: a path that the data file names (an event's Path, an event
     * image's Path without "~"), from the file under pictures/ beside the data file.
     */
    private void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        picturesAsked.add(path);
        boolean named = false;
        for (String key : new String[]{"events", "eventImages"}) {
            for (JsonElement record : data.getAsJsonArray(key))
                named |= path.equals(record.getAsJsonObject().get("Path").getAsString().replace("~", ""));
        }
        Path file = pictures.resolve(path.substring(1));
        if (named && Files.isRegularFile(file))
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        else
            send(exchange, 404, "text/plain", ("no picture " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(String operation, JsonObject request) {
        switch (operation) {
            case "Login":
                return login(request);
            case "GetAllBranch":
                return ok("lstBranch", data.get("branches"));
            case "GetSecondaryUser":
                return secondaryUsers(request);
            case "GetStudentProfile": {
                JsonObject student = find("students", "Code", request.get("StudentID"));
                return student == null ? error("No student found") : ok("StudentInfo", student);
            }
            case "ChangePassword":
                return changePassword(request);
            case "AddQuery":
                return knownUser(request.get("UserID")) ? store("queries", request, "UserID", "Query") : error("No user found");
            case "AddLeaveRequest":
                return knownUser(request.get("EnrolID")) ? store("leaveRequests", request, "EnrolID", "Reason", "StartDate", "EndDate") : error("No user found");
            case "UpdateFcm":
                return store("fcmTokens", request, "FcmID");
        }
        for (String[] list : LISTS) {
            if (list[0].equals(operation))
                return list(list, request);
        }
        return null;
    }

    private JsonObject login(JsonObject request) {
        JsonObject user = find("users", "Username", request.get("Username"));
        if (user == null || !user.get("Password").equals(request.get("Password")))
            return error("Invalid username or password");
        return ok("objUser", shown(user));
    }

    private JsonObject secondaryUsers(JsonObject request) {
        JsonObject user = find("users", "Code", request.get("UserID"));
        if (user == null)
            return error("No user found");
        JsonArray users = new JsonArray();
        for (JsonElement code : user.getAsJsonArray("SecondaryUsers")) {
            users.add(shown(find("users", "Code", code)));
        }
        return ok("lstUser", users);
    }

    private JsonObject changePassword(JsonObject request) {
        JsonObject user = find("users", "Code", request.get("UserID"));
        if (user == null || !user.get("Password").equals(request.get("OldPassword")))
            return error("Old password does not match");
        if (blank(request, "NewPassword"))
            return error("NewPassword is required");
        user.add("Password", request.get("NewPassword"));
        return ok(null, null);
    }

    /** Keeps the request under the data key when every required field is there. */
    private JsonObject store(String key, JsonObject request, String... required) {
        for (String field : required) {
            if (blank(request, field))
                return error(field + " is required");
        }
        if (!data.has(key))
            data.add(key, new JsonArray());
        data.getAsJsonArray(key).add(request);
        return ok(null, null);
    }

    /**
     * The records of the requested owner, between StartDate and EndDate (yyyy-MM-dd, inclusive)
     * when the request gives them, oldest first; notifications come newest first, a page at a time.
     */
    private JsonObject list(String[] list, JsonObject request) {
        if (list[5].equals("UserID") && !knownUser(request.get("UserID")))
            return error("No user found");
        String dateField = list[3];
        String from = request.has("StartDate") ? request.get("StartDate").getAsString() : null;
        String to = request.has("EndDate") ? request.get("EndDate").getAsString() : null;
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray(list[1])) {
            JsonObject record = element.getAsJsonObject();
            if (!record.get(list[5]).equals(request.get(list[5])))
                continue;
            String day = dateField == null ? null : record.get(dateField).getAsString().substring(0, 10);
            if ((from != null && day.compareTo(from) < 0) || (to != null && day.compareTo(to) > 0))
                continue;
            records.add(record);
        }
        if (dateField != null)
            records.sort((a, b) -> a.get(dateField).getAsString().compareTo(b.get(dateField).getAsString()));
        if (request.has("Filter")) {
            JsonObject filter = request.getAsJsonObject("Filter");
            int size = filter.get("PageSize").getAsInt();
            int start = (filter.get("PageNo").getAsInt() - 1) * size;
            Collections.reverse(records);
            records = records.subList(Math.min(start, records.size()), Math.min(start + size, records.size()));
        }
        JsonArray answer = new JsonArray();
        for (JsonObject record : records) {
            JsonObject copy = record.deepCopy();
            if (dateField != null)
                copy.addProperty(dateField, format(record.get(dateField).getAsString(), list[4]));
            if (copy.has("cFile"))
                copy.addProperty("cPath", baseUrl().replace("/SchoolWS.svc/", "/files/") + copy.get("cFile").getAsString());
            answer.add(copy);
        }
        return ok(list[2], answer);
    }

    /** A yyyy-MM-dd or yyyy-MM-dd HH:mm date of the data file, in the form the app parses. */
    static String format(String date, String form) {
        LocalDateTime time = date.length() > 10 ? LocalDateTime.parse(date.replace(' ', 'T')) : LocalDate.parse(date).atStartOfDay();
        if (DOTNET.equals(form))
            return "/Date(" + time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli() + "+0530)/";
        return time.format(DateTimeFormatter.ofPattern(form));
    }

    private boolean knownUser(JsonElement code) {
        return find("users", "Code", code) != null;
    }

    private JsonObject find(String key, String field, JsonElement value) {
        for (JsonElement element : data.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get(field).equals(value))
                return element.getAsJsonObject();
        }
        return null;
    }

    /** A user as the app sees one: without the password and the list of secondary users. */
    private static JsonObject shown(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("Password");
        copy.remove("SecondaryUsers");
        return copy;
    }

    private static boolean blank(JsonObject request, String field) {
        return !request.has(field) || request.get(field).isJsonNull() || request.get(field).getAsString().isBlank();
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("HasError", false);
        if (key != null)
            answer.add(key, value);
        return answer;
    }

    private static JsonObject error(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("HasError", true);
        answer.addProperty("Message", message);
        return answer;
    }

    public static void main(String[] args) throws IOException {
        SchoolService service = new SchoolService(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("School service stand-in at " + service.baseUrl());
    }
}
