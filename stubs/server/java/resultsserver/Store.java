// Replacement of the app's results server (the real one cannot be had): its data, kept in memory
// and seeded from stubs/server/data.txt, and every answer of its scripts, computed from that data.
package resultsserver;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Keeps draws, users and saved sets in memory. load reads whitespace-separated lines: a draw line
 * gives the game, the draw number, the date, the numbers, then the bonus (or, for pick four, the
 * time code), the jackpot, the winners and the verified flag; a user line adds a user keyed by
 * lower-cased email; any other line is skipped. Each answer filters the draws through draws(game),
 * newest first, and builds rows as ordered maps keyed by the column names the app reads. For lotto
 * and cash pot, each number gets a colour (Y, B, G or P) by the quarter of the range it falls in,
 * and probability counts the sets with that colour pattern as a product of binomials over
 * choose(max, count). For example, the cash pot pattern YYBGP gives C(5,2)·5·5·5 / C(20,5) =
 * 1250/15504. Pick four has no colours, and each saved set takes the next id and the draw number
 * after the newest stored draw.
 */
public class Store {

    /** One game's rules: how many numbers a draw has and their range, from the app's maxnum and checks. */
    static final class Game {
        final String name;
        final int count, min, max;

        Game(String name, int count, int min, int max) {
            this.name = name;
            this.count = count;
            this.min = min;
            this.max = max;
        }

        boolean hasColours() {
            return !name.equals("pickfour");
        }

        /** Y, B, G or P: the quarter of the range that the number lies in. */
        char colour(int number) {
            return "YBGP".charAt((number - 1) / (max / 4));
        }
    }

    static final Game LOTTO = new Game("lotto", 5, 1, 36);
    static final Game CASHPOT = new Game("cashpot", 5, 1, 20);
    static final Game PICKFOUR = new Game("pickfour", 4, 0, 9);
    static final int BONUS_MAX = 10;
    /** Draw time codes in the order of the app's R.array.drawtime labels. */
    static final String[] TIME_CODES = {"EM", "AM", "AN", "PM"};
    static final String[] TIME_LABELS = {"Morning", "Midday", "Afternoon", "Evening"};

    static final class Draw {
        Game game;
        int seq, bonus, winners;
        int[] numbers;
        String date, time, jackpot, verified;
    }

    static final class User {
        String email, password, firstname, lastname, group;
    }

    static final class Saved {
        int id, seq, bonus;
        int[] numbers;
        String email;
        Game game;
    }

    final List<Draw> draws = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Saved> saved = new ArrayList<>();
    int nextSavedId = 1;

    static Store load(String path) throws IOException {
        Store store = new Store();
        for (String line : Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8)) {
            String[] f = line.trim().split("\\s+");
            if (f[0].equals("draw")) {
                Draw d = new Draw();
                d.game = game(f[1]);
                d.seq = Integer.parseInt(f[2]);
                d.date = f[3];
                int n = d.game.count;
                d.numbers = new int[n];
                for (int i = 0; i < n; i++) {
                    d.numbers[i] = Integer.parseInt(f[4 + i]);
                }
                if (d.game == PICKFOUR) {
                    d.time = f[4 + n];
                } else {
                    d.bonus = Integer.parseInt(f[4 + n]);
                }
                d.jackpot = f[5 + n];
                d.winners = Integer.parseInt(f[6 + n]);
                d.verified = f[7 + n];
                store.draws.add(d);
            } else if (f[0].equals("user")) {
                store.addUser(f[1], f[2], f[3], f[4], f[5]);
            }
        }
        return store;
    }

    static Game game(String name) {
        if (name == null) {
            return null;
        }
        switch (name.toLowerCase()) {
            case "lotto":
            case "lottoplus":
                return LOTTO;
            case "cashpot":
                return CASHPOT;
            case "pickfour":
                return PICKFOUR;
            default:
                return null;
        }
    }

    User addUser(String email, String password, String first, String last, String group) {
        User u = new User();
        u.email = email;
        u.password = password;
        u.firstname = first;
        u.lastname = last;
        u.group = group;
        users.put(email.toLowerCase(), u);
        return u;
    }

    /** The game's draws, newest (highest draw number) first. */
    List<Draw> draws(Game game) {
        List<Draw> list = new ArrayList<>();
        for (Draw d : draws) {
            if (d.game == game) {
                list.add(d);
            }
        }
        list.sort(Comparator.comparingInt((Draw d) -> d.seq).reversed());
        return list;
    }

    Draw find(Game game, int seq) {
        for (Draw d : draws) {
            if (d.game == game && d.seq == seq) {
                return d;
            }
        }
        return null;
    }

    // ---- statistics ----

    static long choose(int n, int k) {
        if (k < 0 || k > n) {
            return 0;
        }
        long r = 1;
        for (int i = 1; i <= k; i++) {
            r = r * (n - k + i) / i;
        }
        return r;
    }

    /** The colour pattern of a set: its numbers' colours in ascending number order. */
    static String pattern(Game game, int[] numbers) {
        if (!game.hasColours()) {
            return "";
        }
        int[] sorted = numbers.clone();
        Arrays.sort(sorted);
        StringBuilder sb = new StringBuilder();
        for (int n : sorted) {
            sb.append(game.colour(n));
        }
        return sb.toString();
    }

    /** Share (0 to 1) of all sets of the game with this colour pattern; pick four: one ordered set. */
    static double probability(Game game, String pattern) {
        if (!game.hasColours()) {
            return 1.0 / Math.pow(10, game.count);
        }
        long sets = 1;
        for (char c : "YBGP".toCharArray()) {
            sets *= choose(game.max / 4, pattern.length() - pattern.replace("" + c, "").length());
        }
        return (double) sets / choose(game.max, game.count);
    }

    /** Percent of the game's stored draws with this colour pattern, 0 when none. */
    double frequency(Game game, String pattern) {
        List<Draw> list = draws(game);
        if (!game.hasColours() || list.isEmpty()) {
            return 0;
        }
        int same = 0;
        for (Draw d : list) {
            if (pattern(game, d.numbers).equals(pattern)) {
                same++;
            }
        }
        return 100.0 * same / list.size();
    }

    static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    /** A draw as the result lists read it, with the pattern statistics when stats is set. */
    Map<String, Object> row(Draw d, boolean stats) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("SEQ_NUM", d.seq);
        r.put("DRAW_DATE", d.date);
        for (int i = 0; i < 5; i++) {
            r.put("DRAW_NO" + (i + 1), i < d.numbers.length ? d.numbers[i] : 0);
        }
        if (d.game == PICKFOUR) {
            r.put("DRAW_NO6", d.time);
        } else {
            r.put("DRAW_NO6PB", d.bonus);
        }
        r.put("JACKPOT", d.jackpot);
        r.put("WINNERS", d.winners);
        r.put("VERIFIED", d.verified);
        if (stats) {
            String pattern = pattern(d.game, d.numbers);
            r.put("0", round(100 * probability(d.game, pattern), 4));
            if (d.game.hasColours()) {
                r.put("1", round(frequency(d.game, pattern), 2));
                for (int i = 0; i < 5; i++) {
                    r.put("" + (i + 2), "" + pattern.charAt(i));
                }
            }
        }
        return r;
    }

    // ---- the scripts' answers ----

    /** mostplayed*wtstats.php: the latest 20 draws; lotto first gets the next draw's estimate. */
    List<Object> latest(Game game) {
        List<Object> rows = new ArrayList<>();
        List<Draw> list = draws(game);
        if (game == LOTTO && !list.isEmpty()) {
            Draw last = list.get(0);
            // draws keep a weekly rhythm, so the next gap is the one before the last gap
            long gap = list.size() > 2 ? ChronoUnit.DAYS.between(LocalDate.parse(list.get(2).date), LocalDate.parse(list.get(1).date)) : 7;
            String estimate = last.jackpot;
            if (last.winners > 0) {
                // won: the jackpot starts again from the smallest one on record
                for (Draw d : list) {
                    if (Double.parseDouble(d.jackpot) < Double.parseDouble(estimate)) {
                        estimate = d.jackpot;
                    }
                }
            }
            Map<String, Object> next = new LinkedHashMap<>();
            next.put("SEQ_NUM", last.seq + 1);
            next.put("DRAW_DATE", LocalDate.parse(last.date).plusDays(gap).toString());
            next.put("DRAW_NO1", 0);
            next.put("JACKPOT", estimate);
            rows.add(next);
        }
        for (Draw d : list.subList(0, Math.min(20, list.size()))) {
            rows.add(row(d, true));
        }
        return rows;
    }

    /** numberfrequency_*.php: every number of the range with how many draws held it, most first. */
    List<Object> numberFrequency(Game game) {
        List<int[]> counts = new ArrayList<>();
        for (int n = game.min; n <= game.max; n++) {
            counts.add(new int[]{n, drawsHolding(game, n, Integer.MAX_VALUE)});
        }
        counts.sort((a, b) -> a[1] != b[1] ? b[1] - a[1] : a[0] - b[0]);
        List<Object> rows = new ArrayList<>();
        for (int[] c : counts) {
            rows.add(numberRow(c[0], c[1]));
        }
        return rows;
    }

    static Map<String, Object> numberRow(int number, int total) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("NUMBER", number);
        r.put("TOTAL", total);
        return r;
    }

    static boolean holds(Draw d, int number) {
        for (int n : d.numbers) {
            if (n == number) {
                return true;
            }
        }
        return false;
    }

    /** How many of the game's draws up to draw number upTo held the number. */
    int drawsHolding(Game game, int number, int upTo) {
        int total = 0;
        for (Draw d : draws(game)) {
            if (d.seq <= upTo && holds(d, number)) {
                total++;
            }
        }
        return total;
    }

    /** lastplayed_*.php: each drawn number with the date of the last draw that held it. */
    List<Object> lastPlayed(Game game) {
        Map<Integer, String> last = new TreeMap<>();
        for (Draw d : draws(game)) {
            for (int n : d.numbers) {
                last.putIfAbsent(n, d.date);
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Integer, String> e : last.entrySet()) {
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("NUMBER", e.getKey());
            r.put("DRAW_DATE", e.getValue());
            rows.add(r);
        }
        return rows;
    }

    /** analyse*.php: draw N and up to nine draws before it, each number with its count up to that draw. */
    List<Object> analyse(Game game, int seq) {
        List<Object> rows = new ArrayList<>();
        int shown = 0;
        for (Draw d : draws(game)) {
            if (d.seq > seq || shown == 10) {
                continue;
            }
            shown++;
            for (int n : d.numbers) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("DRAWNO", d.seq);
                r.put("NUMBER", n);
                r.put("TOTAL", drawsHolding(game, n, d.seq));
                rows.add(r);
            }
        }
        return rows;
    }

    /** getprobability.php: one row per colour pattern seen in the draws, most seen first. */
    List<Object> probabilities(Game game) {
        List<Object> rows = new ArrayList<>();
        if (!game.hasColours()) {
            return rows;
        }
        Map<String, Integer> seen = new TreeMap<>();
        List<Draw> list = draws(game);
        for (Draw d : list) {
            seen.merge(pattern(game, d.numbers), 1, Integer::sum);
        }
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(seen.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        for (Map.Entry<String, Integer> e : entries) {
            Map<String, Object> r = new LinkedHashMap<>();
            for (int i = 0; i < 5; i++) {
                r.put("ROW" + (i + 1), "" + e.getKey().charAt(i));
            }
            r.put("PROBABILITY", probability(game, e.getKey()));
            r.put("FREQUENCY", round(100.0 * e.getValue() / list.size(), 2));
            r.put("TOTAL", e.getValue());
            rows.add(r);
        }
        return rows;
    }

    /** playedwith_*.php: the number with its draws, then every number drawn with it, most first. */
    List<Object> playedWith(Game game, int number) {
        Map<Integer, Integer> with = new TreeMap<>();
        for (Draw d : draws(game)) {
            if (holds(d, number)) {
                for (int n : d.numbers) {
                    if (n != number) {
                        with.merge(n, 1, Integer::sum);
                    }
                }
            }
        }
        List<Map.Entry<Integer, Integer>> entries = new ArrayList<>(with.entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<Object> rows = new ArrayList<>();
        rows.add(numberRow(number, drawsHolding(game, number, Integer.MAX_VALUE)));
        for (Map.Entry<Integer, Integer> e : entries) {
            rows.add(numberRow(e.getKey(), e.getValue()));
        }
        return rows;
    }

    /** playedsequence_*.php: the draws that held the number, newest first. */
    List<Object> playedSequence(Game game, int number) {
        List<Object> rows = new ArrayList<>();
        for (Draw d : draws(game)) {
            if (holds(d, number)) {
                rows.add(row(d, false));
            }
        }
        return rows;
    }

    /** playedbefore_*.php: draws with exactly this set (and bonus, when not 0); pick four in order. */
    List<Object> playedBefore(Game game, int[] numbers, int bonus) {
        List<Object> rows = new ArrayList<>();
        for (Draw d : draws(game)) {
            boolean same;
            if (game == PICKFOUR) {
                same = Arrays.equals(d.numbers, numbers);
            } else {
                int[] a = d.numbers.clone(), b = numbers.clone();
                Arrays.sort(a);
                Arrays.sort(b);
                same = Arrays.equals(a, b) && (bonus == 0 || bonus == d.bonus);
            }
            if (same) {
                rows.add(row(d, false));
            }
        }
        return rows;
    }

    /** getsearch.php: draws matching the draw number and/or the date given. */
    List<Object> search(Game game, String drawno, String date) {
        List<Object> rows = new ArrayList<>();
        for (Draw d : draws(game)) {
            if ((drawno.isEmpty() || drawno.equals("" + d.seq)) && (date.isEmpty() || date.equals(d.date))) {
                Map<String, Object> r = row(d, true);
                if (game == PICKFOUR) {
                    r.put("1", 0);
                }
                rows.add(r);
            }
        }
        return rows;
    }

    /** Numbers valid for the game: in range and, but for pick four, all different. */
    static boolean valid(Game game, int[] numbers) {
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] < game.min || numbers[i] > game.max) {
                return false;
            }
            for (int j = 0; j < i; j++) {
                if (game.hasColours() && numbers[i] == numbers[j]) {
                    return false;
                }
            }
        }
        return true;
    }

    /** saveresults_*.php?function=add: stores or replaces the draw; returns the message. */
    String addDraw(Game game, int[] numbers, String bonusOrTime, String jackpot, String winners, int seq, String date, String verified) {
        Draw d = new Draw();
        d.game = game;
        d.numbers = numbers;
        if (!valid(game, numbers)) {
            return "Invalid number: the numbers must be " + (game.hasColours() ? "different and " : "") + "from " + game.min + " to " + game.max;
        }
        if (game == PICKFOUR) {
            int t = Arrays.asList(TIME_LABELS).indexOf(bonusOrTime);
            if (t < 0) {
                return "Invalid draw time";
            }
            d.time = TIME_CODES[t];
        } else {
            d.bonus = parse(bonusOrTime);
            if (d.bonus < 1 || d.bonus > BONUS_MAX) {
                return "Invalid bonus number: it must be from 1 to " + BONUS_MAX;
            }
        }
        if (seq <= 0) {
            return "Invalid draw number";
        }
        try {
            d.date = date.isEmpty() ? LocalDate.now().toString() : LocalDate.parse(date, DateTimeFormatter.ofPattern("y-M-d")).toString();
        } catch (RuntimeException e) {
            return "Invalid draw date";
        }
        d.seq = seq;
        try {
            // the app sends Float text ("1.5E7", "2750000.0"); jackpots are kept in plain digits
            d.jackpot = jackpot.isEmpty() ? "0" : new BigDecimal(jackpot).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return "Invalid jackpot";
        }
        d.winners = Math.max(0, parse(winners));
        d.verified = verified.equals("Y") ? "Y" : "N";
        draws.remove(find(game, seq));
        draws.add(d);
        return "Draw " + seq + " information added";
    }

    static int parse(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---- users and their saved sets ----

    Saved savedSet(Game game, int id) {
        for (Saved s : saved) {
            if (s.game == game && s.id == id) {
                return s;
            }
        }
        return null;
    }

    /** savemynumbers.php: keeps the set for a known user, for the game's next draw. */
    String saveSet(Game game, String email, int[] numbers, int bonus) {
        if (email == null || !users.containsKey(email.toLowerCase())) {
            return "Please log in to save your numbers";
        }
        if (!valid(game, numbers) || (game != PICKFOUR && (bonus < 0 || bonus > BONUS_MAX))) {
            return "Unable to save, the numbers are not valid for this game";
        }
        Saved s = new Saved();
        s.id = nextSavedId++;
        s.email = email.toLowerCase();
        s.game = game;
        s.numbers = numbers;
        s.bonus = bonus;
        List<Draw> list = draws(game);
        s.seq = list.isEmpty() ? 1 : list.get(0).seq + 1;
        saved.add(s);
        return "Your numbers were saved for draw " + s.seq;
    }

    Map<String, Object> savedRow(Saved s) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ID", s.id);
        r.put("SEQ_NUM", s.seq);
        for (int i = 0; i < s.numbers.length; i++) {
            r.put("DRAW_NO" + (i + 1), s.numbers[i]);
        }
        if (s.game != PICKFOUR) {
            r.put("DRAW_NO6PB", s.bonus);
        }
        return r;
    }

    /** mylottostats.php: the user's sets for the game, newest first, each against its draw. */
    List<Object> myStats(Game game, String email) {
        List<Object> rows = new ArrayList<>();
        for (int i = saved.size() - 1; i >= 0; i--) {
            Saved s = saved.get(i);
            if (s.game != game || !s.email.equalsIgnoreCase(email)) {
                continue;
            }
            Map<String, Object> r = savedRow(s);
            String pattern = pattern(game, s.numbers);
            r.put("0", round(100 * probability(game, pattern), 4));
            Draw d = find(game, s.seq);
            int matches = 0;
            String drawn = "Draw " + s.seq + " not drawn yet";
            if (d != null) {
                StringBuilder sb = new StringBuilder("Drawn: ");
                for (int k = 0; k < d.numbers.length; k++) {
                    sb.append(k > 0 ? ", " : "").append(d.numbers[k]);
                    if (game == PICKFOUR ? d.numbers[k] == s.numbers[k] : holds(d, s.numbers[k])) {
                        matches++;
                    }
                }
                drawn = sb.append(game == PICKFOUR ? " (" + d.time + ")" : " (" + d.bonus + ")").toString();
            }
            r.put("1", drawn);
            r.put("2", matches);
            r.put("3", round(frequency(game, pattern), 2));
            if (game.hasColours()) {
                for (int k = 0; k < 5; k++) {
                    r.put("" + (k + 4), "" + pattern.charAt(k));
                }
            }
            rows.add(r);
        }
        return rows;
    }

    /** savemyresults.php: changes a saved set, and its draw number when one is given. */
    String updateSet(Game game, int id, int[] numbers, int bonus, int seq) {
        Saved s = savedSet(game, id);
        if (s == null) {
            return "No saved numbers found";
        }
        if (!valid(game, numbers) || (game != PICKFOUR && (bonus < 0 || bonus > BONUS_MAX))) {
            return "Unable to save, the numbers are not valid for this game";
        }
        s.numbers = numbers;
        s.bonus = bonus;
        if (seq > 0) {
            s.seq = seq;
        }
        return "Your numbers were updated";
    }
}
