/*
 * Stand-in for the app's backend server, which cannot be had: the in-memory data and the work of
 * each path (BackendStandIn serves them over HTTP). It starts from stubs/backend/seed.json and
 * keeps what the app sends for the life of the JVM. Replies follow what the app's response
 * classes read: every value a string, "status":"success", or "status":"failed" with "error_code"
 * and "reason"; dates out as "yyyy-MM-dd HH:mm:ss.SS" UTC, dates in as epoch milliseconds.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

class Store {

    static final String SEED_PATH = "stubs/backend/seed.json";
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final Set<String> CLOSED = new HashSet<>(Arrays.asList("completed", "approved", "closed"));

    static class StoredFile {
        byte[] bytes;
        String contentType;
        String kind; // "picture", "assignment" or "incident": counts against the storage quota
    }

    static class Upload {
        JsonObject msg;
        String fileName;
        String contentType;
        byte[] bytes;
    }

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> clients = new LinkedHashMap<>();
    private final Map<String, JsonObject> sites = new LinkedHashMap<>();
    private final Map<String, JsonObject> libraries = new LinkedHashMap<>();
    private final Map<String, JsonObject> applied = new LinkedHashMap<>();
    private final Map<String, JsonObject> observations = new LinkedHashMap<>();
    private final Map<String, JsonObject> hashtags = new LinkedHashMap<>();
    private final Map<String, String[]> hashtagsByTag = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private long accountQuota;
    private long nextId = 1000;

    // ------------------------------------------------------------------ seed

    static Store fromSeed() {
        try {
            InputStream in = Store.class.getResourceAsStream("seed.json");
            String text;
            if (in != null) {
                try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    StringBuilder sb = new StringBuilder();
                    char[] buf = new char[8192];
                    for (int n; (n = r.read(buf)) > 0; ) {
                        sb.append(buf, 0, n);
                    }
                    text = sb.toString();
                }
            } else {
                text = new String(Files.readAllBytes(new File(SEED_PATH).toPath()), StandardCharsets.UTF_8);
            }
            Store store = new Store();
            store.load(JsonParser.parseString(text).getAsJsonObject());
            return store;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + SEED_PATH, e);
        }
    }

    private void load(JsonObject seed) {
        long now = minute(System.currentTimeMillis());
        accountQuota = seed.get("account_quota_bytes").getAsLong();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("picture")) {
                u.addProperty("picture_file", addFile(png(u.get("picture").getAsString()), "image/png", "picture"));
            }
            users.put(s(u, "user_id"), u);
        }
        for (JsonElement e : seed.getAsJsonArray("clients")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("picture")) {
                c.addProperty("picture_file", addFile(png(c.get("picture").getAsString()), "image/png", "picture"));
            }
            clients.put(s(c, "client_id"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("client_sites")) {
            JsonObject site = e.getAsJsonObject();
            site.addProperty("created_date", now + site.remove("created_days").getAsLong() * DAY);
            sites.put(s(site, "client_site_id"), site);
        }
        for (JsonElement e : seed.getAsJsonArray("libraries")) {
            JsonObject lib = e.getAsJsonObject();
            lib.addProperty("created_date", now + lib.remove("created_days").getAsLong() * DAY);
            if (lib.has("published_days")) {
                lib.addProperty("published_date", now + lib.remove("published_days").getAsLong() * DAY);
            }
            JsonArray tags = new JsonArray();
            int seq = 1;
            for (JsonElement t : lib.getAsJsonArray("tags")) {
                JsonObject tag = t.getAsJsonObject();
                tag.addProperty("sb_library_tag_id", String.valueOf(nextId++));
                tag.addProperty("sb_library_id", s(lib, "sb_library_id"));
                tag.addProperty("seq_id", String.valueOf(seq++));
                tag.addProperty("created_by", s(lib, "created_by"));
                tag.addProperty("created_date", lib.get("created_date").getAsLong());
                if (tag.has("extra_data") && tag.get("extra_data").isJsonObject()) {
                    tag.addProperty("extra_data", tag.get("extra_data").toString());
                }
                tags.add(tag);
            }
            lib.add("tags", tags);
            lib.add("read_by", new JsonArray());
            libraries.put(s(lib, "sb_library_id"), lib);
        }
        for (JsonElement e : seed.getAsJsonArray("observations")) {
            JsonObject o = e.getAsJsonObject();
            for (String k : new String[]{"created", "assigned", "start", "due", "end"}) {
                if (o.has(k + "_days")) {
                    o.addProperty(k + "_date", now + o.remove(k + "_days").getAsLong() * DAY);
                }
            }
            o.add("answers", new JsonObject());
            observations.put(s(o, "observation_id"), o);
        }
        for (JsonElement e : seed.getAsJsonArray("hashtags")) {
            JsonObject h = new JsonObject();
            h.addProperty("hashtag_id", String.valueOf(nextId++));
            h.addProperty("hashtag", e.getAsString());
            hashtags.put(s(h, "hashtag_id"), h);
        }
    }

    // ------------------------------------------------------------------ dispatch

    JsonObject call(String path, JsonObject b, String token, Upload upload) {
        synchronized (this) {
            if (path.equals("user/login")) {
                return login(b);
            }
            JsonObject me = token != null && tokens.containsKey(token) ? users.get(tokens.get(token)) : null;
            if (me == null) {
                return failed("401", "Invalid or expired token");
            }
            switch (path) {
                case "user/get": return userGet(me, token, b);
                case "user/add": return userAdd(me, b);
                case "user/update": return userUpdate(me, token, b);
                case "user/delete": return userDelete(b);
                case "user/upload": return userUpload(me, token, upload);
                case "observation/get": return observationGet(me, token, b);
                case "observation/update": return observationUpdate(b);
                case "tag/get": return tagGet(me, token, b);
                case "tag/add": return tagAdd(me, token, b, null);
                case "tag/upload": return tagAdd(me, token, b, upload);
                case "tag/delete": return tagDelete(b);
                case "libtag/get": return libtagGet(me, token, b);
                case "libtag/add": return libtagAdd(me, token, b, null);
                case "libtag/upload": return libtagAdd(me, token, b, upload);
                case "sblibrary/get": return sblibraryGet(me, token, b);
                case "sblibrary/add": return sblibraryAdd(me, b);
                case "sblibrary/update": return sblibraryUpdate(me, b);
                case "clientsite/get": return clientsiteGet(b);
                case "clientsite/update": return clientsiteUpdate(b);
                case "client/get": return clientGet(token, b);
                case "client/update": return clientUpdate(b);
                case "hashtag/get": return hashtagGet(b);
                case "hashtag/update": return hashtagUpdate(b);
                case "account/get": return accountGet(b);
                default: return null;
            }
        }
    }

    // ------------------------------------------------------------------ user

    private JsonObject login(JsonObject b) {
        JsonObject u = userByLogin(s(b, "login_name"));
        if (u == null || !s(u, "password").equals(s(b, "password"))) {
            return failed("101", "Wrong login name or password");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(u, "user_id"));
        return credentials(u, token);
    }

    private JsonObject credentials(JsonObject u, String token) {
        JsonObject r = ok();
        r.addProperty("token", token);
        r.addProperty("token_encoded", token);
        r.addProperty("user_id", s(u, "user_id"));
        r.addProperty("user_name", s(u, "first_name") + " " + s(u, "last_name"));
        r.addProperty("user_url", userUrl(u, token));
        r.addProperty("user_abb", s(u, "first_name").substring(0, 1) + s(u, "last_name").substring(0, 1));
        r.addProperty("user_role", s(u, "user_type"));
        return r;
    }

    private JsonObject userGet(JsonObject me, String token, JsonObject b) {
        String type = s(b, "get_type");
        if ("user_all_contacts".equals(type)) {
            JsonObject r = ok();
            JsonArray employees = new JsonArray();
            for (JsonObject u : users.values()) {
                employees.add(pick(u, "user_id", "first_name", "last_name", "user_type"));
                last(employees).addProperty("user_url", userUrl(u, token));
            }
            JsonArray cs = new JsonArray();
            for (JsonObject c : clients.values()) {
                cs.add(client(c, token));
            }
            JsonArray ss = new JsonArray();
            for (JsonObject site : sites.values()) {
                JsonObject item = pick(site, "client_site_id", "client_id", "client_site_name", "first_name", "last_name", "job_title");
                item.addProperty("user_type", "client_site");
                item.addProperty("obj_key", clientUrl(clients.get(s(site, "client_id")), token));
                ss.add(item);
            }
            r.add("employees", wrap("user_employees_items", employees));
            r.add("clients", wrap("user_clients_items", cs));
            r.add("client sites", wrap("user_client_sites_items", ss));
            return r;
        }
        if ("user_by_type_and_id".equals(type)) {
            String id = s(b, "in_user_id");
            JsonArray items = new JsonArray();
            if ("client".equals(s(b, "in_user_type")) && clients.containsKey(id)) {
                items.add(client(clients.get(id), token));
            }
            JsonObject r = ok();
            r.add("user_by_type_and_id_items", items);
            return r;
        }
        return failed("400", "Unknown get_type " + type);
    }

    private JsonObject userAdd(JsonObject me, JsonObject b) {
        String userType = s(b, "user_type");
        String id = String.valueOf(nextId++);
        JsonObject address = b.has("addresses") && b.getAsJsonArray("addresses").size() > 0
                ? b.getAsJsonArray("addresses").get(0).getAsJsonObject() : new JsonObject();
        if ("client_site".equals(userType)) {
            if (!clients.containsKey(s(b, "client_id"))) {
                return failed("400", "No client " + s(b, "client_id"));
            }
            JsonObject site = pick(address, "addr1", "addr2", "city", "state", "zip", "country", "latitude", "longitude");
            site.addProperty("client_site_id", id);
            site.addProperty("client_id", s(b, "client_id"));
            site.addProperty("client_site_name", s(b, "client_site_name"));
            site.addProperty("first_name", s(me, "first_name"));
            site.addProperty("last_name", s(me, "last_name"));
            site.addProperty("created_date", System.currentTimeMillis());
            sites.put(id, site);
        } else if ("client".equals(userType)) {
            JsonObject c = pick(address, "addr1", "addr2", "city", "state", "zip", "country");
            c.addProperty("client_id", id);
            copy(b, c, "client_name", "first_name", "last_name", "job_title");
            c.addProperty("email", s(b, "email_address"));
            c.addProperty("phone", s(b, "phone_number"));
            clients.put(id, c);
        } else {
            return failed("400", "Unknown user_type " + userType);
        }
        JsonObject r = ok();
        r.addProperty("new_add_user_by_type_id", id);
        return r;
    }

    private JsonObject userUpdate(JsonObject me, String token, JsonObject b) {
        String type = s(b, "update_type");
        if (type == null) {
            return failed("400", "update_type missing");
        }
        switch (type) {
            case "log_out":
                tokens.remove(token);
                break;
            case "activity":
                me.addProperty("activity", s(b, "activity"));
                break;
            default:
                return failed("400", "Unknown update_type " + type);
        }
        return ok();
    }

    private JsonObject userDelete(JsonObject b) {
        String id = s(b, "in_user_id");
        String type = s(b, "user_type");
        if ("client".equals(type) && clients.remove(id) != null) {
            sites.values().removeIf(site -> id.equals(s(site, "client_id")));
            return ok();
        }
        if ("client_site".equals(type) && sites.remove(id) != null) {
            return ok();
        }
        return failed("400", "Nothing to delete for " + type + " " + id);
    }

    private JsonObject userUpload(JsonObject me, String token, Upload upload) {
        if (upload == null || upload.bytes == null) {
            return failed("400", "No file in the upload");
        }
        String id = addFile(upload.bytes, upload.contentType, "picture");
        String owner = upload.msg != null ? s(upload.msg, "in_user_id") : null;
        JsonObject target = "client".equals(upload.msg != null ? s(upload.msg, "user_type") : null) ? clients.get(owner)
                : users.containsKey(owner) ? users.get(owner) : me;
        if (target == null) {
            return failed("400", "No client " + owner);
        }
        target.addProperty("picture_file", id);
        JsonObject r = ok();
        r.addProperty("obj_url", fileUrl(id, token));
        return r;
    }

    // ------------------------------------------------------------------ observations (assignments)

    private JsonObject observationGet(JsonObject me, String token, JsonObject b) {
        String type = s(b, "get_type");
        String myId = s(me, "user_id");
        List<JsonObject> mine = observations.values().stream()
                .filter(o -> myId.equals(s(o, "to_user_id"))).collect(Collectors.toList());
        JsonObject r = ok();
        switch (type == null ? "" : type) {
            case "my_active_assignments2": {
                long since = num(s(b, "created_date"));
                List<JsonObject> open = mine.stream()
                        .filter(o -> !CLOSED.contains(s(o, "observation_status")) && o.get("created_date").getAsLong() > since)
                        .collect(Collectors.toList());
                JsonArray items = new JsonArray();
                open.forEach(o -> items.add(observationItem(o, token)));
                r.add(type + "_items", items);
                r.addProperty("total", String.valueOf(items.size()));
                r.addProperty("total_pages", "1");
                return r;
            }
            case "my_closed_observations": {
                JsonArray items = new JsonArray();
                mine.stream().filter(o -> CLOSED.contains(s(o, "observation_status")))
                        .forEach(o -> items.add(pick(o, "observation_id")));
                r.add(type + "_items", items);
                return r;
            }
            case "search_in_observation": {
                String text = lower(s(b, "search_string"));
                String status = s(b, "sr_status");
                String read = s(b, "read_status");
                boolean openOnly = !"y".equals(s(b, "closed_ind"));
                List<JsonObject> found = mine.stream()
                        .filter(o -> !openOnly || !"closed".equals(s(o, "observation_status")))
                        .filter(o -> status == null || "all".equals(status) || status.equals(s(o, "observation_status")))
                        .filter(o -> read == null || "all".equals(read) || read.equals(s(o, "read_status")))
                        .filter(o -> lower(s(o, "title")).contains(text) || lower(s(o, "description")).contains(text))
                        .collect(Collectors.toList());
                return page(r, type + "_items", found, o -> observationItem(o, token), b, "total_pages");
            }
            case "getAssignmentStatusCountByUserId": {
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (JsonObject o : mine) {
                    counts.merge(s(o, "observation_status") + "\n" + s(o, "read_status"), 1, Integer::sum);
                }
                JsonArray items = new JsonArray();
                counts.forEach((k, n) -> {
                    JsonObject item = new JsonObject();
                    item.addProperty("observation_status", k.split("\n")[0]);
                    item.addProperty("read_status", k.split("\n")[1]);
                    item.addProperty("count(*)", String.valueOf(n));
                    items.add(item);
                });
                r.add(type + "_items", items);
                r.addProperty("total", String.valueOf(items.size()));
                return r;
            }
            default:
                return failed("400", "Unknown get_type " + type);
        }
    }

    private JsonObject observationItem(JsonObject o, String token) {
        JsonObject item = pick(o, "observation_id", "client_site_id", "title", "description", "from_user_id", "to_user_id",
                "observation_status", "read_status", "hazard_rating");
        item.addProperty("pct_complete", String.valueOf(percentComplete(o)));
        item.addProperty("from_user_url", userUrl(users.get(s(o, "from_user_id")), token));
        for (String k : new String[]{"assigned", "start", "due", "end", "created"}) {
            if (o.has(k + "_date")) {
                item.addProperty(k + "_date", date(o.get(k + "_date").getAsLong()));
            }
        }
        JsonObject site = sites.get(s(o, "client_site_id"));
        if (site != null) {
            copy(site, item, "addr1", "addr2", "city", "state", "country", "latitude", "longitude");
        }
        return item;
    }

    private int percentComplete(JsonObject o) {
        JsonObject lib = libraries.get(s(o, "sb_library_id"));
        int total = lib == null ? 0 : lib.getAsJsonArray("tags").size();
        int done = o.getAsJsonObject("answers").size();
        return total == 0 ? 0 : Math.min(100, done * 100 / total);
    }

    private JsonObject observationUpdate(JsonObject b) {
        String id = s(b, "observation_id");
        String status = s(b, "observation_status");
        JsonObject target = observations.containsKey(id) ? observations.get(id) : libraries.get(id);
        if (target == null || status == null) {
            return failed("400", "No observation " + id);
        }
        target.addProperty("observation_status", status);
        long when = b.has("status_time") ? num(s(b, "status_time")) : System.currentTimeMillis();
        if ("started".equals(status) && !target.has("start_date")) {
            target.addProperty("start_date", when);
        }
        if (CLOSED.contains(status)) {
            target.addProperty("end_date", when);
        }
        return ok();
    }

    // ------------------------------------------------------------------ tags of an observation

    private JsonObject tagGet(JsonObject me, String token, JsonObject b) {
        JsonObject o = observations.get(s(b, "observation_id"));
        if (o == null) {
            return failed("400", "No observation " + s(b, "observation_id"));
        }
        if (s(me, "user_id").equals(s(o, "to_user_id"))) {
            o.addProperty("read_status", "read");
        }
        JsonObject r = ok();
        tagTree(r, libraries.get(s(o, "sb_library_id")), o, token);
        return r;
    }

    /**
     * Lists the library, its nested libraries, their tag flows (0 → first tag → … → -1) and their
     * tags. For an observation each tag carries its key (libId:tagId, or parentKey:subLibId:tagId
     * when nested) and the answers stored under that key; a library's tags go by their ids alone.
     */
    private void tagTree(JsonObject r, JsonObject lib, JsonObject observation, String token) {
        JsonArray libs = new JsonArray();
        JsonArray flows = new JsonArray();
        JsonArray tags = new JsonArray();
        visit(lib, 0, null, observation, token, libs, flows, tags, new HashSet<>());
        r.add("sb_libraries", libs);
        r.add("tag_flows", flows);
        r.add("tags", tags);
        r.addProperty("total", String.valueOf(tags.size()));
    }

    private void visit(JsonObject lib, int level, String parentKey, JsonObject observation, String token,
                       JsonArray libs, JsonArray flows, JsonArray tags, Set<String> seenLibs) {
        String libId = s(lib, "sb_library_id");
        List<JsonObject> ordered = orderedTags(lib);
        if (seenLibs.add(libId)) {
            JsonObject item = pick(lib, "sb_library_id", "sb_library_title", "sb_library_desc", "sb_library_type", "created_by");
            item.addProperty("sb_level", String.valueOf(level));
            item.addProperty("created_date", date(lib.get("created_date").getAsLong()));
            libs.add(item);
            JsonArray flow = new JsonArray();
            String previous = "0";
            for (JsonObject tag : ordered) {
                flow.add(flowItem(previous, s(tag, "sb_library_tag_id")));
                previous = s(tag, "sb_library_tag_id");
            }
            flow.add(flowItem(previous, "-1"));
            JsonObject collection = new JsonObject();
            collection.addProperty("sb_lib_id", libId);
            collection.add("tag_flow", flow);
            flows.add(collection);
        }
        for (JsonObject tag : ordered) {
            JsonObject out = tag.deepCopy();
            out.remove("seq_id");
            out.addProperty("created_date", date(tag.get("created_date").getAsLong()));
            JsonObject creator = users.get(s(tag, "created_by"));
            out.addProperty("create_user_url", userUrl(creator, token));
            if (tag.has("file")) {
                out.addProperty("lib_tag_obj_url", fileUrl(s(tag, "file"), token));
                out.remove("file");
            }
            String key = null;
            if (observation != null) {
                key = (parentKey == null ? "" : parentKey + ":") + libId + ":" + s(tag, "sb_library_tag_id");
                out.addProperty("observation_id", s(observation, "observation_id"));
                out.addProperty("sb_library_tag_key", key);
                JsonArray responses = new JsonArray();
                JsonArray stored = observation.getAsJsonObject("answers").getAsJsonArray(key);
                if (stored != null) {
                    for (JsonElement e : stored) {
                        JsonObject resp = e.getAsJsonObject().deepCopy();
                        if (resp.has("file")) {
                            resp.addProperty("tag_obj_url", fileUrl(s(resp, "file"), token));
                            resp.remove("file");
                        }
                        String[] h = hashtagsByTag.get(s(resp, "tag_id"));
                        if (h != null) {
                            resp.addProperty("hashtag_id", h[0]);
                            resp.addProperty("hashtag_list", h[1]);
                        }
                        resp.addProperty("seq_id", resp.get("seq_id").getAsInt());
                        responses.add(resp);
                    }
                }
                out.add("response", responses);
            }
            tags.add(out);
            JsonObject sub = libraries.get(s(tag, "sub_sb_library_id"));
            if (sub != null && ("sb_assignment".equals(s(tag, "tag_type")) || "sb_incident".equals(s(tag, "tag_type")))) {
                visit(sub, level + 1, key, observation, token, libs, flows, tags, seenLibs);
            }
        }
    }

    private List<JsonObject> orderedTags(JsonObject lib) {
        List<JsonObject> list = new ArrayList<>();
        lib.getAsJsonArray("tags").forEach(t -> list.add(t.getAsJsonObject()));
        list.sort((x, y) -> Long.compare(num(s(x, "seq_id")), num(s(y, "seq_id"))));
        return list;
    }

    private static JsonObject flowItem(String tagId, String next) {
        JsonObject f = new JsonObject();
        f.addProperty("sb_library_tag_id", tagId);
        f.add("next_tag_id", BackendStandIn.array(next));
        f.add("answer", new JsonArray());
        return f;
    }

    private JsonObject tagAdd(JsonObject me, String token, JsonObject b, Upload upload) {
        JsonObject o = observations.get(s(b, "observation_id"));
        String key = s(b, "sb_library_tag_key");
        if (o == null || key == null) {
            return failed("400", "No observation " + s(b, "observation_id") + " or no tag key");
        }
        if (upload != null && upload.bytes == null) {
            return failed("400", "No file in the upload");
        }
        JsonObject answers = o.getAsJsonObject("answers");
        if (!answers.has(key)) {
            answers.add(key, new JsonArray());
        }
        JsonArray list = answers.getAsJsonArray(key);
        int seq = (int) num(s(b, "seq_id"));
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("seq_id").getAsInt() == seq) {
                return failed("601", "The tag already exists");
            }
        }
        String id = String.valueOf(nextId++);
        JsonObject resp = pick(b, "observation_id", "tag_type", "title", "description", "accuracy", "longitude", "latitude",
                "note", "answer", "skip_reason", "extra_data");
        resp.addProperty("tag_id", id);
        resp.addProperty("seq_id", seq);
        resp.addProperty("src_library_tag_id", s(b, "sb_library_tag_id"));
        resp.addProperty("first_name", s(me, "first_name"));
        resp.addProperty("last_name", s(me, "last_name"));
        resp.addProperty("created_date", date(System.currentTimeMillis()));
        resp.addProperty("tag_obj_duration", s(b, "obj_duration"));
        if (b.has("hashtag_id") || b.has("hashtag_list")) {
            hashtagsByTag.put(id, new String[]{s(b, "hashtag_id"), s(b, "hashtag_list")});
        }
        JsonObject r = ok();
        r.addProperty("new_add_tag_id", id);
        if (upload != null) {
            String file = addFile(upload.bytes, upload.contentType, "assignment");
            resp.addProperty("file", file);
            r.addProperty("identifier", s(b, "identifier"));
            r.addProperty("obj_url", fileUrl(file, token));
        }
        list.add(resp);
        return r;
    }

    private JsonObject tagDelete(JsonObject b) {
        JsonObject o = observations.get(s(b, "observation_id"));
        String url = s(b, "object_url");
        if (o == null || url == null) {
            return failed("400", "No observation or no object url");
        }
        String file = fileIdOf(url);
        for (Map.Entry<String, JsonElement> e : o.getAsJsonObject("answers").entrySet()) {
            JsonArray list = e.getValue().getAsJsonArray();
            for (int i = 0; i < list.size(); i++) {
                if (file.equals(s(list.get(i).getAsJsonObject(), "file"))) {
                    list.remove(i);
                    files.remove(file);
                    return ok();
                }
            }
        }
        return failed("400", "No tag with the object url " + url);
    }

    // ------------------------------------------------------------------ libraries and incidents

    private JsonObject libtagGet(JsonObject me, String token, JsonObject b) {
        JsonObject lib = libraries.get(s(b, "sb_library_id"));
        if (lib == null) {
            return failed("400", "No library " + s(b, "sb_library_id"));
        }
        JsonArray readBy = lib.getAsJsonArray("read_by");
        if (!readBy.contains(me.get("user_id"))) {
            readBy.add(me.get("user_id"));
        }
        JsonObject r = ok();
        tagTree(r, lib, null, token);
        return r;
    }

    private JsonObject libtagAdd(JsonObject me, String token, JsonObject b, Upload upload) {
        JsonObject lib = libraries.get(s(b, "sb_library_id"));
        if (lib == null) {
            return failed("400", "No library " + s(b, "sb_library_id"));
        }
        if (upload != null && upload.bytes == null) {
            return failed("400", "No file in the upload");
        }
        JsonObject tag = null;
        for (JsonElement e : lib.getAsJsonArray("tags")) {
            if (s(b, "seq_id") != null && s(b, "seq_id").equals(s(e.getAsJsonObject(), "seq_id"))) {
                tag = e.getAsJsonObject();
            }
        }
        if (tag == null) {
            tag = new JsonObject();
            tag.addProperty("sb_library_tag_id", String.valueOf(nextId++));
            if (s(b, "seq_id") == null) {
                // a bean added with no place (to a published incident) goes after those held
                List<JsonObject> held = orderedTags(lib);
                tag.addProperty("seq_id", String.valueOf(held.isEmpty() ? 1 : num(s(held.get(held.size() - 1), "seq_id")) + 1));
            }
            lib.getAsJsonArray("tags").add(tag);
        }
        copy(b, tag, "sb_library_id", "obj_duration", "tag_title", "tag_type", "is_required", "sub_sb_library_id", "seq_id",
                "latitude", "longitude", "accuracy");
        tag.addProperty("created_by", s(me, "user_id"));
        tag.addProperty("created_date", b.has("created_date") ? num(s(b, "created_date")) : System.currentTimeMillis());
        JsonObject r = ok();
        r.addProperty("new_add_tag_id", s(tag, "sb_library_tag_id"));
        if (upload != null) {
            String file = addFile(upload.bytes, upload.contentType, "incident");
            tag.addProperty("file", file);
            r.addProperty("obj_url", fileUrl(file, token));
        }
        return r;
    }

    private JsonObject sblibraryGet(JsonObject me, String token, JsonObject b) {
        String type = s(b, "get_type");
        String myId = s(me, "user_id");
        JsonObject r = ok();
        switch (type == null ? "" : type) {
            case "my_sb_library":
            case "assignments_by_status":
                return page(r, "my_sb_library_items", listed("fresh"), l -> libraryItem(l, me, token), b, "total pages");
            case "my_canned_sb_library":
                return page(r, type + "_items", listed("canned"), l -> libraryItem(l, me, token), b, "total pages");
            case "my_sponsored_sb_library":
                return page(r, type + "_items", listed("sponsored"), l -> libraryItem(l, me, token), b, "total pages");
            case "my_incidents":
                return page(r, type + "_items", incidentsOf(myId), l -> libraryItem(l, me, token), b, "total_pages");
            case "search_in_sb_library": {
                String libType = s(b, "sb_library_type");
                String text = lower(s(b, "search_string"));
                List<JsonObject> pool = "incident".equals(libType) ? incidentsOf(myId) : listed(libType);
                List<JsonObject> found = pool.stream()
                        .filter(l -> lower(s(l, "sb_library_title")).contains(text) || lower(s(l, "sb_library_desc")).contains(text))
                        .collect(Collectors.toList());
                return page(r, type + "_items", found, l -> libraryItem(l, me, token), b, "total_pages");
            }
            case "incident_count_by_user_id": {
                int fresh = 0;
                int read = 0;
                for (JsonObject l : incidentsOf(myId)) {
                    if (myId.equals(s(l, "created_by"))) {
                        continue;
                    }
                    if (l.getAsJsonArray("read_by").contains(me.get("user_id"))) {
                        read++;
                    } else {
                        fresh++;
                    }
                }
                JsonArray items = new JsonArray();
                items.add(countItem("new", fresh));
                items.add(countItem("read", read));
                r.add(type + "_items", items);
                r.addProperty("total", String.valueOf(fresh + read));
                return r;
            }
            default:
                return failed("400", "Unknown get_type " + type);
        }
    }

    private static JsonObject countItem(String status, int count) {
        JsonObject item = new JsonObject();
        item.addProperty("incident_status", status);
        item.addProperty("incident_count", String.valueOf(count));
        return item;
    }

    /** the libraries of a tab; nested ones ("sub") are reached through their parents only */
    private List<JsonObject> listed(String type) {
        return libraries.values().stream().filter(l -> s(l, "sb_library_type").equals(type)).collect(Collectors.toList());
    }

    /** published incidents the user made, or that were sent to the user or to everyone */
    private List<JsonObject> incidentsOf(String userId) {
        return libraries.values().stream()
                .filter(l -> "incident".equals(s(l, "sb_library_type")) && "y".equals(s(l, "is_final")))
                .filter(l -> userId.equals(s(l, "created_by")) || toEveryone(s(l, "to_user_id"))
                        || Arrays.asList(s(l, "to_user_id").split(",")).contains(userId))
                .sorted((x, y) -> Long.compare(y.get("created_date").getAsLong(), x.get("created_date").getAsLong()))
                .collect(Collectors.toList());
    }

    private static boolean toEveryone(String to) {
        return to == null || to.isEmpty() || to.equals("0") || to.equals("all");
    }

    private JsonObject libraryItem(JsonObject l, JsonObject me, String token) {
        JsonObject item = pick(l, "sb_library_id", "sb_library_title", "sb_library_desc", "is_final", "hazard_rating", "address");
        JsonObject creator = users.get(s(l, "created_by"));
        item.addProperty("from_user_id", s(l, "created_by"));
        item.addProperty("created_user_url", userUrl(creator, token));
        item.addProperty("first_name", creator != null ? s(creator, "first_name") : "");
        item.addProperty("last_name", creator != null ? s(creator, "last_name") : "");
        item.addProperty("created_date", date(l.get("created_date").getAsLong()));
        if (l.has("published_date")) {
            item.addProperty("published_date", date(l.get("published_date").getAsLong()));
        }
        if ("incident".equals(s(l, "sb_library_type"))) {
            item.addProperty("to_user", toEveryone(s(l, "to_user_id")) ? "all" : s(l, "to_user_id"));
            item.addProperty("read_status", l.getAsJsonArray("read_by").contains(me.get("user_id")) ? "read" : "new");
        }
        return item;
    }

    private JsonObject sblibraryAdd(JsonObject me, JsonObject b) {
        String type = s(b, "add_type");
        if ("appliedStringBean".equals(type)) {
            if (!libraries.containsKey(s(b, "sb_library_id"))) {
                return failed("400", "No library " + s(b, "sb_library_id"));
            }
            String id = String.valueOf(nextId++);
            JsonObject a = pick(b, "sb_library_id", "client_site_id");
            applied.put(id, a);
            JsonObject r = ok();
            r.addProperty("new_appliedStringBean_id", id);
            return r;
        }
        if ("sb_library_tagflows".equals(type)) {
            String id = s(b, "sb_library_id");
            JsonObject lib = id != null && libraries.containsKey(id) ? libraries.get(id) : null;
            if (lib == null) {
                id = String.valueOf(nextId++);
                lib = new JsonObject();
                lib.addProperty("sb_library_id", id);
                lib.add("tags", new JsonArray());
                lib.add("read_by", new JsonArray());
                libraries.put(id, lib);
            }
            copy(b, lib, "sb_library_title", "sb_library_desc", "client_site_id", "client_id", "latitude", "longitude",
                    "accuracy", "address", "to_user_id", "hazard_rating");
            lib.addProperty("sb_library_type", b.has("sb_library_type") ? s(b, "sb_library_type") : "incident");
            lib.addProperty("created_by", s(me, "user_id"));
            lib.addProperty("is_final", "y");
            lib.addProperty("created_date", b.has("created_date") && num(s(b, "created_date")) > 0
                    ? num(s(b, "created_date")) : System.currentTimeMillis());
            lib.addProperty("published_date", b.has("published_date") && num(s(b, "published_date")) > 0
                    ? num(s(b, "published_date")) : System.currentTimeMillis());
            JsonObject r = ok();
            r.addProperty("new_sb_library_id", id);
            return r;
        }
        return failed("400", "Unknown add_type " + type);
    }

    private JsonObject sblibraryUpdate(JsonObject me, JsonObject b) {
        if (!"assignStringBean".equals(s(b, "update_type"))) {
            return failed("400", "Unknown update_type " + s(b, "update_type"));
        }
        JsonObject a = applied.get(s(b, "sb_library_id"));
        String libId = a != null ? s(a, "sb_library_id") : s(b, "sb_library_id");
        JsonObject lib = libraries.get(libId);
        if (lib == null) {
            return failed("400", "No library " + libId);
        }
        long now = System.currentTimeMillis();
        String id = String.valueOf(nextId++);
        JsonObject o = new JsonObject();
        o.addProperty("observation_id", id);
        o.addProperty("sb_library_id", libId);
        o.addProperty("client_site_id", a != null ? s(a, "client_site_id") : null);
        o.addProperty("title", s(b, "sr_title") != null && !s(b, "sr_title").isEmpty() ? s(b, "sr_title") : s(lib, "sb_library_title"));
        o.addProperty("description", s(b, "sr_description") != null && !s(b, "sr_description").isEmpty()
                ? s(b, "sr_description") : s(lib, "sb_library_desc"));
        o.addProperty("from_user_id", s(me, "user_id"));
        o.addProperty("to_user_id", s(b, "to_user_id"));
        o.addProperty("observation_status", "assigned");
        o.addProperty("read_status", "new");
        o.addProperty("hazard_rating", "0");
        o.addProperty("created_date", now);
        o.addProperty("assigned_date", now);
        if (s(b, "expected_start_date") != null) {
            o.addProperty("start_date", num(s(b, "expected_start_date")));
        }
        if (s(b, "due_date") != null) {
            o.addProperty("due_date", num(s(b, "due_date")));
        }
        o.add("answers", new JsonObject());
        observations.put(id, o);
        return ok();
    }

    // ------------------------------------------------------------------ clients and sites

    private JsonObject clientsiteGet(JsonObject b) {
        String type = s(b, "get_type");
        JsonObject r = ok();
        switch (type == null ? "" : type) {
            case "my_client_site": {
                List<JsonObject> all = new ArrayList<>(sites.values());
                return page(r, "my_client_site_items", all, site -> {
                    JsonObject item = pick(site, "client_site_id", "addr1", "addr2", "city", "state", "zip");
                    item.addProperty("created_date", date(site.get("created_date").getAsLong()));
                    return item;
                }, b, "total_pages");
            }
            case "address_by_client_site_id": {
                JsonArray items = new JsonArray();
                JsonObject site = sites.get(s(b, "client_site_id"));
                if (site != null) {
                    items.add(pick(site, "addr1", "addr2", "city", "state", "zip", "country"));
                }
                r.add(type + "_items", items);
                return r;
            }
            case "client_sites_by_client_id": {
                JsonArray items = new JsonArray();
                for (JsonObject site : sites.values()) {
                    if (s(site, "client_id").equals(s(b, "client_id"))) {
                        JsonObject item = pick(site, "client_site_id", "addr1", "addr2", "city", "state", "zip", "latitude", "longitude");
                        item.addProperty("name", s(site, "client_site_name"));
                        items.add(item);
                    }
                }
                r.add(type + "_items", items);
                return r;
            }
            default:
                return failed("400", "Unknown get_type " + type);
        }
    }

    private JsonObject clientsiteUpdate(JsonObject b) {
        JsonObject site = sites.get(s(b, "client_site_id"));
        if (site == null) {
            return failed("400", "No client site " + s(b, "client_site_id"));
        }
        if ("name".equals(s(b, "update_type"))) {
            copy(b, site, "client_site_name");
        } else {
            copy(b, site, "addr1", "addr2", "city", "state", "zip");
            JsonObject coords = geocode(String.join(" ", s(site, "addr1"), s(site, "city"), s(site, "state"), s(site, "zip")));
            JsonObject loc = coords.getAsJsonArray("results").get(0).getAsJsonObject()
                    .getAsJsonObject("geometry").getAsJsonObject("location");
            site.addProperty("latitude", loc.get("lat").getAsString());
            site.addProperty("longitude", loc.get("lng").getAsString());
        }
        return ok();
    }

    private JsonObject clientGet(String token, JsonObject b) {
        JsonArray items = new JsonArray();
        for (JsonObject c : clients.values()) {
            JsonObject item = client(c, token);
            item.addProperty("num_locations", String.valueOf(
                    sites.values().stream().filter(site -> s(c, "client_id").equals(s(site, "client_id"))).count()));
            items.add(item);
        }
        JsonObject r = ok();
        r.add((s(b, "get_type") != null ? s(b, "get_type") : "clients_with_num_locations") + "_items", items);
        return r;
    }

    private JsonObject clientUpdate(JsonObject b) {
        JsonObject c = clients.get(s(b, "client_id"));
        if (c == null) {
            return failed("400", "No client " + s(b, "client_id"));
        }
        copy(b, c, "client_name", "first_name", "last_name", "job_title", "addr1", "addr2", "city", "state", "zip", "country");
        if (b.has("email_address")) {
            c.addProperty("email", s(b, "email_address"));
        }
        if (b.has("phone_number")) {
            c.addProperty("phone", s(b, "phone_number"));
        }
        return ok();
    }

    private JsonObject client(JsonObject c, String token) {
        JsonObject item = pick(c, "client_id", "client_name", "first_name", "last_name", "job_title", "email", "phone",
                "addr1", "addr2", "city", "state", "zip");
        item.addProperty("obj_key", clientUrl(c, token));
        return item;
    }

    // ------------------------------------------------------------------ hashtags, account

    private JsonObject hashtagGet(JsonObject b) {
        String tagId = s(b, "tag_id");
        String[] linked = tagId != null ? hashtagsByTag.get(tagId) : null;
        List<String> linkedIds = linked != null && linked[0] != null ? Arrays.asList(linked[0].split(",")) : new ArrayList<>();
        JsonArray items = new JsonArray();
        for (JsonObject h : hashtags.values()) {
            JsonObject item = pick(h, "hashtag", "hashtag_id");
            item.addProperty("tag_id", tagId != null ? tagId : "");
            item.addProperty("is_tagged", linkedIds.contains(s(h, "hashtag_id")) ? "y" : "n");
            items.add(item);
        }
        JsonObject r = ok();
        r.add((s(b, "get_type") != null ? s(b, "get_type") : "my_hashtags") + "_items", items);
        r.addProperty("total", String.valueOf(items.size()));
        return r;
    }

    private JsonObject hashtagUpdate(JsonObject b) {
        hashtagsByTag.put(s(b, "tag_id"), new String[]{s(b, "hashtag_id"), s(b, "hashtag_list")});
        return ok();
    }

    private JsonObject accountGet(JsonObject b) {
        long sr = used("assignment");
        long ir = used("incident");
        long report = used("picture");
        JsonObject r = ok();
        r.addProperty("sr_storage", String.valueOf(sr));
        r.addProperty("ir_storage", String.valueOf(ir));
        r.addProperty("report_storage", String.valueOf(report));
        r.addProperty("account_quota", String.valueOf(accountQuota));
        r.addProperty("storage_status", sr + ir + report < accountQuota ? "not_exceed" : "exceed");
        return r;
    }

    private long used(String kind) {
        return files.values().stream().filter(f -> kind.equals(f.kind)).mapToLong(f -> f.bytes.length).sum();
    }

    // ------------------------------------------------------------------ files, geocode

    StoredFile file(String id, String token) {
        synchronized (this) {
            return token != null && tokens.containsKey(token) ? files.get(id) : null;
        }
    }

    /** Coordinates computed from the address text, the same for the same address. */
    static JsonObject geocode(String address) {
        JsonObject r = new JsonObject();
        JsonArray results = new JsonArray();
        if (address != null && !address.trim().isEmpty()) {
            // A real geocoding service looks the address up; here no look-up happens. The point is
            // worked out from the hash of the address's lowercase letters and digits alone, so any
            // non-blank text, even a made-up address, gets status "OK" with exactly one result.
            // Only null or blank text gives "ZERO_RESULTS" with no results.
            int h = address.trim().toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "").hashCode();
            JsonObject location = new JsonObject();
            location.addProperty("lat", Math.round((25 + Math.floorMod(h, 2300) / 100.0) * 1e4) / 1e4);
            location.addProperty("lng", Math.round((-70 - Math.floorMod(h / 2300, 5200) / 100.0) * 1e4) / 1e4);
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);
            JsonObject result = new JsonObject();
            result.addProperty("formatted_address", address.trim());
            result.add("geometry", geometry);
            results.add(result);
        }
        r.add("results", results);
        r.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
        return r;
    }

    private String addFile(byte[] bytes, String contentType, String kind) {
        StoredFile f = new StoredFile();
        f.bytes = bytes;
        f.contentType = contentType != null ? contentType : "application/octet-stream";
        f.kind = kind;
        String id = String.valueOf(nextId++);
        files.put(id, f);
        return id;
    }

    private static String fileUrl(String fileId, String token) {
        return BackendStandIn.BASE_URL + "files/" + fileId + "?token=" + token;
    }

    private static String fileIdOf(String url) {
        String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private String userUrl(JsonObject u, String token) {
        return u != null && u.has("picture_file") ? fileUrl(s(u, "picture_file"), token) : null;
    }

    private String clientUrl(JsonObject c, String token) {
        return c != null && c.has("picture_file") ? fileUrl(s(c, "picture_file"), token) : null;
    }

    private static byte[] png(String hexColour) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(hexColour));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ small helpers

    /** One page of rows; the totals come with page "0" only, as the app restarts on them. */
    private static JsonObject page(JsonObject r, String key, List<JsonObject> all,
                                   java.util.function.Function<JsonObject, JsonObject> toItem, JsonObject b, String totalPagesKey) {
        int rows = (int) Math.max(1, num(s(b, "rows_per_page")) > 0 ? num(s(b, "rows_per_page")) : 20);
        int page = (int) num(s(b, "page_num"));
        JsonArray items = new JsonArray();
        for (int i = page * rows; i < Math.min(all.size(), (page + 1) * rows); i++) {
            items.add(toItem.apply(all.get(i)));
        }
        r.add(key, items);
        if (page == 0) {
            r.addProperty("total", String.valueOf(all.size()));
            r.addProperty(totalPagesKey, String.valueOf(Math.max(1, (all.size() + rows - 1) / rows)));
        }
        return r;
    }

    private JsonObject userByLogin(String login) {
        return users.values().stream().filter(u -> s(u, "login_name").equals(login)).findFirst().orElse(null);
    }

    static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("status", "success");
        return r;
    }

    static JsonObject failed(String code, String reason) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "failed");
        r.addProperty("error_code", code);
        r.addProperty("reason", reason);
        return r;
    }

    private static JsonObject wrap(String key, JsonArray items) {
        JsonObject o = new JsonObject();
        o.add(key, items);
        return o;
    }

    private static JsonObject last(JsonArray a) {
        return a.get(a.size() - 1).getAsJsonObject();
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        copy(from, o, keys);
        return o;
    }

    private static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k) && !from.get(k).isJsonNull()) {
                JsonElement v = from.get(k);
                to.addProperty(k, v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        }
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static long num(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }

    private static long minute(long ms) {
        return ms - ms % 60000;
    }

    private static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SS", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }
}
