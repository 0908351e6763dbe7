/*
 * STAND-IN for the club's web server, which can't be had here. Not part of the app.
 *
 * A small JDK HttpsServer (port 443) and HttpServer (port 80) that answer the calls the app makes to
 * www.club.example, www.sportclub.example, www.football-club.example and www.social-club.example, from
 * a small data set of its own: a season of six teams (double round robin, dates relative to the day the
 * server starts, so finished, running and upcoming matches always exist), results, lineups, ticker notes
 * and reports, the squad with profiles, news with pictures, the league table computed from the results,
 * push topics, push subscribers kept in memory, placeholder pictures, a webcam snapshot and a timeline.
 *
 * Start it by itself with:  java stubs/server/ClubServer.java
 * The certificate is made with keytool on first start (-Dstub.keystore, default target/stub-server.p12,
 * password "changeit"); clients trust it through -Djavax.net.ssl.trustStore and reach the hosts through
 * -Djdk.net.hosts.file=stubs/server/hosts. It prints "ready" once both ports listen.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ClubServer {

    static final String PICS = "https://www.club.example/fileadmin/pics/";
    static final int OWN_TEAM = 1;
    static final int SAISON = 26;
    static final int RUNNING_ROUND = 4;
    static final String[] TEAMS = {"CFC 67", "FC Nordstadt", "SV Suedhafen", "TSV Bergheim", "SC Westfeld", "FSV Osttal"};
    static final String[] SHORT = {"CFC", "FCN", "SVS", "TSV", "SCW", "FSV"};
    static final String[][] SQUAD = {
        {"Jonas", "Keller", "Tor", "1"}, {"Lukas", "Brandt", "Abwehr", "2"}, {"Felix", "Roth", "Abwehr", "4"},
        {"Tim", "Hartmann", "Abwehr", "5"}, {"Paul", "Vogel", "Abwehr", "3"}, {"Niklas", "Seidel", "Mittelfeld", "6"},
        {"Leon", "Fuchs", "Mittelfeld", "8"}, {"Erik", "Lorenz", "Mittelfeld", "10"}, {"Moritz", "Krause", "Mittelfeld", "7"},
        {"David", "Sommer", "Sturm", "9"}, {"Ben", "Winter", "Sturm", "11"}, {"Max", "Peters", "Tor", "12"},
        {"Tom", "Albrecht", "Abwehr", "13"}, {"Jan", "Schulze", "Mittelfeld", "14"}, {"Ole", "Hahn", "Sturm", "15"},
        {"", "Marek", "Sturm", "16"}};
    static final String[][] COACHES = {{"Frank", "Berger", "Trainer"}, {"Uwe", "Kranz", "Co-Trainer"}};
    static final String[] GUEST_NAMES = {"Adler", "Bauer", "Claasen", "Dietz", "Ebert", "Franke", "Graf", "Horn",
        "Imhof", "Jansen", "Kunz", "Lang", "Mohr", "Nagel"};

    final long start = System.currentTimeMillis() / 1000;
    final long runningKickoff = start - 30 * 60;
    final List<Map<String, Object>> matches = new ArrayList<>();
    final Map<String, Map<String, Object>> subscribers = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        new ClubServer().serve();
        System.out.println("ready");
    }

    ClubServer() {
        buildSeason();
    }

    void serve() throws Exception {
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[] {https, http}) {
            server.createContext("/", this::handle);
            server.start();
        }
    }

    static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stub.keystore", "target/stub-server.p12");
        char[] password = "changeit".toCharArray();
        File file = new File(path);
        if (!file.exists()) {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Process keytool = new ProcessBuilder("keytool", "-genkeypair", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-alias", "stub", "-dname", "CN=www.club.example", "-storetype", "PKCS12",
                    "-ext", "SAN=dns:www.club.example,dns:www.sportclub.example,dns:www.football-club.example,"
                    + "dns:www.social-club.example,dns:localhost,ip:127.0.0.1",
                    "-keystore", path, "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(file)) {
            store.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- requests

    void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String method = ex.getRequestMethod();
            if (path.startsWith("/fileadmin/pics/")) {
                int uid = Integer.parseInt(path.replaceAll("\\D", ""));
                send(ex, 200, "image/png", image(uid, 64, "png"));
            } else if (path.equals("/fileadmin/images/webcam/snapshot.jpg")) {
                send(ex, 200, "image/jpeg", image((int) (System.currentTimeMillis() / 90000), 320, "jpg"));
            } else if (path.equals("/timeline.json") && host.equals("www.social-club.example")) {
                json(ex, 200, obj("posts", timeline()));
            } else if (path.startsWith("/api/pushd/")) {
                pushd(ex, method, path.substring("/api/pushd/".length()));
            } else if ("t3rest".equals(q.get("eID"))) {
                Object data = t3rest(host, q);
                if (data == null) {
                    json(ex, 404, obj("error", "not found"));
                } else {
                    json(ex, 200, obj("data", data, "info", obj("host", host)));
                }
            } else {
                json(ex, 404, obj("error", "not found"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, 400, obj("error", String.valueOf(e.getMessage())));
        }
    }

    Object t3rest(String host, Map<String, String> q) {
        String action = q.get("t3rest[action]");
        String get = q.get("t3rest[get]");
        if (host.equals("www.sportclub.example")) {
            if ("t3sticker".equals(action)) {
                Map<String, Object> match = matchByUid(Integer.parseInt(get));
                return match == null ? null : notes(match);
            }
            if ("t3stable".equals(action) && "cfc1".equals(get)) {
                return obj("rounds", table(), "competition", competition());
            }
            return null;
        }
        if ("news".equals(action) && "latest".equals(q.get("t3rest[search]"))) {
            return news();
        }
        if ("push".equals(action) && "events".equals(get)) {
            return list(obj("event", "news", "label", "Neuigkeiten"), obj("event", "ltgoals", "label", "Tore"),
                    obj("event", "ltstart", "label", "Anpfiff und Abpfiff"), obj("event", "ltcards", "label", "Karten"));
        }
        if ("t3steam".equals(action)) {
            if ("cfc1".equals(get)) {
                return team(OWN_TEAM, true);
            }
            int uid = Integer.parseInt(get);
            return uid >= 1 && uid <= TEAMS.length ? team(uid, false) : null;
        }
        if ("t3smatch".equals(action)) {
            if ("cfc1".equals(q.get("t3rest[search]"))) {
                List<Object> season = new ArrayList<>();
                for (Map<String, Object> m : ownMatches()) {
                    season.add(matchJson(m, false));
                }
                return season;
            }
            boolean externals = q.containsKey("t3rest[externals][match]");
            Map<String, Object> match;
            if ("next1".equals(get) || "last1".equals(get)) {
                match = null;
                // last1: the latest match that has kicked off; next1: the first one not finished yet,
                // so a running match is both
                for (Map<String, Object> m : ownMatches()) {
                    if ("last1".equals(get) && status(m) > 0) {
                        match = m;
                    } else if ("next1".equals(get) && status(m) < 2 && match == null) {
                        match = m;
                    }
                }
                if (match == null) {
                    return obj("uid", 0);
                }
            } else {
                match = matchByUid(Integer.parseInt(get));
            }
            return match == null ? null : matchJson(match, externals);
        }
        return null;
    }

    void pushd(HttpExchange ex, String method, String path) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String[] parts = path.split("/");
        if (method.equals("POST") && path.equals("subscribers")) {
            Map<String, String> form = query(body);
            if (form.get("token") == null || form.get("proto") == null) {
                json(ex, 400, obj("error", "token and proto needed"));
                return;
            }
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            Map<String, Object> subscriber = obj("id", id, "proto", form.get("proto"), "token", form.get("token"),
                    "lang", form.get("lang"), "subscriptions", "{}");
            subscribers.put(id, subscriber);
            json(ex, 200, obj("id", id));
            return;
        }
        Map<String, Object> subscriber = parts.length >= 2 && parts[0].equals("subscriber") ? subscribers.get(parts[1]) : null;
        if (subscriber == null) {
            json(ex, 404, obj("error", "unknown subscriber"));
        } else if (parts.length == 3 && parts[2].equals("subscriptions") && method.equals("POST")) {
            subscriber.put("subscriptions", body.trim());
            send(ex, 204, null, new byte[0]);
        } else if (parts.length == 3 && parts[2].equals("subscriptions") && method.equals("GET")) {
            send(ex, 200, "application/json", ((String) subscriber.get("subscriptions")).getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 2 && method.equals("DELETE")) {
            subscribers.remove(parts[1]);
            send(ex, 204, null, new byte[0]);
        } else if (parts.length == 2 && method.equals("GET")) {
            json(ex, 200, subscriber);
        } else {
            json(ex, 405, obj("error", "not allowed"));
        }
    }

    // ---------------------------------------------------------------- data

    long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Double round robin of the six teams (circle method), one round a week around the running round. */
    void buildSeason() {
        int n = TEAMS.length;
        int[] ring = new int[n];
        for (int i = 0; i < n; i++) {
            ring[i] = i + 1;
        }
        int uid = 101;
        for (int round = 1; round <= 2 * (n - 1); round++) {
            int r = (round - 1) % (n - 1);
            int[] order = new int[n];
            order[0] = ring[0];
            for (int i = 1; i < n; i++) {
                order[i] = ring[1 + (i - 1 + r) % (n - 1)];
            }
            for (int i = 0; i < n / 2; i++) {
                int a = order[i], b = order[n - 1 - i];
                boolean swap = (r + i) % 2 == 1 ^ round > n - 1;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("uid", uid++);
                m.put("round", round);
                m.put("home", swap ? b : a);
                m.put("guest", swap ? a : b);
                m.put("date", runningKickoff + (round - RUNNING_ROUND) * 7L * 86400);
                matches.add(m);
            }
        }
    }

    List<Map<String, Object>> ownMatches() {
        List<Map<String, Object>> own = new ArrayList<>();
        for (Map<String, Object> m : matches) {
            if ((int) m.get("home") == OWN_TEAM || (int) m.get("guest") == OWN_TEAM) {
                own.add(m);
            }
        }
        return own;
    }

    Map<String, Object> matchByUid(int uid) {
        for (Map<String, Object> m : matches) {
            if ((int) m.get("uid") == uid) {
                return m;
            }
        }
        return null;
    }

    /** 0 upcoming, 1 running (kick-off passed, less than 105 minutes ago), 2 finished. */
    int status(Map<String, Object> m) {
        long elapsed = now() - (long) m.get("date");
        return elapsed < 0 ? 0 : elapsed < 105 * 60 ? 1 : 2;
    }

    int minute(Map<String, Object> m) {
        return status(m) == 2 ? 90 : (int) Math.max(0, Math.min(90, (now() - (long) m.get("date")) / 60));
    }

    /** Final goals of a match, fixed by its uid; notes show them minute by minute. */
    int[] finalGoals(Map<String, Object> m) {
        int uid = (int) m.get("uid");
        return new int[] {(uid * 7) % 4, (uid * 5 + 1) % 3};
    }

    /** The goals scored up to the match's current minute, home then guest. */
    int[] goals(Map<String, Object> m, int upToMinute) {
        int[] g = new int[2];
        for (Map<String, Object> note : allNotes(m)) {
            if ((int) note.get("type") == 10 && (int) note.get("minute") <= upToMinute) {
                g[(int) note.get("player_home") > 0 ? 0 : 1]++;
            }
        }
        return g;
    }

    List<Map<String, Object>> allNotes(Map<String, Object> m) {
        int uid = (int) m.get("uid");
        int[] fin = finalGoals(m);
        List<Map<String, Object>> notes = new ArrayList<>();
        int[] score = new int[2];
        int[][] goalMinutes = {{12, 58, 77, 88}, {28, 66, 84}};
        List<int[]> events = new ArrayList<>();
        events.add(new int[] {1, 100, 0});
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < fin[side]; i++) {
                events.add(new int[] {goalMinutes[side][i], 10, side});
            }
        }
        events.add(new int[] {20, 70, 1});
        events.add(new int[] {45, 100, 0});
        events.add(new int[] {65, 80, 0});
        events.add(new int[] {90, 100, 0});
        events.sort((a, b) -> a[0] - b[0]);
        int i = 0;
        for (int[] e : events) {
            Map<String, Object> note = new LinkedHashMap<>();
            note.put("uid", uid * 100 + i++);
            note.put("game", uid);
            note.put("minute", e[0]);
            note.put("extra_time", 0);
            note.put("type", e[1]);
            int home = lineup(m, true).get(9 - (i % 3));
            int guest = lineup(m, false).get(9 - (i % 3));
            note.put("player_home", e[1] != 100 && e[2] == 0 ? home : 0);
            note.put("player_guest", e[1] != 100 && e[2] == 1 ? guest : 0);
            note.put("player_home_2", e[1] == 80 ? lineup(m, true).get(11) : 0);
            note.put("player_guest_2", 0);
            if (e[1] == 10) {
                score[e[2]]++;
            }
            note.put("goals_home", score[0]);
            note.put("goals_guest", score[1]);
            note.put("comment", e[1] == 10 ? "Tor! " + score[0] + ":" + score[1]
                    : e[1] == 70 ? "Gelbe Karte nach Foulspiel" : e[1] == 80 ? "Wechsel"
                    : e[0] == 1 ? "Anpfiff" : e[0] == 45 ? "Halbzeit" : "Abpfiff");
            note.put("tstamp", start);
            notes.add(note);
        }
        return notes;
    }

    /** Ticker notes of a match up to its current minute. */
    List<Object> notes(Map<String, Object> m) {
        List<Object> visible = new ArrayList<>();
        if (status(m) == 0) {
            return visible;
        }
        int minute = minute(m);
        for (Map<String, Object> note : allNotes(m)) {
            if ((int) note.get("minute") <= minute) {
                visible.add(note);
            }
        }
        return visible;
    }

    /** Profile uids of a team's squad: 16 players; own coaches are 1091 and 1092. */
    List<Integer> lineup(Map<String, Object> m, boolean home) {
        int team = (int) m.get(home ? "home" : "guest");
        List<Integer> uids = new ArrayList<>();
        for (int i = 0; i < 14; i++) {
            uids.add(team == OWN_TEAM ? 1001 + i : 2000 + team * 100 + i);
        }
        return uids;
    }

    Map<String, Object> picture(int uid, String title) {
        String url = PICS + uid + ".png";
        return obj("uid", uid, "title", title, "filepath", "fileadmin/pics/" + uid + ".png", "absFilepath", url,
                "small", url, "medium", url, "big", url, "tstamp", start);
    }

    Map<String, Object> competition() {
        return obj("uid", 1, "name", "Regionalliga Nord", "short_name", "RL Nord", "saison", SAISON,
                "tableMarks", "1;gruen|2;gelb|6;rot", "logo", picture(900, "Liga"));
    }

    Map<String, Object> team(int uid, boolean withSquad) {
        Map<String, Object> team = obj("uid", uid, "name", TEAMS[uid - 1], "short_name", SHORT[uid - 1],
                "club", uid == OWN_TEAM ? 1 : 100 + uid, "logo", picture(800 + uid, TEAMS[uid - 1]), "tstamp", start);
        if (withSquad) {
            List<Object> players = new ArrayList<>();
            for (int i = 0; i < SQUAD.length; i++) {
                players.add(profile(1001 + i));
            }
            team.put("players", players);
            team.put("coaches", list(profile(1091), profile(1092)));
            team.put("supporters", list());
        }
        return team;
    }

    Map<String, Object> profile(int uid) {
        if (uid > 2000) {
            int team = (uid - 2000) / 100, i = (uid - 2000) % 100;
            return obj("uid", uid, "first_name", "", "last_name", GUEST_NAMES[i] + " (" + SHORT[team - 1] + ")",
                    "position", i == 0 ? "Tor" : i < 5 ? "Abwehr" : i < 9 ? "Mittelfeld" : "Sturm");
        }
        if (uid > 1090) {
            String[] c = COACHES[uid - 1091];
            return obj("uid", uid, "first_name", c[0], "last_name", c[1], "position", c[2],
                    "birthday", start - (45L + uid % 10) * 365 * 86400, "nationality", "deutsch",
                    "pictures", list(picture(uid, c[1])));
        }
        int i = uid - 1001;
        String[] p = SQUAD[i];
        Map<String, Object> profile = obj("uid", uid, "first_name", p[0], "last_name", p[1], "position", p[2],
                "tnposition", obj("uid", 5000 + i, "type", 1, "value", p[2]),
                "tntrikot", obj("uid", 5100 + i, "type", 2, "value", p[3]),
                "pictures", list(picture(uid, p[0] + " " + p[1])));
        if (i == SQUAD.length - 1) {
            return profile; // a profile without optional details
        }
        profile.put("birthday", start - (19L + i) * 365 * 86400 - i * 86400L * 40);
        profile.put("native_town", i % 2 == 0 ? "Chemnitz" : "Zwickau");
        profile.put("home_town", "Chemnitz");
        profile.put("nationality", i % 5 == 4 ? "polnisch" : "deutsch");
        profile.put("height", 172 + i * 2);
        profile.put("weight", 68 + i);
        profile.put("nickname", i == 9 ? "Sommi" : null);
        // one contract already ended, the others run to the end of a coming season
        profile.put("duration_of_contract", i == 14 ? start - 30L * 86400 : start + (1 + i % 3) * 365L * 86400);
        profile.put("summary", "<p>" + p[0] + " " + p[1] + " spielt im " + p[2] + ".</p>");
        profile.put("description", "<p>Seit " + (2016 + i % 8) + " beim Verein.</p>");
        return profile;
    }

    Map<String, Object> matchJson(Map<String, Object> m, boolean externals) {
        int uid = (int) m.get("uid"), home = (int) m.get("home"), guest = (int) m.get("guest");
        int status = status(m);
        boolean own = home == OWN_TEAM || guest == OWN_TEAM;
        int[] g = status == 0 ? new int[2] : goals(m, minute(m));
        int[] half = status == 0 ? new int[2] : goals(m, Math.min(45, minute(m)));
        Map<String, Object> json = obj("uid", uid, "teamHome", team(home, false), "teamGuest", team(guest, false),
                "round", m.get("round"), "round_name", m.get("round") + ". Spieltag", "competition", competition(),
                "date", m.get("date"), "stadium", "Stadion " + TEAMS[home - 1], "status", status,
                "goals_home", g[0], "goals_guest", g[1], "goals_home_1", half[0], "goals_guest_1", half[1],
                "visitors", status == 0 ? 0 : 1500 + uid * 10, "link_ticker", own && status > 0 ? 1 : 0,
                "link_report", own && status == 2 ? 1 : 0, "system_home", "4-4-2", "system_guest", "4-2-3-1",
                "coach_home", home == OWN_TEAM ? 1091 : 0, "coach_guest", guest == OWN_TEAM ? 1091 : 0,
                "tstamp", start + status);
        if (own && status == 2) {
            json.put("game_report", "<p>Der " + m.get("round") + ". Spieltag endete " + g[0] + ":" + g[1] + ".</p>"
                    + "<p>Zur Pause stand es " + half[0] + ":" + half[1] + ".</p>");
            json.put("game_report_author", "Pressestelle");
            json.put("pictures", list(picture(3000 + uid, "Spielszene")));
        }
        if (externals && status > 0) {
            List<Integer> lh = lineup(m, true), lg = lineup(m, false);
            json.put("playersHome", profiles(lh.subList(0, 11)));
            json.put("playersGuest", profiles(lg.subList(0, 11)));
            json.put("substitutesHome", profiles(lh.subList(11, 14)));
            json.put("substitutesGuest", profiles(lg.subList(11, 14)));
            json.put("referees", obj("referee", obj("uid", 4001, "first_name", "Karl", "last_name", "Pfeiffer"),
                    "assists", list(obj("uid", 4002, "first_name", "Tina", "last_name", "Linie"),
                            obj("uid", 4003, "first_name", "Olaf", "last_name", "Fahne"))));
            json.put("matchNotes", notes(m));
        }
        if (externals) {
            if (home == OWN_TEAM) {
                json.put("coachHome", profile(1091));
            }
            if (guest == OWN_TEAM) {
                json.put("coachGuest", profile(1091));
            }
        }
        return json;
    }

    List<Object> profiles(List<Integer> uids) {
        List<Object> list = new ArrayList<>();
        for (int uid : uids) {
            list.add(profile(uid));
        }
        return list;
    }

    /** Standings after each finished round; position change (UP, DOWN, EQ) against the round before. */
    List<Object> table() {
        List<Object> rounds = new ArrayList<>();
        int[][] stats = new int[TEAMS.length + 1][6]; // matches, wins, draws, losses, goals for, against
        Map<Integer, Integer> lastPos = new LinkedHashMap<>();
        int lastRound = 0;
        for (Map<String, Object> m : matches) {
            if (status(m) == 2) {
                lastRound = Math.max(lastRound, (int) m.get("round"));
            }
        }
        for (int round = 1; round <= lastRound; round++) {
            for (Map<String, Object> m : matches) {
                if ((int) m.get("round") != round || status(m) != 2) {
                    continue;
                }
                int[] g = goals(m, 90);
                int h = (int) m.get("home"), a = (int) m.get("guest");
                for (int[] side : new int[][] {{h, g[0], g[1]}, {a, g[1], g[0]}}) {
                    int[] s = stats[side[0]];
                    s[0]++;
                    s[side[1] > side[2] ? 1 : side[1] == side[2] ? 2 : 3]++;
                    s[4] += side[1];
                    s[5] += side[2];
                }
            }
            List<Integer> order = new ArrayList<>();
            for (int t = 1; t <= TEAMS.length; t++) {
                order.add(t);
            }
            order.sort((x, y) -> {
                int[] a = stats[x], b = stats[y];
                int c = Integer.compare(b[1] * 3 + b[2], a[1] * 3 + a[2]);
                c = c != 0 ? c : Integer.compare(b[4] - b[5], a[4] - a[5]);
                c = c != 0 ? c : Integer.compare(b[4], a[4]);
                return c != 0 ? c : Integer.compare(x, y);
            });
            List<Object> lines = new ArrayList<>();
            for (int pos = 1; pos <= order.size(); pos++) {
                int t = order.get(pos - 1);
                int[] s = stats[t];
                lines.add(obj("position", pos, "teamId", t, "teamName", TEAMS[t - 1], "teamNameShort", SHORT[t - 1],
                        "clubId", t == OWN_TEAM ? 1 : 100 + t, "markClub", t == OWN_TEAM ? 1 : 0, "matchCount", s[0],
                        "winCount", s[1], "drawCount", s[2], "loseCount", s[3], "points", s[1] * 3 + s[2],
                        "goals1", s[4], "goals2", s[5], "goals_diff", s[4] - s[5],
                        "positionchange", !lastPos.containsKey(t) || lastPos.get(t) == pos ? "EQ" : lastPos.get(t) > pos ? "UP" : "DOWN"));
                lastPos.put(t, pos);
            }
            rounds.add(lines);
        }
        return rounds;
    }

    List<Object> news() {
        String[][] items = {
            {"Heimsieg zum Saisonauftakt", "Ein starker Auftritt vor heimischer Kulisse."},
            {"Neuer Trikotsponsor", "Der Verein stellt seinen neuen Partner vor."},
            {"Trainingslager beendet", "Die Mannschaft ist zurueck aus dem Trainingslager."},
            {"Kartenvorverkauf gestartet", "Karten fuer das naechste Heimspiel gibt es ab sofort."},
            {"Nachwuchs holt Turniersieg", "Die A-Jugend gewinnt das Hallenturnier."}};
        List<Object> news = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            int uid = 501 + i;
            List<Object> pictures = new ArrayList<>();
            for (int p = 0; p <= i % 3; p++) {
                pictures.add(picture(600 + i * 10 + p, items[i][0] + " " + (p + 1)));
            }
            news.add(obj("uid", uid, "datetime", start - i * 86400L - 3600, "title", items[i][0], "short", items[i][1],
                    "bodytext", "<p>" + items[i][1] + "</p><p>Mehr auf <a href=\"https://www.club.example/news/" + uid
                            + "\">unserer Seite</a>.</p>",
                    "author", "Redaktion", "tstamp", start, "dampictures", pictures));
        }
        return news;
    }

    /** Latest posts: results of the finished own matches and the news titles, newest first. */
    List<Object> timeline() {
        List<Object> posts = new ArrayList<>();
        List<Map<String, Object>> own = ownMatches();
        for (int i = own.size() - 1; i >= 0; i--) {
            Map<String, Object> m = own.get(i);
            if (status(m) == 2) {
                int[] g = goals(m, 90);
                posts.add(obj("text", "Endstand: " + TEAMS[(int) m.get("home") - 1] + " - " + TEAMS[(int) m.get("guest") - 1]
                        + " " + g[0] + ":" + g[1], "created", (long) m.get("date") + 6300));
            }
        }
        for (Object n : news()) {
            @SuppressWarnings("unchecked")
            Map<String, Object> item = (Map<String, Object>) n;
            posts.add(obj("text", item.get("title"), "created", item.get("datetime")));
        }
        posts.sort((a, b) -> Long.compare(((Number) ((Map<?, ?>) b).get("created")).longValue(),
                ((Number) ((Map<?, ?>) a).get("created")).longValue()));
        return posts;
    }

    // ---------------------------------------------------------------- output

    static byte[] image(int seed, int size, String format) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((seed * 37 % 360) / 360f, 0.6f, 0.8f));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.fillOval(size / 4, size / 4, size / 2, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, format, out);
        return out.toByteArray();
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void json(HttpExchange ex, int code, Object value) throws IOException {
        StringBuilder sb = new StringBuilder();
        write(sb, value);
        send(ex, code, "application/json; charset=utf-8", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) {
            ex.getResponseHeaders().set("Content-Type", type);
        }
        ex.sendResponseHeaders(code, code == 204 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void write(StringBuilder sb, Object v) {
        if (v instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                sb.append(first ? "" : ",");
                write(sb, String.valueOf(e.getKey()));
                sb.append(':');
                write(sb, e.getValue());
                first = false;
            }
            sb.append('}');
        } else if (v instanceof List) {
            sb.append('[');
            List<?> list = (List<?>) v;
            for (int i = 0; i < list.size(); i++) {
                sb.append(i > 0 ? "," : "");
                write(sb, list.get(i));
            }
            sb.append(']');
        } else if (v instanceof String) {
            sb.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') {
                    sb.append('\\').append(c);
                } else if (c < 0x20) {
                    sb.append(String.format("\\u%04x", (int) c));
                } else {
                    sb.append(c);
                }
            }
            sb.append('"');
        } else {
            sb.append(v);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static List<Object> list(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }
}
