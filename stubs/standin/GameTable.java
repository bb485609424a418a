package standin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.GameServer.Conn;
import standin.GameServer.Msg;
import standin.GameServer.Player;

/**
 * One table of a two-player (or class room) game in the stand-in server. Each seat holds a
 * logged-in client or a bot; the bot takes the seat nobody else takes and plays simple fixed moves.
 * This is a plain stand-in, not the real game logic: rounds are short and the content is fixed.
 *
 * <p>Game ids (AppSettings case 36): 0 H2H English quiz, 1 Bingo, 2 Boom, 3 Bamboo, 4 The Captain,
 * 5 Class Rooms (4 seats, an owner starts), 6 Connect 4 (an owner starts). Room ids are 20 + game *
 * 12 + level * 3 + r (r = 0..2; Class Rooms has four levels); room 18 is Mad Chat and is not a GameTable.
 */
final class GameTable {

    static final int TABLES = 6;

    /** Questions of the H2H quiz and of Connect 4: question, 4 options, answer index. */
    static final String[][] QUIZ = concat(GameServer.SENTENCES, GameServer.GRAMMAR);
    /** Class room questions per level (Spelling Bee, Plural Nouns, Comparisons, Simple Past): question, answer. */
    static final String[][][] CLASS = {
        {{"Spell the fruit monkeys like: B _ N _ N _", "banana"}, {"Spell the animal that says meow.", "cat"},
            {"Spell the colour of the sky.", "blue"}},
        {{"The plural of \"child\"?", "children"}, {"The plural of \"mouse\"?", "mice"}, {"The plural of \"box\"?", "boxes"}},
        {{"Comparative of \"big\"?", "bigger"}, {"Superlative of \"good\"?", "best"}, {"Comparative of \"happy\"?", "happier"}},
        {{"The past of \"go\"?", "went"}, {"The past of \"eat\"?", "ate"}, {"The past of \"see\"?", "saw"}},
    };
    static final String[] BAMBOO_WORDS = {"APPLE", "HOUSE", "TIGER", "WATER", "GREEN"};
    /** Ship lengths of The Captain (the client's shipSizes plus one). */
    static final int[] SHIP_LENGTHS = {4, 3, 3, 2};
    /** Questions in each round of the H2H quiz; the game is the best of three rounds. */
    static final int QUIZ_ROUND = 2;

    static int roomId(int game, int level, int r) {
        return 20 + game * 12 + level * 3 + r;
    }

    static int gameOf(int room) {
        return room < 20 ? -1 : (room - 20) / 12;
    }

    final GameServer server;
    final int room;
    final int index;
    final int game;
    final int level;
    final Player[] seats;
    final boolean[] ready;
    int owner = -1;
    boolean playing;
    private int gen;
    private int[] score;
    private int turn;
    private int step;
    // H2H quiz
    private int question;
    private int[] answers;
    private boolean waiting;
    private int[] roundRight;
    private int[] roundsWon;
    // Bingo
    private String secret;
    private long roundEnd;
    // Boom, Bamboo, Connect 4 boards
    private int[] cells;
    private boolean[] open;
    private int moves;
    private String word;
    private boolean[] boxOpen;
    private int firstPick = -1;
    // The Captain
    private int[][] rawShips;
    private int[][] shipCells;
    private boolean[][] shotAt;
    private int shots;
    // Boom and The Captain: the board's last move is made, the result follows
    private boolean over;
    // Class Rooms
    private boolean answered;
    // Connect 4
    private boolean picking;
    private int pending;
    private String[] connectQuestion;

    GameTable(GameServer server, int room, int index) {
        this.server = server;
        this.room = room;
        this.index = index;
        this.game = gameOf(room);
        this.level = ((room - 20) % 12) / 3;
        this.seats = new Player[game == 5 ? 4 : 2];
        this.ready = new boolean[seats.length];
        reset();
    }

    // ------------------------------------------------------------------ seats

    int users() {
        int n = 0;
        for (Player p : seats) {
            if (p != null && !p.bot()) {
                n++;
            }
        }
        return n;
    }

    private int occupants() {
        int n = 0;
        for (Player p : seats) {
            if (p != null) {
                n++;
            }
        }
        return n;
    }

    private int freeSeat() {
        for (int s = 0; s < seats.length; s++) {
            if (seats[s] == null) {
                return s;
            }
        }
        return -1;
    }

    private int other(int seat) {
        return seat == 0 ? 1 : 0;
    }

    private int ownerId() {
        return owner >= 0 && seats[owner] != null ? seats[owner].id : -1;
    }

    private void toAll(Msg m) {
        for (Player p : seats) {
            if (p != null && !p.bot()) {
                p.conn.send(m);
            }
        }
    }

    /** Runs r later unless the table has been reset or a game started or ended since. */
    private void laterIf(long millis, final Runnable r) {
        final int g = gen;
        server.later(millis, () -> {
            if (gen == g) {
                r.run();
            }
        });
    }

    private void reset() {
        for (int s = 0; s < seats.length; s++) {
            seats[s] = null;
            ready[s] = false;
        }
        owner = -1;
        playing = false;
        gen++;
        if ((game == 5 || game == 6) && index % 2 == 1) {
            // On odd tables the bot owns the table and starts the rounds.
            seats[0] = GameServer.ROBO;
            ready[0] = true;
            owner = 0;
        }
    }

    boolean join(Conn c) {
        if (users() == 0) {
            reset();
        }
        int seat = freeSeat();
        if (seat == -1 && !playing) {
            // A newcomer takes the bot's seat (not the owner's) when no game is running.
            for (int s = 0; s < seats.length && seat == -1; s++) {
                if (seats[s].bot() && s != owner) {
                    removeSeat(s, true);
                    seat = s;
                }
            }
        }
        if (seat == -1) {
            return false;
        }
        seats[seat] = c.player;
        ready[seat] = false;
        c.table = this;
        c.seat = seat;
        if ((game == 5 || game == 6) && owner == -1) {
            owner = seat;
        }
        c.send(joinMessage(seat));
        if (game == 1) {
            if (playing) {
                c.send(new Msg(51).s(300));
            } else {
                startBingo();
            }
            return true;
        }
        if (game != 5 && game != 6) {
            for (int s = 0; s < seats.length; s++) {
                if (s != seat && seats[s] != null) {
                    c.send(seatMessage(s));
                }
            }
        }
        for (Player p : seats) {
            if (p != null && !p.bot() && p.conn != c) {
                p.conn.send(seatMessage(seat));
            }
        }
        if (occupants() == 1) {
            addBot(freeSeat(), GameServer.ROBO);
        }
        return true;
    }

    /** Reply 36 for the client that sits down in seat. */
    private Msg joinMessage(int seat) {
        Msg m = new Msg(36).b(game).b(index).b(room).b(game == 1 ? 4 + level : seat);
        switch (game) {
            case 0:
                return m.b(15);
            case 1:
                return m.s(300);
            case 2:
                return m.b(20);
            case 3:
                return m.b(30);
            case 4:
                return m.b(60);
            default:
                m.b(0).z(false).i(ownerId());
                for (int s = 0; s < seats.length; s++) {
                    Player p = seats[s];
                    if (p == null) {
                        m.i(-1);
                    } else {
                        m.i(p.id).u(p.name).b(ready[s] ? 1 : 0).b(p.pet()).layers(p.layers());
                    }
                }
                return m;
        }
    }

    /** Packet 37: the player in seat s sits down. */
    private Msg seatMessage(int s) {
        Player p = seats[s];
        if (game == 5 || game == 6) {
            return new Msg(37).b(s).u(p.name).b(ready[s] ? 1 : 0).i(p.id).b(p.pet()).layers(p.layers());
        }
        return new Msg(37).b(s).i(p.id).u(p.name).b(ready[s] ? 1 : 0).b(p.pet()).layers(p.layers());
    }

    private void addBot(final int seat, final Player bot) {
        if (seat < 0) {
            return;
        }
        seats[seat] = bot;
        ready[seat] = false;
        toAll(seatMessage(seat));
        laterIf(700, () -> {
            if (seats[seat] == bot && !ready[seat]) {
                ready[seat] = true;
                toAll(new Msg(40).b(seat).b(1));
                checkStart();
            }
        });
    }

    void inviteBot(final Player bot) {
        if (game == 1) {
            return;
        }
        // The bot answers after a moment, as a player would, so the inviter sees "Invitation sent!" first.
        laterIf(1000, () -> {
            for (Player p : seats) {
                if (p == bot) {
                    return;
                }
            }
            addBot(freeSeat(), bot);
        });
    }

    /** Empties seat s and tells the others (40 with -1, or 55 in the owner games). */
    private void removeSeat(int s, boolean tell) {
        seats[s] = null;
        ready[s] = false;
        if (playing) {
            playing = false;
            gen++;
        }
        if (owner == s) {
            owner = -1;
            for (int o = 0; o < seats.length; o++) {
                if (seats[o] != null && (owner == -1 || !seats[o].bot())) {
                    owner = o;
                }
            }
        }
        if (tell) {
            toAll(new Msg(40).b(s).b(-1));
            if (game == 5 || game == 6) {
                toAll(new Msg(55).b(s).i(ownerId()));
            }
        }
    }

    void leave(Conn c, boolean tell) {
        int seat = c.seat;
        c.table = null;
        c.seat = -1;
        if (seat < 0 || seats[seat] != c.player) {
            return;
        }
        if (tell) {
            c.send(new Msg(40).b(seat).b(-1));
        }
        removeSeat(seat, true);
        if (tell && (game == 5 || game == 6)) {
            c.send(new Msg(55).b(seat).i(ownerId()));
        }
        if (users() == 0) {
            reset();
        } else if (game != 1 && occupants() == 1) {
            laterIf(1500, () -> {
                if (occupants() == 1 && users() == 1) {
                    addBot(freeSeat(), GameServer.ROBO);
                }
            });
        }
    }

    void kick(Conn c, int value) {
        if (c.seat != owner) {
            c.send(GameServer.message0("Only the table owner can kick."));
            return;
        }
        // The value may be a seat or a player id; anything else kicks the first other player.
        int target = -1;
        for (int s = 0; s < seats.length; s++) {
            if (s != c.seat && seats[s] != null && seats[s].id == value) {
                target = s;
            }
        }
        if (target == -1 && value >= 0 && value < seats.length && value != c.seat && seats[value] != null) {
            target = value;
        }
        for (int s = 0; s < seats.length && target == -1; s++) {
            if (s != c.seat && seats[s] != null) {
                target = s;
            }
        }
        if (target == -1) {
            return;
        }
        Player p = seats[target];
        if (!p.bot()) {
            p.conn.table = null;
            p.conn.seat = -1;
            p.conn.send(new Msg(73));
        }
        removeSeat(target, false);
        if (game == 5 || game == 6) {
            toAll(new Msg(55).b(target).i(ownerId()));
        } else {
            toAll(new Msg(40).b(target).b(-1));
        }
    }

    void ready(Conn c, int state) {
        int seat = c.seat;
        if (playing) {
            c.send(new Msg(40).b(seat).b(ready[seat] ? 1 : 0));
            return;
        }
        if ((game == 5 || game == 6) && seat == owner) {
            if (state != 1) {
                c.send(new Msg(40).b(seat).b(0));
            } else if (occupants() < 2) {
                c.send(GameServer.message0("Wait for another player, or invite one."));
            } else if (!guestsReady()) {
                c.send(GameServer.message0("Not everyone is ready yet."));
            } else {
                toAll(new Msg(40).b(seat).b(1));
                start();
            }
            return;
        }
        ready[seat] = state == 1;
        toAll(new Msg(40).b(seat).b(state));
        if (state == 1) {
            readyBots();
        }
        checkStart();
    }

    private boolean guestsReady() {
        for (int s = 0; s < seats.length; s++) {
            if (s != owner && seats[s] != null && !ready[s]) {
                return false;
            }
        }
        return true;
    }

    private void readyBots() {
        for (int s = 0; s < seats.length; s++) {
            if (seats[s] != null && seats[s].bot() && !ready[s] && s != owner) {
                ready[s] = true;
                toAll(new Msg(40).b(s).b(1));
            }
        }
    }

    private void checkStart() {
        if (playing || game == 1) {
            return;
        }
        if (game == 5 || game == 6) {
            if (owner >= 0 && seats[owner].bot() && occupants() >= 2 && guestsReady()) {
                laterIf(1000, () -> {
                    if (!playing && occupants() >= 2 && guestsReady()) {
                        start();
                    }
                });
            }
            return;
        }
        for (int s = 0; s < seats.length; s++) {
            if (seats[s] == null || !ready[s]) {
                return;
            }
        }
        laterIf(800, () -> {
            if (!playing && occupants() == seats.length) {
                start();
            }
        });
    }

    private void start() {
        playing = true;
        over = false;
        gen++;
        score = new int[seats.length];
        step = 0;
        switch (game) {
            case 0:
                question = server.random.nextInt(QUIZ.length);
                roundRight = new int[2];
                roundsWon = new int[2];
                quizQuestion();
                break;
            case 2:
                startBoom();
                break;
            case 3:
                startBamboo();
                break;
            case 4:
                startCaptain();
                break;
            case 5:
                classQuestion();
                break;
            case 6:
                startConnect();
                break;
            default:
                break;
        }
    }

    /** Ends the game: ready flags clear and users keep the points they scored. */
    private void endGame() {
        playing = false;
        gen++;
        for (int s = 0; s < seats.length; s++) {
            ready[s] = false;
            if (seats[s] != null && !seats[s].bot() && score != null && score[s] > 0) {
                seats[s].conn.account.points += score[s];
            }
        }
        if (game == 5 || game == 6) {
            laterIf(1000, this::readyBots);
        }
    }

    private String result(int[] points) {
        int best = 0;
        for (int s = 1; s < seats.length; s++) {
            if (points[s] > points[best]) {
                best = s;
            }
        }
        for (int s = 0; s < seats.length; s++) {
            if (s != best && points[s] == points[best] && seats[s] != null) {
                return "Draw!";
            }
        }
        return (seats[best] == null ? "Nobody" : seats[best].name) + " wins!";
    }

    void chat(Conn c, String text) {
        toAll(new Msg(59).i(c.player.id).u(text));
        if (game == 5 && playing && !answered && text.trim().equalsIgnoreCase(CLASS[level][step][1])) {
            classCorrect(c.seat);
        }
    }

    void cell(Conn c, int cell) {
        if (!playing || over) {
            c.send(GameServer.message0("The game has not started."));
        } else if (c.seat != turn) {
            c.send(GameServer.message0("Wait for your turn."));
        } else if (game == 2) {
            if (cell < 0 || cell >= 49 || open[cell]) {
                c.send(GameServer.message0("Pick another cell."));
            } else {
                boomPick(c.seat, cell);
            }
        } else if (game == 3) {
            if (cell < 0 || cell >= 30 || open[cell] || cell == firstPick) {
                c.send(GameServer.message0("Pick another cell."));
            } else {
                bambooPick(c.seat, cell);
            }
        } else if (game == 4) {
            if (shipCells[0] == null || shipCells[1] == null || cell < 0 || cell >= 64 || shotAt[other(c.seat)][cell]) {
                c.send(GameServer.message0("Pick another cell."));
            } else {
                shoot(c.seat, cell);
            }
        }
    }

    // ------------------------------------------------------------------ 0: H2H English quiz

    private void quizQuestion() {
        String[] q = QUIZ[(question + step) % QUIZ.length];
        answers = new int[]{-2, -2};
        waiting = true;
        toAll(new Msg(41).b(0).i(1000 + step).u(q[0]).b(4).u(q[1]).u(q[2]).u(q[3]).u(q[4]));
        final int myStep = step;
        for (int s = 0; s < 2; s++) {
            if (seats[s] != null && seats[s].bot()) {
                final int seat = s;
                final int choice = server.random.nextInt(10) < 6 ? Integer.parseInt(q[5]) : server.random.nextInt(4);
                laterIf(1000 + server.random.nextInt(3000), () -> {
                    if (step == myStep) {
                        quizAnswer(seat, choice);
                    }
                });
            }
        }
        laterIf(16000, () -> {
            if (step == myStep) {
                quizReveal();
            }
        });
    }

    void quizAnswer(Conn c, int questionId, int choice) {
        if (game == 0 && playing && questionId == 1000 + step) {
            quizAnswer(c.seat, choice);
        }
    }

    private void quizAnswer(int seat, int choice) {
        if (!waiting || answers[seat] != -2) {
            return;
        }
        answers[seat] = choice;
        if (answers[0] != -2 && answers[1] != -2) {
            quizReveal();
        }
    }

    private void quizReveal() {
        if (!waiting) {
            return;
        }
        waiting = false;
        int right = Integer.parseInt(QUIZ[(question + step) % QUIZ.length][5]);
        for (int s = 0; s < 2; s++) {
            if (answers[s] == -2) {
                answers[s] = -1;
            }
            if (answers[s] == right) {
                score[s] += 10;
                roundRight[s]++;
            }
        }
        toAll(new Msg(42).b(right).b(answers[0]).b(answers[1]));
        step++;
        laterIf(2500, () -> {
            if (step % QUIZ_ROUND != 0) {
                quizQuestion();
                return;
            }
            // End of a round (43 type 0); the game ends (43 type 1) when a seat has won two rounds.
            int round = step / QUIZ_ROUND;
            int winner = roundRight[0] > roundRight[1] ? 0 : roundRight[1] > roundRight[0] ? 1 : -1;
            if (winner >= 0) {
                roundsWon[winner]++;
            }
            roundRight = new int[2];
            if (roundsWon[0] < 2 && roundsWon[1] < 2 && round < 3) {
                toAll(new Msg(43).u("Round " + round + ": " + (winner < 0 ? "a draw" : seats[winner].name + " wins")).b(0));
                laterIf(2500, this::quizQuestion);
            } else {
                toAll(new Msg(43).u(result(roundsWon)).b(1).b(score[0]).b(score[1]));
                endGame();
            }
        });
    }

    // ------------------------------------------------------------------ 1: Bingo

    private void startBingo() {
        playing = true;
        gen++;
        List<Integer> digits = new ArrayList<Integer>();
        for (int d = 0; d < 10; d++) {
            digits.add(Integer.valueOf(d));
        }
        Collections.shuffle(digits, server.random);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 4 + level; i++) {
            b.append(digits.get(i));
        }
        secret = b.toString();
        roundEnd = System.currentTimeMillis() + 300000L;
        toAll(new Msg(51).s(300));
        laterIf(300000L, () -> bingoOver("Time is up!"));
    }

    /** BingoScreen shows the end message (16) under the status text (52), so 52 goes first. */
    private void bingoOver(String text) {
        toAll(new Msg(52).u(text));
        toAll(new Msg(16).u("The number was " + secret + "."));
        playing = false;
        gen++;
        laterIf(6000, () -> {
            if (users() > 0) {
                startBingo();
            }
        });
    }

    void bingoGuess(Conn c, int number) {
        if (!playing) {
            c.send(new Msg(50).b(0).s(0));
            return;
        }
        int n = secret.length();
        String guess = String.valueOf(Math.abs(number));
        while (guess.length() < n) {
            guess = "0" + guess;
        }
        guess = guess.substring(guess.length() - n);
        int common = 0;
        int placed = 0;
        for (int d = 0; d < 10; d++) {
            int inGuess = 0;
            int inSecret = 0;
            for (int i = 0; i < n; i++) {
                inGuess += guess.charAt(i) - '0' == d ? 1 : 0;
                inSecret += secret.charAt(i) - '0' == d ? 1 : 0;
            }
            common += Math.min(inGuess, inSecret);
        }
        for (int i = 0; i < n; i++) {
            placed += guess.charAt(i) == secret.charAt(i) ? 1 : 0;
        }
        int row = Integer.parseInt("1" + guess + common + placed + (placed == n ? 1 : 0));
        int left = (int) Math.max(0, (roundEnd - System.currentTimeMillis()) / 1000);
        c.send(new Msg(50).b(1).i(row).s(left));
        if (placed == n) {
            bingoOver(c.name() + " wins!");
        }
    }

    // ------------------------------------------------------------------ 2: Boom

    private void startBoom() {
        cells = new int[49];
        open = new boolean[49];
        moves = 0;
        for (int i = 0; i < 49; i++) {
            cells[i] = server.random.nextInt(10) == 0 ? 9 : server.random.nextInt(9);
        }
        for (int k = 0; k < 6; k++) {
            cells[server.random.nextInt(49)] = -1;
        }
        turn = 0;
        toAll(new Msg(51).b(turn));
        boomBot();
    }

    private void boomBot() {
        if (playing && seats[turn] != null && seats[turn].bot()) {
            final int seat = turn;
            laterIf(1200, () -> {
                if (turn == seat) {
                    boomPick(seat, closedCell(49, -1));
                }
            });
        }
    }

    private int closedCell(int count, int not) {
        List<Integer> free = new ArrayList<Integer>();
        for (int i = 0; i < count; i++) {
            if (!open[i] && i != not) {
                free.add(Integer.valueOf(i));
            }
        }
        return free.get(server.random.nextInt(free.size())).intValue();
    }

    private void boomPick(int seat, int cell) {
        open[cell] = true;
        int value = cells[cell];
        score[seat] += value == -1 ? -5 : value;
        moves++;
        turn = other(seat);
        toAll(new Msg(53).b(turn).b(cell).b(value).b(score[seat]));
        if (moves >= 12) {
            over = true;
            laterIf(1500, () -> {
                toAll(new Msg(43).u(result(score)).b(score[0]).b(score[1]));
                endGame();
            });
        } else {
            boomBot();
        }
    }

    // ------------------------------------------------------------------ 3: Bamboo

    private void startBamboo() {
        word = BAMBOO_WORDS[server.random.nextInt(BAMBOO_WORDS.length)];
        boxOpen = new boolean[word.length()];
        open = new boolean[30];
        List<Integer> content = new ArrayList<Integer>();
        for (int i = 0; i < word.length(); i++) {
            content.add(Integer.valueOf(word.charAt(i) - 'A'));
            content.add(Integer.valueOf(word.charAt(i) - 'A'));
        }
        for (int k = 0; content.size() < 30; k++) {
            content.add(Integer.valueOf(-1 - k % 6));
            content.add(Integer.valueOf(-1 - k % 6));
        }
        Collections.shuffle(content, server.random);
        cells = new int[30];
        for (int i = 0; i < 30; i++) {
            cells[i] = content.get(i).intValue();
        }
        firstPick = -1;
        turn = 0;
        toAll(new Msg(51).b(turn).b(word.length()));
        bambooBot();
    }

    private void bambooBot() {
        if (!playing || seats[turn] == null || !seats[turn].bot()) {
            return;
        }
        final int seat = turn;
        laterIf(1000, () -> {
            if (turn == seat && firstPick == -1) {
                bambooPick(seat, closedCell(30, -1));
                laterIf(900, () -> {
                    if (turn == seat && firstPick != -1) {
                        int second = -1;
                        if (server.random.nextInt(100) < 35) {
                            for (int i = 0; i < 30 && second == -1; i++) {
                                if (!open[i] && i != firstPick && cells[i] == cells[firstPick]) {
                                    second = i;
                                }
                            }
                        }
                        bambooPick(seat, second != -1 ? second : closedCell(30, firstPick));
                    }
                });
            }
        });
    }

    private void bambooPick(int seat, int cell) {
        if (firstPick == -1) {
            firstPick = cell;
            toAll(new Msg(53).b(turn).b(0).b(cell).b(cells[cell]).b(score[turn]));
            return;
        }
        int first = firstPick;
        firstPick = -1;
        if (cells[first] != cells[cell]) {
            turn = other(seat);
            toAll(new Msg(53).b(turn).b(-1).b(cell).b(cells[cell]).b(score[turn]));
            bambooBot();
            return;
        }
        open[first] = true;
        open[cell] = true;
        int side = 1;
        if (cells[cell] >= 0) {
            for (int i = 0; i < boxOpen.length && side == 1; i++) {
                if (!boxOpen[i] && word.charAt(i) - 'A' == cells[cell]) {
                    boxOpen[i] = true;
                    side = 2 + i;
                }
            }
            score[seat] += 10;
        } else {
            score[seat] += 5;
        }
        toAll(new Msg(53).b(turn).b(side).b(cell).b(cells[cell]).b(first).b(score[seat]));
        for (int i = 0; i < boxOpen.length; i++) {
            if (!boxOpen[i]) {
                bambooBot();
                return;
            }
        }
        laterIf(1500, this::bambooOver);
    }

    void guessWord(Conn c, String text) {
        if (!playing || c.seat != turn) {
            c.send(GameServer.message0(playing ? "Wait for your turn." : "The game has not started."));
            return;
        }
        if (text.trim().equalsIgnoreCase(word)) {
            int closed = 0;
            for (int i = 0; i < boxOpen.length; i++) {
                closed += boxOpen[i] ? 0 : 1;
            }
            score[c.seat] += 20 + 5 * closed;
            // The 53 answers the request (it closes the client's wait dialog), then the result.
            toAll(new Msg(53).b(turn).b(-1).b(-1).b(0).b(score[turn]));
            bambooOver();
            return;
        }
        firstPick = -1;
        turn = other(c.seat);
        toAll(new Msg(53).b(turn).b(-1).b(-1).b(0).b(score[turn]));
        bambooBot();
    }

    private void bambooOver() {
        toAll(new Msg(43).u("The word was " + word + ".").u(result(score)).b(score[0]).b(score[1]));
        endGame();
    }

    // ------------------------------------------------------------------ 4: The Captain

    private void startCaptain() {
        rawShips = new int[2][];
        shipCells = new int[2][];
        shotAt = new boolean[2][64];
        shots = 0;
        for (int s = 0; s < 2; s++) {
            if (seats[s].bot()) {
                rawShips[s] = randomShips();
                shipCells[s] = shipCells(rawShips[s]);
            }
        }
        toAll(new Msg(54).b(60));
    }

    void ships(Conn c, int[] raw) {
        if (game != 4 || !playing || shipCells[c.seat] != null) {
            return;
        }
        rawShips[c.seat] = raw;
        shipCells[c.seat] = shipCells(raw);
        if (shipCells[other(c.seat)] == null) {
            return;
        }
        turn = 0;
        for (int s = 0; s < 2; s++) {
            if (!seats[s].bot()) {
                Msg m = new Msg(51).b(turn);
                for (int i = 0; i < 8; i++) {
                    m.b(rawShips[s][i]);
                }
                seats[s].conn.send(m);
            }
        }
        captainBot();
    }

    /**
     * Cells of the four ships given as start cell and flag each (8x8 board). As in the client's
     * PlacementScreen, flag 1 lays the ship along the row and flag 0 down the column.
     */
    private static int[] shipCells(int[] raw) {
        List<Integer> list = new ArrayList<Integer>();
        for (int k = 0; k < 4; k++) {
            int start = raw[2 * k];
            boolean vertical = raw[2 * k + 1] == 0;
            for (int j = 0; j < SHIP_LENGTHS[k]; j++) {
                int cell = vertical ? start + 8 * j : start + j;
                if (start >= 0 && cell < 64 && (vertical || start % 8 + j < 8) && !list.contains(Integer.valueOf(cell))) {
                    list.add(Integer.valueOf(cell));
                }
            }
        }
        int[] cells = new int[list.size()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = list.get(i).intValue();
        }
        return cells;
    }

    private int[] randomShips() {
        int[] raw = new int[8];
        List<Integer> used = new ArrayList<Integer>();
        for (int k = 0; k < 4; k++) {
            while (true) {
                boolean vertical = server.random.nextBoolean();
                int col = server.random.nextInt(vertical ? 8 : 9 - SHIP_LENGTHS[k]);
                int row = server.random.nextInt(vertical ? 9 - SHIP_LENGTHS[k] : 8);
                List<Integer> mine = new ArrayList<Integer>();
                for (int j = 0; j < SHIP_LENGTHS[k]; j++) {
                    mine.add(Integer.valueOf(vertical ? (row + j) * 8 + col : row * 8 + col + j));
                }
                if (Collections.disjoint(mine, used)) {
                    used.addAll(mine);
                    raw[2 * k] = row * 8 + col;
                    raw[2 * k + 1] = vertical ? 0 : 1;
                    break;
                }
            }
        }
        return raw;
    }

    private void captainBot() {
        if (playing && seats[turn].bot()) {
            final int seat = turn;
            laterIf(1200, () -> {
                if (turn == seat) {
                    List<Integer> free = new ArrayList<Integer>();
                    for (int i = 0; i < 64; i++) {
                        if (!shotAt[other(seat)][i]) {
                            free.add(Integer.valueOf(i));
                        }
                    }
                    shoot(seat, free.get(server.random.nextInt(free.size())).intValue());
                }
            });
        }
    }

    private void shoot(int seat, int cell) {
        int target = other(seat);
        shotAt[target][cell] = true;
        boolean hit = false;
        for (int c : shipCells[target]) {
            hit |= c == cell;
        }
        if (hit) {
            score[seat]++;
        }
        shots++;
        turn = target;
        toAll(new Msg(53).b(turn).b(seat).b(cell).b(hit ? 1 : 0).b(score[seat]));
        if (score[seat] >= shipCells[target].length || shots >= 40) {
            over = true;
            laterIf(1500, () -> {
                toAll(new Msg(43).u(result(score)).b(score[0]).b(score[1]));
                endGame();
            });
        } else {
            captainBot();
        }
    }

    // ------------------------------------------------------------------ 5: Class Rooms

    private void classQuestion() {
        if (step >= CLASS[level].length) {
            int best = 0;
            for (int s = 1; s < seats.length; s++) {
                if (score[s] > score[best]) {
                    best = s;
                }
            }
            toAll(new Msg(62).u("Class over! Top: " + (seats[best] == null ? "-" : seats[best].name) + " with " + score[best] + " points."));
            // 62 cleared the seat numbers: the final scores stay on the seats after the end (43).
            for (int s = 0; s < seats.length; s++) {
                if (seats[s] != null) {
                    toAll(new Msg(61).b(s).s(score[s]));
                }
            }
            toAll(new Msg(43));
            endGame();
            return;
        }
        final String[] q = CLASS[level][step];
        final int myStep = step;
        answered = false;
        toAll(new Msg(60).s(30).u(q[0]));
        for (int s = 0; s < seats.length; s++) {
            if (seats[s] != null && seats[s].bot() && server.random.nextBoolean()) {
                final Player bot = seats[s];
                final int seat = s;
                laterIf(6000 + server.random.nextInt(6000), () -> {
                    if (step == myStep && !answered && seats[seat] == bot) {
                        toAll(new Msg(59).i(bot.id).u(q[1]));
                        classCorrect(seat);
                    }
                });
            }
        }
        laterIf(30000, () -> {
            if (step == myStep && !answered) {
                answered = true;
                toAll(new Msg(62).u("Time is up! The answer was: " + q[1]));
                step++;
                laterIf(2500, this::classQuestion);
            }
        });
    }

    private void classCorrect(int seat) {
        answered = true;
        score[seat] += 10;
        // RoomScreen.showInfo (62) clears the seat numbers, so the score (61) follows it.
        toAll(new Msg(62).u(seats[seat].name + " is right: " + CLASS[level][step][1]));
        toAll(new Msg(61).b(seat).s(score[seat]));
        step++;
        laterIf(2500, this::classQuestion);
    }

    // ------------------------------------------------------------------ 6: Connect 4

    private void startConnect() {
        cells = new int[49];
        for (int i = 0; i < 49; i++) {
            cells[i] = -1;
        }
        moves = 0;
        turn = owner >= 0 ? owner : 0;
        if (seats[turn] == null) {
            turn = other(turn);
        }
        picking = true;
        toAll(new Msg(51).i(seats[turn].id).s(60).u(seats[turn].name + "'s turn: pick a cell"));
        connectBot();
    }

    private void connectBot() {
        if (!playing || !seats[turn].bot()) {
            return;
        }
        final int seat = turn;
        laterIf(1200, () -> {
            if (turn == seat && picking) {
                List<Integer> free = new ArrayList<Integer>();
                for (int i = 0; i < 49; i++) {
                    if (cells[i] == -1) {
                        free.add(Integer.valueOf(i));
                    }
                }
                int cell = free.get(server.random.nextInt(free.size())).intValue();
                connectPick(seat, cell % 7, cell / 7);
            }
        });
    }

    void connectCell(Conn c, int col, int row) {
        if (game != 6 || !playing || c.seat != turn || !picking) {
            c.send(GameServer.message0("Wait for your turn."));
        } else if (col < 0 || col > 6 || row < 0 || row > 6 || cells[row * 7 + col] != -1) {
            c.send(GameServer.message0("Pick another cell."));
        } else {
            connectPick(c.seat, col, row);
        }
    }

    private void connectPick(final int seat, int col, int row) {
        pending = row * 7 + col;
        picking = false;
        connectQuestion = QUIZ[server.random.nextInt(QUIZ.length)];
        String[] q = connectQuestion;
        toAll(new Msg(53).i(seats[seat].id).b(col).b(row).i(-1).u(q[0]).u(q[1]).u(q[2]).u(q[3]).u(q[4]));
        toAll(new Msg(74));
        if (seats[seat].bot()) {
            final int right = Integer.parseInt(q[5]);
            laterIf(1500, () -> {
                if (turn == seat && !picking) {
                    connectChoose(seat, server.random.nextInt(10) < 7 ? right : (right + 1) % 4);
                }
            });
        }
    }

    void connectAnswer(Conn c, int item) {
        if (game != 6 || !playing || c.seat != turn || picking) {
            c.send(GameServer.message0("Wait for your turn."));
        } else {
            connectChoose(c.seat, item);
        }
    }

    private void connectChoose(int seat, int item) {
        boolean right = item == Integer.parseInt(connectQuestion[5]);
        final int value = right ? seats[seat].id : -1;
        final int col = pending % 7;
        final int row = pending / 7;
        cells[pending] = value;
        moves++;
        if (right) {
            score[seat]++;
        }
        toAll(new Msg(43).b(col).b(row).i(value));
        if (right && fourInRow(col, row, value)) {
            final String winner = seats[seat].name;
            laterIf(800, () -> connectOver(winner + " has four in a row and wins!"));
            return;
        }
        if (moves >= 16) {
            laterIf(800, () -> connectOver(result(score)));
            return;
        }
        turn = other(seat);
        picking = true;
        laterIf(800, () -> {
            toAll(new Msg(53).i(seats[turn].id).b(col).b(row).i(value).u(seats[turn].name + "'s turn: pick a cell"));
            connectBot();
        });
    }

    private boolean fourInRow(int col, int row, int value) {
        int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            int count = 1;
            for (int sign = -1; sign <= 1; sign += 2) {
                int x = col + sign * d[0];
                int y = row + sign * d[1];
                while (x >= 0 && x < 7 && y >= 0 && y < 7 && cells[y * 7 + x] == value) {
                    count++;
                    x += sign * d[0];
                    y += sign * d[1];
                }
            }
            if (count >= 4) {
                return true;
            }
        }
        return false;
    }

    private void connectOver(String text) {
        toAll(GameServer.message0(text));
        endGame();
    }

    private static String[][] concat(String[][] a, String[][] b) {
        String[][] all = new String[a.length + b.length][];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
