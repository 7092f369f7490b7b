/*
 * Stands in for the app's backend on 127.0.0.1: the REST API (POST /?method=blumls.*), the
 * WebSocket (GET / with Upgrade) and the download endpoints of the S3 media store, all on one
 * origin. Users, codes, tokens and support cases live in memory; markets, languages and opening
 * hours come from stubs/server/livesupport-data.json. The support agent's side is the public
 * methods below, used by the tests and the start command.
 */
package com.lorlerix.livesupport.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.opentok.android.Session;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class LocalServer {
    public static final int AGENT_ID = 1;
    private static final String AGENT = String.valueOf(AGENT_ID);
    private static final String AGENT_INITIALS = "SA";
    private static final String IMAGE_BUCKET = "livesupport-images";
    private static final String VIDEO_BUCKET = "livesupport-videos";

    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonArray markets;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, Login> tokens = new HashMap<>();
    private final Map<Long, Case> cases = new LinkedHashMap<>();
    private final Map<WebSocket, User> sockets = new LinkedHashMap<>();
    private final List<SocketAction> actions = new ArrayList<>();
    private int nextUserId = 100;
    private long nextId = 1000;
    private Clock clock = Clock.systemUTC();

    /** A customer account; the non-transient fields are the UserData JSON (tokens are added). */
    static final class User {
        int identifier;
        String username, firstname, lastname, company, occupation, marketid, languageid;
        transient String password, code;
        transient boolean confirmed, dataInformationRequested;
        transient Set<String> deviceTokens = new HashSet<>();

        String initials() {
            if (firstname != null && !firstname.isEmpty() && lastname != null && !lastname.isEmpty()) {
                return (firstname.substring(0, 1) + lastname.substring(0, 1)).toUpperCase(Locale.ROOT);
            }
            return username.substring(0, Math.min(2, username.length())).toUpperCase(Locale.ROOT);
        }
    }

    /** One login: its type-1 (login) and type-2 (access) token. */
    private static final class Login {
        final User user;
        final String login, access;

        Login(User user, String login, String access) {
            this.user = user;
            this.login = login;
            this.access = access;
        }
    }

    public static final class Entry {
        public long identifier;
        public int type;
        public String text, url, filename;
        public long senderUserId, receiverUserId;
        public String senderInitials, receiverInitials;
        public long createdAt;
        public int sentBySupportUser;
    }

    public static final class Rating {
        public Long supportUserId;
        public int solved, rating;
        public String comment;
    }

    public static final class Case {
        public long identifier;
        public String state = "open";
        public Long supportUserId;
        public String opentokSessionId;
        public long senderUserId, customerUserId;
        public String title, senderInitials, receiverInitials, lastSeenByCustomer;
        public Rating rating;
        public final List<Entry> entries = new ArrayList<>();
        /** Unread for the customer: an agent entry came after the customer last saw the case. */
        public transient boolean unread;
        transient User owner;
        transient String marketId, languageId;
    }

    /** An action the app sent over its socket. */
    public static final class SocketAction {
        public String userId, deviceId, action, channel, message;
    }

    private static final class ApiError extends RuntimeException {
        final String exception;

        ApiError(String exception, String message) {
            super(message);
            this.exception = exception;
        }
    }

    public LocalServer() throws IOException {
        File data = new File(System.getProperty("livesupport.data", "stubs/server/livesupport-data.json"));
        markets = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("markets");
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
    }

    public LocalServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return LocalServer.this.dispatch(request);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    /** The origin for the "livesupport.server" property, e.g. http://127.0.0.1:PORT/. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    public void setClock(Clock clock) {
        this.clock = clock;
    }

    // Dispatch

    private MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> path = url.pathSegments();
        if ("GET".equals(request.getMethod()) && path.size() >= 3 && path.get(0).equals("media")) {
            return media(path);
        }
        synchronized (this) {
            if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                return upgrade(request.getHeader("Authorization"));
            }
            JsonObject out;
            try {
                out = call(String.valueOf(url.queryParameter("method")), url, request.getHeader("Authorization"));
                out.addProperty("stat", "ok");
                out.addProperty("success", true);
            } catch (ApiError e) {
                out = new JsonObject();
                out.addProperty("stat", "fail");
                out.addProperty("success", false);
                out.addProperty("exception", e.exception);
                out.addProperty("message", e.getMessage());
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(out));
        }
    }

    private JsonObject call(String method, HttpUrl q, String authorization) {
        JsonObject out = new JsonObject();
        User u;
        Case c;
        Login s = null;
        if (!method.startsWith("blumls.auth.") || method.equals("blumls.auth.logout") || method.equals("blumls.auth.changepassword")) {
            String token = q.queryParameter("token");
            if (token == null && authorization != null && authorization.startsWith("Bearer ")) {
                token = authorization.substring(7);
            }
            s = tokens.get(token);
            if (s == null && !method.equals("blumls.markets.getall") && !method.equals("blumls.languages.getall")) {
                throw new ApiError("InvalidTokenException", "The token is invalid or has expired.");
            }
        }
        switch (method) {
            case "blumls.auth.signup":
                if (users.containsKey(need(q, "username"))) {
                    throw new ApiError("UsernameExistsException", "An account with the given e-mail already exists.");
                }
                u = newUser(q.queryParameter("username"), need(q, "password"), false);
                u.firstname = q.queryParameter("firstname");
                u.lastname = q.queryParameter("lastname");
                u.company = q.queryParameter("company");
                u.occupation = q.queryParameter("occupation");
                u.code = newCode();
                break;
            case "blumls.auth.confirmsignup":
                u = user(q);
                if (u.confirmed) {
                    throw new ApiError("InvalidArgumentException", "The user is already confirmed.");
                }
                if (u.code == null || !u.code.equals(q.queryParameter("confirmationcode"))) {
                    throw new ApiError("UserNotConfirmedException", "Invalid verification code provided, please try again.");
                }
                u.confirmed = true;
                u.code = null;
                break;
            case "blumls.auth.resendconfirmationcode":
                u = user(q);
                if (u.confirmed) {
                    throw new ApiError("InvalidArgumentException", "The user is already confirmed.");
                }
                u.code = newCode();
                break;
            case "blumls.auth.forgotpassword":
                user(q).code = newCode();
                break;
            case "blumls.auth.verifypassword":
                u = user(q);
                String password = need(q, "password");
                if (u.code == null || !u.code.equals(q.queryParameter("verificationcode"))) {
                    throw new ApiError("InvalidArgumentException", "Invalid verification code provided, please try again.");
                }
                u.password = password;
                u.code = null;
                break;
            case "blumls.auth.login":
                u = users.get(need(q, "username"));
                if (u == null || !u.password.equals(q.queryParameter("password"))) {
                    throw new ApiError("NotAuthorizedException", "Incorrect username or password.");
                }
                if (!u.confirmed) {
                    throw new ApiError("UserNotConfirmedException", "User is not confirmed.");
                }
                s = new Login(u, newToken(), newToken());
                tokens.put(s.login, s);
                tokens.put(s.access, s);
                out.add("user", userJson(s));
                out.add("opentokcredentials", obj("key", "local-opentok-key"));
                out.add("s3credentials", obj("region", "eu-central-1", "identitypoolid", "eu-central-1:livesupport-local",
                        "uploadbucketname", IMAGE_BUCKET, "downloadendpoint", url() + "media/" + IMAGE_BUCKET,
                        "videouploadbucketname", VIDEO_BUCKET, "videodownloadendpoint", url() + "media/" + VIDEO_BUCKET));
                break;
            case "blumls.auth.logout":
                tokens.remove(s.login);
                tokens.remove(s.access);
                break;
            case "blumls.auth.changepassword":
                if (!s.user.password.equals(q.queryParameter("old_password"))) {
                    throw new ApiError("NotAuthorizedException", "The old password is wrong.");
                }
                s.user.password = need(q, "new_password");
                break;
            case "blumls.markets.getall":
                JsonArray list = new JsonArray();
                for (JsonElement m : markets) {
                    list.add(item(m.getAsJsonObject()));
                }
                out.add("markets", list);
                break;
            case "blumls.languages.getall":
                // Without market_id: every language of any market.
                JsonArray source = new JsonArray();
                for (JsonElement m : markets) {
                    if (q.queryParameter("market_id") == null || m == market(q.queryParameter("market_id"))) {
                        source.addAll(m.getAsJsonObject().getAsJsonArray("languages"));
                    }
                }
                Map<String, JsonObject> languages = new TreeMap<>();
                for (JsonElement l : source) {
                    languages.put(l.getAsJsonObject().get("name").getAsString(), item(l.getAsJsonObject()));
                }
                out.add("languages", gson.toJsonTree(languages.values()));
                break;
            case "blumls.markets.checkOpeningHours":
                out.add("openinghours", openingHours(market(need(q, "market_id"))));
                break;
            case "blumls.supportcases.getAllByUser":
                List<Case> own = new ArrayList<>();
                for (Case each : cases.values()) {
                    if (each.owner == s.user) {
                        own.add(each);
                    }
                }
                out.add("supportcases", gson.toJsonTree(own));
                out.add("unreadsupportcases", unread(s.user));
                break;
            case "blumls.supportcases.getById":
                c = ownCase(s, q);
                out.add("supportcase", gson.toJsonTree(c));
                out.add("rating", gson.toJsonTree(c.rating));
                break;
            case "blumls.supportcases.create":
                c = newCase(s.user, need(q, "title"));
                c.marketId = q.queryParameter("market_id");
                c.languageId = q.queryParameter("language_id");
                out.add("supportcase", gson.toJsonTree(c));
                break;
            case "blumls.supportcases.entries":
            case "blumls.supportcases.media":
                c = ownCase(s, q);
                long from = q.queryParameter("from_id") == null ? 0 : number(q, "from_id");
                List<Entry> entries = new ArrayList<>();
                for (Entry e : c.entries) {
                    if (e.identifier > from && (method.endsWith("entries") || e.type >= 2 && e.type <= 4)) {
                        entries.add(e);
                    }
                }
                out.add("entries", gson.toJsonTree(entries));
                out.add("unreadsupportcases", unread(s.user));
                break;
            case "blumls.supportcases.createEntry":
                c = ownCase(s, q);
                int type = (int) number(q, "type");
                String field = type == 1 ? "text" : type == 2 ? "filename" : type == 3 ? "url" : null;
                if (field == null || q.queryParameter(field) == null) {
                    throw new ApiError("InvalidArgumentException", "An entry of type " + type + " needs its " + field + ".");
                }
                if (c.state.equals("closed")) {
                    throw new ApiError("InvalidArgumentException", "The support case is closed.");
                }
                entry(c, type, q.queryParameter("text"), q.queryParameter("filename"), q.queryParameter("url"), false);
                push(s.user, null, "did-publish", String.valueOf(s.user.identifier), q.queryParameter("device_id"), c.identifier, null);
                break;
            case "blumls.supportcases.updateSupportCaseLastSeen":
                c = ownCase(s, q);
                c.unread = false;
                c.lastSeenByCustomer = String.valueOf(clock.millis() / 1000);
                out.add("entries", new JsonArray());
                out.add("unreadsupportcases", unread(s.user));
                break;
            case "blumls.supportcases.rateSupportCase":
                c = ownCase(s, q);
                Rating rating = new Rating();
                rating.rating = (int) number(q, "rating");
                rating.solved = (int) number(q, "solved");
                if (rating.rating < 1 || rating.rating > 5 || rating.solved < 0 || rating.solved > 1) {
                    throw new ApiError("InvalidArgumentException", "Rating 1 to 5 and solved 0 or 1 expected.");
                }
                rating.comment = q.queryParameter("comment");
                rating.supportUserId = c.supportUserId;
                c.rating = rating;
                break;
            case "blumls.opentok.getSessionTokens":
                String sessionId = need(q, "opentok_session_id");
                for (Case each : cases.values()) {
                    if (each.owner == s.user && sessionId.equals(each.opentokSessionId)) {
                        // The publisher and subscriber tokens are random base-32 strings made
                        // here. Real OpenTok tokens are instead signed with the project's API
                        // secret by the OpenTok server SDK, and the OpenTok service checks them
                        // when a client connects.
                        return obj("sessionId", sessionId, "publishertoken", newToken(), "subscribertoken", newToken());
                    }
                }
                throw new ApiError("InvalidArgumentException", "Unknown OpenTok session.");
            case "blumls.devices.registerDevice":
                s.user.deviceTokens.add(need(q, "device_token"));
                break;
            case "blumls.user.update":
                u = s.user;
                u.marketid = q.queryParameter("market_id") != null ? market(q.queryParameter("market_id")).get("id").getAsString() : u.marketid;
                u.languageid = or(q, "language_id", u.languageid);
                u.firstname = or(q, "first_name", u.firstname);
                u.lastname = or(q, "last_name", u.lastname);
                u.company = or(q, "company", u.company);
                u.occupation = or(q, "occupation", u.occupation);
                out.add("user", userJson(s));
                break;
            case "blumls.user.requestdatainformation":
                s.user.dataInformationRequested = true;
                break;
            case "blumls.user.delete":
                User gone = s.user;
                users.remove(gone.username);
                tokens.values().removeIf(login -> login.user == gone);
                cases.values().removeIf(each -> each.owner == gone);
                break;
            default:
                throw new ApiError("InvalidMethodException", "Unknown method " + method + ".");
        }
        return out;
    }

    // REST helpers

    private static String need(HttpUrl q, String name) {
        String value = q.queryParameter(name);
        if (value == null || value.isEmpty()) {
            throw new ApiError("InvalidArgumentException", "Missing parameter " + name + ".");
        }
        return value;
    }

    private static String or(HttpUrl q, String name, String old) {
        return q.queryParameter(name) != null ? q.queryParameter(name) : old;
    }

    private static long number(HttpUrl q, String name) {
        try {
            return Long.parseLong(need(q, name));
        } catch (NumberFormatException e) {
            throw new ApiError("InvalidArgumentException", "Parameter " + name + " is not a number.");
        }
    }

    private User user(HttpUrl q) {
        User u = users.get(need(q, "username"));
        if (u == null) {
            throw new ApiError("UserNotFoundException", "User does not exist.");
        }
        return u;
    }

    private Case ownCase(Login s, HttpUrl q) {
        Case c = cases.get(number(q, "support_case_id"));
        if (c == null || c.owner != s.user) {
            throw new ApiError("InvalidArgumentException", "Unknown support case.");
        }
        return c;
    }

    private JsonObject market(String id) {
        for (JsonElement m : markets) {
            if (m.getAsJsonObject().get("id").getAsString().equals(id)) {
                return m.getAsJsonObject();
            }
        }
        throw new ApiError("InvalidArgumentException", "Unknown market " + id + ".");
    }

    private JsonObject item(JsonObject from) {
        return obj("id", from.get("id").getAsString(), "name", from.get("name").getAsString());
    }

    private JsonObject obj(Object... keysAndValues) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.add((String) keysAndValues[i], gson.toJsonTree(keysAndValues[i + 1]));
        }
        return json;
    }

    private JsonObject openingHours(JsonObject market) {
        ZoneId zone = ZoneId.of(market.get("timezone").getAsString());
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(zone);
        LocalTime opens = LocalTime.parse(market.get("opens").getAsString());
        LocalTime closes = LocalTime.parse(market.get("closes").getAsString());
        JsonArray days = market.getAsJsonArray("days");
        boolean open = days.contains(new JsonPrimitive(now.getDayOfWeek().getValue()))
                && !now.toLocalTime().isBefore(opens) && now.toLocalTime().isBefore(closes);
        String first = DayOfWeek.of(days.get(0).getAsInt()).getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        String last = DayOfWeek.of(days.get(days.size() - 1).getAsInt()).getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
        return obj("title", open ? "We are open" : "We are closed", "message", open
                ? "Our support team is available until " + closes + " (" + zone + ")."
                : "Our support team is available " + first + "–" + last + " " + opens + "–" + closes + " (" + zone + ").",
                "open", open);
    }

    private JsonObject userJson(Login s) {
        JsonObject user = gson.toJsonTree(s.user).getAsJsonObject();
        JsonArray list = new JsonArray();
        list.add(obj("type", 1, "token", s.login));
        list.add(obj("type", 2, "token", s.access));
        user.add("tokens", list);
        return user;
    }

    private JsonArray unread(User user) {
        JsonArray list = new JsonArray();
        for (Case c : cases.values()) {
            if (c.owner == user && c.unread) {
                list.add(obj("supportCaseId", c.identifier));
            }
        }
        return list;
    }

    private String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    private String newToken() {
        return new java.math.BigInteger(130, random).toString(32);
    }

    private User newUser(String username, String password, boolean confirmed) {
        User u = new User();
        u.identifier = nextUserId++;
        u.username = username;
        u.password = password;
        u.confirmed = confirmed;
        users.put(username, u);
        return u;
    }

    private Case newCase(User user, String question) {
        Case c = new Case();
        c.identifier = nextId++;
        c.owner = user;
        c.title = question;
        c.senderUserId = user.identifier;
        c.customerUserId = user.identifier;
        c.senderInitials = user.initials();
        // The session id is built locally from a fixed prefix and a random token. A real OpenTok
        // session id is handed out by the OpenTok service when a session is created.
        c.opentokSessionId = "2_MX4" + newToken();
        cases.put(c.identifier, c);
        entry(c, 1, question, null, null, false);
        return c;
    }

    private Entry entry(Case c, int type, String text, String filename, String url, boolean bySupport) {
        Entry e = new Entry();
        e.identifier = nextId++;
        e.type = type;
        e.text = text;
        e.filename = filename;
        e.url = url;
        e.senderUserId = bySupport ? AGENT_ID : c.customerUserId;
        e.receiverUserId = bySupport ? c.customerUserId : c.supportUserId == null ? 0 : c.supportUserId;
        e.senderInitials = bySupport ? AGENT_INITIALS : c.senderInitials;
        e.receiverInitials = bySupport ? c.senderInitials : c.receiverInitials;
        e.createdAt = clock.millis() / 1000;
        e.sentBySupportUser = bySupport ? 1 : 0;
        c.entries.add(e);
        return e;
    }

    // Media: <dir>/<bucket>/<key>, asked for as /media/<bucket>/<key> or /media/<bucket>/<N>x<N>/<key>

    private static File mediaDir() {
        return new File(System.getProperty("livesupport.media.dir", new File(System.getProperty("java.io.tmpdir"), "livesupport-media").getPath()));
    }

    private MockResponse media(List<String> path) {
        String key = path.get(path.size() - 1);
        File file = new File(new File(mediaDir(), path.get(1)), key);
        if (path.size() > 4 || path.size() == 4 && !path.get(2).matches("\\d+x\\d+") || !file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            String type = URLConnection.guessContentTypeFromName(key);
            return new MockResponse().setHeader("Content-Type", type != null ? type : "application/octet-stream")
                    .setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    // WebSocket

    private MockResponse upgrade(String authorization) {
        String token = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
        Login s = tokens.get(token);
        if (s == null || !s.access.equals(token)) {
            return new MockResponse().setResponseCode(401);
        }
        final User user = s.user;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (LocalServer.this) {
                    sockets.put(webSocket, user);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                received(webSocket, user, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                closed(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                closed(webSocket);
            }
        });
    }

    private synchronized void closed(WebSocket webSocket) {
        sockets.remove(webSocket);
    }

    private synchronized void received(WebSocket from, User user, String text) {
        SocketAction action = gson.fromJson(text, SocketAction.class);
        actions.add(action);
        // The user's other devices hear that this one took or declined the call.
        if ("accept-call".equals(action.action) || "cancel-call".equals(action.action)) {
            push(user, from, action.action.equals("accept-call") ? "accepted-call" : "canceled-call",
                    action.userId, action.deviceId, Long.parseLong(action.channel), null);
        }
    }

    private void push(User user, WebSocket except, String event, String userId, String deviceId, long channel, String message) {
        JsonObject json = obj("userId", userId, "deviceId", deviceId, "event", event, "channel", String.valueOf(channel), "message", message);
        for (Map.Entry<WebSocket, User> socket : sockets.entrySet()) {
            if (socket.getValue() == user && socket.getKey() != except) {
                socket.getKey().send(gson.toJson(json));
            }
        }
    }

    // The agent's side

    private Case agentCase(long caseId) {
        Case c = cases.get(caseId);
        if (c == null) {
            throw new IllegalArgumentException("No support case " + caseId);
        }
        return c;
    }

    private void agentEvent(long caseId, String event, String message) {
        push(agentCase(caseId).owner, null, event, AGENT, "agent", caseId, message);
    }

    /** Adds the agent's text entry, marks the case unread and pushes did-publish; gives the entry id. */
    public long agentReply(long caseId, String text) {
        return agentEntry(caseId, 1, text, null, null);
    }

    /**
     * Media the agent sends (2 photo, 3 video, 4 PDF): stores content (unless null) in the media
     * store under the image bucket (the video bucket for 3) and adds the entry, with filename =
     * name, or for a video url = its download URL. Gives the entry id.
     */
    public long addMediaEntry(long caseId, int type, String name, byte[] content) throws IOException {
        String bucket = type == 3 ? VIDEO_BUCKET : IMAGE_BUCKET;
        if (content != null) {
            File file = new File(new File(mediaDir(), bucket), name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), content);
        }
        return type == 3 ? agentEntry(caseId, type, null, null, url() + "media/" + bucket + "/" + name)
                : agentEntry(caseId, type, null, name, null);
    }

    private synchronized long agentEntry(long caseId, int type, String text, String filename, String url) {
        Case c = agentCase(caseId);
        c.supportUserId = (long) AGENT_ID;
        c.receiverInitials = AGENT_INITIALS;
        Entry e = entry(c, type, text, filename, url, true);
        c.unread = true;
        agentEvent(caseId, "did-publish", null);
        return e.identifier;
    }

    public synchronized void agentTyping(long caseId, boolean typing) {
        agentEvent(caseId, typing ? "typing-began" : "typing-ended", null);
    }

    public synchronized void closeCase(long caseId) {
        agentCase(caseId).state = "closed";
        agentEvent(caseId, "did-close", null);
    }

    public synchronized void startCall(long caseId) {
        agentEvent(caseId, "incoming-call", null);
    }

    public synchronized void cancelCall(long caseId) {
        agentEvent(caseId, "canceled-call", null);
    }

    /** The customer took the call on another of their devices. */
    public synchronized void acceptedOnOtherDevice(long caseId) {
        Case c = agentCase(caseId);
        push(c.owner, null, "accepted-call", String.valueOf(c.customerUserId), "other-device", caseId, null);
    }

    /** The agent's stream reaches every connected OpenTok session of the case. */
    public void agentJoinsCall(long caseId) {
        String sessionId;
        synchronized (this) {
            sessionId = agentCase(caseId).opentokSessionId;
        }
        Session.remoteParticipantJoins(sessionId);
    }

    /** x and y are fractions of the view size. */
    public synchronized void agentPointer(long caseId, float x, float y) {
        agentEvent(caseId, "pointer", String.format(Locale.US, "{%f, %f}", x, y));
    }

    // Accessors for tests and the start command

    /** The code the last sign-up, resend or forgot-password mail to this user would carry. */
    public synchronized String lastCode(String username) {
        User u = users.get(username);
        return u == null ? null : u.code;
    }

    public synchronized int createUser(String username, String password, boolean confirmed, String marketid, String languageid) {
        User u = newUser(username, password, confirmed);
        u.marketid = marketid;
        u.languageid = languageid;
        return u.identifier;
    }

    public synchronized boolean hasUser(String username) {
        return users.containsKey(username);
    }

    public synchronized boolean dataInformationRequested(String username) {
        return users.get(username).dataInformationRequested;
    }

    /** Opens a case for the user with the question as its first entry; gives the case id. */
    public synchronized long createCase(String username, String question) {
        return newCase(users.get(username), question).identifier;
    }

    /** The user's cases, oldest first (live objects). */
    public synchronized List<Case> cases(String username) {
        List<Case> list = new ArrayList<>();
        for (Case c : cases.values()) {
            if (c.owner.username.equals(username)) {
                list.add(c);
            }
        }
        return list;
    }

    public synchronized List<Entry> entries(long caseId) {
        return new ArrayList<>(agentCase(caseId).entries);
    }

    /** Every action the app sent over its sockets, heartbeats included, oldest first. */
    public synchronized List<SocketAction> actions() {
        return new ArrayList<>(actions);
    }

    /** Ends the user's sockets with a normal closure, as the server does when it goes down. */
    public synchronized void closeSockets(String username) {
        for (Map.Entry<WebSocket, User> socket : sockets.entrySet()) {
            if (socket.getValue().username.equals(username)) socket.getKey().close(1000, null);
        }
    }

    public synchronized int openSockets(String username) {
        int count = 0;
        for (User u : sockets.values()) {
            count += u.username.equals(username) ? 1 : 0;
        }
        return count;
    }
}
