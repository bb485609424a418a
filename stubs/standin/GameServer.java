package standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for the game server of the learning-game client. It is NOT the real server and
 * does not rebuild its logic: it keeps a few accounts, friends and mails in memory, serves fixed
 * content (a few words, a few questions) and plays the other seat of each two-player game with a
 * simple bot, so that the client's own code can run every job. Payments are never credited.
 *
 * <p>Frames both ways: signed type byte, unsigned 16-bit length, then the payload written with
 * DataOutputStream. Each request gets the reply that AppSettings.onPacket reads.
 *
 * <p>Run: {@code java standin.GameServer [port]} (default 34700; listens on 127.0.0.1 only). Console
 * lines: {@code push <type> [text]} sends a screen or message that only the server starts to every
 * connected client, {@code drop} closes every client connection, {@code list}, {@code help},
 * {@code quit}. Tests use {@link #GameServer(int)}, {@link #start()}, {@link #getPort()},
 * {@link #push(int, String)}, {@link #received()}, {@link #waitFor(int, long)}, {@link #drop()},
 * the fields smsAddress and silent, and {@link #stop()}.
 *
 * <p>Accounts at start: tester/123456 (has a character, no tips), player2/123456 (opens the tip
 * screen), newbie/123456 (no character yet: gender and language screens, then the tip screen),
 * player3/123456 (friends tester and player2; nobody's friend), player4/123456 (no friends).
 */
public class GameServer {

    public static final int DEFAULT_PORT = 34700;
    /** Milliseconds between a request and the handling that sends its replies. */
    static final long REPLY_DELAY = 100;

    /** Slot of each /ava/kit entry: 1 back, 2 body, 3 bottom, 4 top, 5 face, 6 hair, 7 hat. */
    static final int[] KIT_SLOTS = {2, 6, 6, 6, 6, 4, 3, 4, 3, 4, 3, 4, 3, 4, 3, 1, 4, 3, 4, 3, 4, 3, 7, 7, 7, 5, 5, 5, 6, 6};
    static final String[] SLOT_NAMES = {"Item", "Wings", "Body", "Pants", "Shirt", "Face", "Hair", "Hat"};
    /** Face, hair, top and bottom kits of the two starting outfits; kit 0 (the body) is always worn. */
    static final int[] BOY = {25, 1, 5, 6};
    static final int[] GIRL = {26, 28, 16, 17};

    static final Player ROBO = new Player(900001, "Robo", new short[]{0, 27, 2, 7, 8}, (byte) 0);
    static final Player LULU = new Player(900002, "Lulu", new short[]{0, 26, 29, 18, 19}, (byte) 1);
    static final Player MAXI = new Player(900003, "Maxi", new short[]{0, 25, 3, 9, 10}, (byte) -1);
    static final Player[] BOTS = {ROBO, LULU, MAXI};

    /** Word bank: word, type, Spanish, Vietnamese, example, level. */
    static final String[][] WORDS = {
        {"apple", "n", "manzana", "qua tao", "I eat an apple every day.", "1"},
        {"book", "n", "libro", "quyen sach", "This book is interesting.", "1"},
        {"cat", "n", "gato", "con meo", "The cat is sleeping.", "1"},
        {"dog", "n", "perro", "con cho", "My dog likes to run.", "1"},
        {"egg", "n", "huevo", "qua trung", "She had an egg for breakfast.", "1"},
        {"fish", "n", "pez", "con ca", "The fish swims in the river.", "1"},
        {"green", "adj", "verde", "mau xanh la", "The grass is green.", "1"},
        {"house", "n", "casa", "ngoi nha", "They live in a big house.", "1"},
        {"ice", "n", "hielo", "nuoc da", "Put some ice in the glass.", "1"},
        {"juice", "n", "jugo", "nuoc ep", "Orange juice is sweet.", "1"},
        {"key", "n", "llave", "chia khoa", "I lost my key.", "1"},
        {"lion", "n", "leon", "su tu", "The lion is strong.", "1"},
        {"moon", "n", "luna", "mat trang", "The moon is bright tonight.", "1"},
        {"nose", "n", "nariz", "cai mui", "He touched his nose.", "1"},
        {"orange", "n", "naranja", "qua cam", "This orange is juicy.", "1"},
        {"pen", "n", "boligrafo", "cay but", "Can I borrow your pen?", "1"},
        {"queen", "n", "reina", "nu hoang", "The queen waved to the people.", "1"},
        {"rain", "n", "lluvia", "con mua", "The rain stopped at noon.", "1"},
        {"sun", "n", "sol", "mat troi", "The sun rises in the east.", "1"},
        {"tree", "n", "arbol", "cai cay", "Birds sit in the tree.", "1"},
        {"umbrella", "n", "paraguas", "cai du", "Take an umbrella, it is raining.", "1"},
        {"village", "n", "pueblo", "ngoi lang", "She grew up in a small village.", "1"},
        {"water", "n", "agua", "nuoc", "Drink more water.", "1"},
        {"xylophone", "n", "xilofono", "dan phien go", "He plays the xylophone.", "1"},
        {"yellow", "adj", "amarillo", "mau vang", "The banana is yellow.", "1"},
        {"zoo", "n", "zoologico", "so thu", "We visited the zoo on Sunday.", "1"},
        {"answer", "v", "responder", "tra loi", "Please answer the question.", "2"},
        {"beautiful", "adj", "hermoso", "dep", "What a beautiful garden!", "2"},
        {"careful", "adj", "cuidadoso", "can than", "Be careful on the stairs.", "2"},
        {"travel", "v", "viajar", "du lich", "I like to travel by train.", "2"},
        {"achieve", "v", "lograr", "dat duoc", "She achieved her goal.", "3"},
        {"borrow", "v", "pedir prestado", "muon", "May I borrow your bike?", "3"},
        {"courage", "n", "valor", "long can dam", "It takes courage to say sorry.", "3"},
    };

    /** Study quiz sentences (mode 0), synonyms (mode 3) and grammar (mode 4): question, 4 options, answer. */
    static final String[][] SENTENCES = {
        {"She ___ to school every day.", "go", "goes", "going", "gone", "1"},
        {"They ___ football now.", "play", "plays", "are playing", "played", "2"},
        {"I have ___ apple.", "a", "an", "the", "some", "1"},
        {"We ___ at home yesterday.", "are", "were", "was", "be", "1"},
        {"He is ___ than his brother.", "tall", "taller", "tallest", "more tall", "1"},
    };
    static final String[][] SYNONYMS = {
        {"A word like \"big\"?", "large", "small", "thin", "slow", "0"},
        {"A word like \"happy\"?", "sad", "glad", "angry", "tired", "1"},
        {"A word like \"fast\"?", "quick", "late", "slow", "heavy", "0"},
        {"A word like \"begin\"?", "end", "stop", "start", "close", "2"},
        {"A word like \"smart\"?", "lazy", "weak", "noisy", "clever", "3"},
    };
    static final String[][] GRAMMAR = {
        {"The plural of \"child\"?", "childs", "children", "childes", "childrens", "1"},
        {"The past of \"go\"?", "goed", "went", "gone", "going", "1"},
        {"___ hour", "a", "an", "the", "this two", "1"},
        {"Which is an adjective?", "run", "quickly", "beautiful", "table", "2"},
        {"He ___ a book now.", "reads", "is reading", "read", "reading", "1"},
    };
    /** Pop quiz questions: question, 4 options, answer. */
    static final String[][] POP_QUIZ = {
        {"Which one is a fruit?", "chair", "apple", "cloud", "shoe", "1"},
        {"Opposite of \"hot\"?", "warm", "cold", "big", "wet", "1"},
        {"How many days are in a week?", "five", "six", "seven", "eight", "2"},
        {"Choose the color.", "blue", "run", "happy", "under", "0"},
        {"\"Good morning\" is said...", "at night", "in the morning", "at noon", "never", "1"},
    };

    /** Rewards of the lucky wheel, in turn: kind (0 kit, 1 points, 2 coins, 3 icon) and value. */
    static final int[][] WHEEL = {{1, 50}, {2, 100}, {0, 22}, {3, 7}};

    private final int requestedPort;
    private ServerSocket serverSocket;
    private Thread acceptThread;
    private volatile boolean running;
    private final Timer timer = new Timer("stand-in timer", true);
    final Random random = new Random();
    /** Log each frame on System.out. */
    public volatile boolean verbose = true;
    /** The sms:// address the payment prompt (71) and the registration SMS (49, 10) give. */
    public volatile String smsAddress = "sms://8777";
    /** While set, requests are recorded but get no answer (a server that stopped replying). */
    public volatile boolean silent;

    private final List<Integer> receivedTypes = new ArrayList<Integer>();
    final List<Conn> conns = new ArrayList<Conn>();
    final List<Account> accounts = new ArrayList<Account>();
    private final Map<Integer, GameTable> tables = new HashMap<Integer, GameTable>();
    final ChatRoom[] chatRooms = {new ChatRoom(0, "Lobby", 0), new ChatRoom(1, "English Club", 1), new ChatRoom(2, "Music", 2)};
    private final Map<Integer, byte[]> icons = new HashMap<Integer, byte[]>();
    private int connCount;
    private int wheelTurn;

    /** A server for the given port (0 picks any free port); call start to listen. */
    public GameServer(int port) {
        this.requestedPort = port;
        Account tester = addAccount("tester", "123456", "tester@example.com");
        tester.pathLength = 0;
        tester.language = 1;
        tester.points = 1200;
        tester.level = 5;
        tester.coins = 500;
        tester.gold = 10;
        tester.spinItems = 1;
        tester.vipDays = 3;
        tester.pet = 0;
        dress(tester, BOY);
        tester.friends.add("player2");
        tester.mails.add(new String[]{"admin", "Welcome", "Welcome to the stand-in server. Have fun!"});
        tester.unread = 1;
        Account player2 = addAccount("player2", "123456", "player2@example.com");
        player2.pathLength = 0;
        player2.language = 0;
        player2.points = 800;
        player2.level = 3;
        player2.coins = 200;
        dress(player2, GIRL);
        player2.tips = new String[]{"Tip: open WORDS to browse the word bank.", "Tip: H2H lets you play against other players."};
        player2.friends.add("tester");
        Account newbie = addAccount("newbie", "123456", "newbie@example.com");
        newbie.tips = new String[]{"Tip: MY REPORT shows your points, coins and gold."};
        Account player3 = addAccount("player3", "123456", "player3@example.com");
        player3.pathLength = 0;
        player3.language = 1;
        player3.points = 500;
        player3.level = 2;
        dress(player3, BOY);
        player3.friends.add("tester");
        player3.friends.add("player2");
        Account player4 = addAccount("player4", "123456", "player4@example.com");
        player4.pathLength = 0;
        player4.language = 1;
        player4.points = 300;
        dress(player4, GIRL);
    }

    /** Opens the listening socket on 127.0.0.1 and starts accepting clients. */
    public void start() throws IOException {
        serverSocket = new ServerSocket(requestedPort, 50, InetAddress.getByName("127.0.0.1"));
        running = true;
        acceptThread = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "stand-in accept");
        acceptThread.setDaemon(true);
        acceptThread.start();
        log("stand-in game server listening on 127.0.0.1:" + getPort());
    }

    /** The bound port (useful after new GameServer(0)). */
    public int getPort() {
        return serverSocket == null ? -1 : serverSocket.getLocalPort();
    }

    /** Closes the listening socket and every client socket. */
    public void stop() {
        running = false;
        timer.cancel();
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (this) {
            for (Conn c : new ArrayList<Conn>(conns)) {
                c.close();
            }
            conns.clear();
            notifyAll();
        }
    }

    /** Closes every client socket (a lost connection) and keeps listening for new ones. */
    public synchronized void drop() {
        for (Conn c : new ArrayList<Conn>(conns)) {
            c.close();
        }
    }

    /** The types of all frames received so far, in order (0x81 is -127). */
    public synchronized List<Integer> received() {
        return new ArrayList<Integer>(receivedTypes);
    }

    /** Waits until a frame of this type has been received; false on time-out. */
    public synchronized boolean waitFor(int type, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!receivedTypes.contains(Integer.valueOf(type))) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    /**
     * Sends packet {@code type} (a screen or message the server starts) to every connected client;
     * text replaces the default text where the packet has one. Returns the number of clients.
     */
    public synchronized int push(int type, String text) {
        int sent = 0;
        for (Conn c : new ArrayList<Conn>(conns)) {
            Msg m = pushMessage(c, type, text);
            if (m == null) {
                return 0;
            }
            c.send(m);
            sent++;
        }
        return sent;
    }

    public int push(int type) {
        return push(type, null);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        GameServer server = new GameServer(port);
        server.start();
        server.console();
        server.acceptThread.join();
    }

    // ------------------------------------------------------------------ console

    private void console() {
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        System.out.println("type \"help\" for the console commands");
        try {
            String line;
            while (running && (line = reader.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                String[] parts = line.split("\\s+", 3);
                if (parts[0].equals("quit")) {
                    stop();
                    return;
                } else if (parts[0].equals("drop")) {
                    drop();
                } else if (parts[0].equals("list")) {
                    synchronized (this) {
                        for (Conn c : conns) {
                            System.out.println("#" + c.number + " " + (c.account == null ? "(not logged in)" : c.account.name));
                        }
                    }
                } else if (parts[0].equals("push") && parts.length > 1) {
                    try {
                        int type = Integer.parseInt(parts[1]);
                        int n = push(type, parts.length > 2 ? parts[2] : null);
                        System.out.println(n == 0 ? "nothing sent (no client, or no such push)" : "sent to " + n + " client(s)");
                    } catch (NumberFormatException e) {
                        System.out.println("push needs a packet number");
                    }
                } else {
                    System.out.println("push <type> [text]   send to the connected clients; types: "
                        + "20 avatar shop, 76 store, 78 rewards, 81 pet, 25 profile, 34 tell-a-friend SMS, 27 stores, "
                        + "7 downloads, 15 leaderboard, 64 calendar, 28 study round won, 29 study time up, 12 study challenge end, 31 update link, 48 banner, 46 invitation (text: game id 0-6), 73 kick, "
                        + "49/10 registration SMS, 83 pay-to-spin prompt, 35 mail, 2 login screen, messages 0 -7 52 60 62");
                    System.out.println("list                 connected clients");
                    System.out.println("drop                 close every client connection (a lost connection)");
                    System.out.println("quit                 stop the server");
                }
            }
        } catch (IOException ignored) {
        }
    }

    // ------------------------------------------------------------------ network

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = serverSocket.accept();
                Conn c;
                synchronized (this) {
                    c = new Conn(socket, ++connCount);
                    conns.add(c);
                }
                log("#" + c.number + " connected");
                Thread t = new Thread(c, "stand-in client " + c.number);
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    void log(String s) {
        if (verbose) {
            System.out.println("[stand-in] " + s);
        }
    }

    /** Runs r later on the timer, holding the server lock. */
    void later(long millis, final Runnable r) {
        if (!running) {
            return;
        }
        try {
            timer.schedule(new TimerTask() {
                public void run() {
                    synchronized (GameServer.this) {
                        if (running) {
                            try {
                                r.run();
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, millis);
        } catch (IllegalStateException ignored) {
        }
    }

    /** One client connection. */
    final class Conn implements Runnable {
        final Socket socket;
        final int number;
        private final DataInputStream in;
        private final DataOutputStream out;
        boolean first = true;
        Account account;
        Player player;
        GameTable table;
        int seat = -1;
        ChatRoom chat;
        int map;
        int mapX;
        int mapY;
        int quizMode;
        int quizRound = 1;
        int quizNext;
        int quizCorrect;
        long quizStart;
        int popCurrent;
        int popDay;
        int popChoice;
        boolean popOpen;
        final List<String[]> popDone = new ArrayList<String[]>();
        boolean spinPending;
        boolean freeSpinPending;

        Conn(Socket socket, int number) throws IOException {
            this.socket = socket;
            this.number = number;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        String name() {
            return account == null ? "?" : account.name;
        }

        void send(Msg m) {
            byte[] data = m.data();
            try {
                synchronized (out) {
                    out.writeByte(m.type);
                    out.writeShort(data.length);
                    out.write(data);
                    out.flush();
                }
                log("#" + number + " <- " + m.type + " (" + data.length + " bytes)");
            } catch (IOException e) {
                log("#" + number + " send " + m.type + " failed: " + e);
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }

        public void run() {
            try {
                while (running) {
                    int type = in.readByte();
                    byte[] data = new byte[in.readUnsignedShort()];
                    in.readFully(data);
                    // A network's delay: no reply comes back before the client has shown its wait box.
                    Thread.sleep(REPLY_DELAY);
                    handle(this, type, data);
                }
            } catch (EOFException e) {
                // closed by the client
            } catch (IOException e) {
                // reset or closed by stop
            } catch (InterruptedException e) {
                // stopped
            }
            disconnected(this);
            close();
        }
    }

    // ------------------------------------------------------------------ requests

    synchronized void disconnected(Conn c) {
        if (!conns.remove(c)) {
            return;
        }
        log("#" + c.number + " disconnected");
        leaveAll(c, false);
        notifyAll();
    }

    synchronized void handle(Conn c, int type, byte[] data) {
        receivedTypes.add(Integer.valueOf(type));
        notifyAll();
        log("#" + c.number + " -> " + type + " (" + data.length + " bytes)");
        boolean firstFrame = c.first;
        c.first = false;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        if (silent) {
            return;
        }
        try {
            if (c.account == null && type != -127 && type != 1 && type != -3 && type != -4 && type != 56 && type != 58) {
                c.send(message0("Please log in first."));
                return;
            }
            request(c, type, in, firstFrame);
        } catch (IOException e) {
            log("#" + c.number + " request " + type + " has a short payload: " + e);
        }
    }

    private void request(Conn c, int type, DataInputStream in, boolean firstFrame) throws IOException {
        Account a = c.account;
        switch (type) {
            case -127: // session info: byte provider, UTF agent, int version
                if (firstFrame) {
                    c.send(new Msg(2));
                }
                return;
            case 1:
                login(c, in.readUTF(), in.readUTF());
                return;
            case -3:
                register(c, in.readUTF() + in.readUTF() + in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF());
                return;
            case -4: {
                in.readUTF();
                in.readUTF();
                in.readUTF();
                Account target = account(in.readUTF());
                String email = in.readUTF();
                boolean ok = target != null && (email.length() == 0 || email.equalsIgnoreCase(target.email));
                if (ok) {
                    target.password = "abc";
                }
                c.send(new Msg(-4).b(ok ? 1 : 0));
                return;
            }
            case -5: {
                Account target = account(in.readUTF());
                String old = in.readUTF();
                String pass = in.readUTF();
                boolean ok = target != null && target.password.equals(old) && pass.length() > 0;
                if (ok) {
                    target.password = pass;
                }
                c.send(new Msg(-5).b(ok ? 1 : 0));
                return;
            }
            case -2: // stored purchase ticket: a stand-in credits no purchase, so nothing is answered
                log("#" + c.number + " purchase ticket ignored (never credited)");
                return;
            case -6:
                a.language = in.readInt();
                return;
            case 94:
                if (a.pathLength == -1) {
                    dress(a, in.readInt() == 1 ? GIRL : BOY);
                    a.pathLength = 0;
                }
                return;
            case 95:
                c.send(balance(a));
                return;
            case 56:
                c.send(new Msg(56).u("Terms & Conditions").u("This is a stand-in server for testing the client. "
                    + "Accounts live in memory only and are lost when it stops. No payment is ever taken or credited."));
                return;
            case 4: {
                String text = in.readUTF();
                int level = in.readByte();
                if (text.length() == 1 && Character.isLetter(text.charAt(0))) {
                    wordList(c, text.toLowerCase(), level);
                } else {
                    c.send(wordDetail(a, text));
                }
                return;
            }
            case 5:
                c.send(wordDetail(a, in.readUTF()));
                return;
            case 30:
                c.quizRound = in.readByte();
                c.quizMode = in.readByte();
                c.quizCorrect = 0;
                c.quizStart = System.currentTimeMillis();
                return;
            case 11:
                studyQuestion(c);
                return;
            case 13:
                studyAnswer(c, in.readInt(), in.readByte());
                return;
            case 16: // end of a study game
                c.quizCorrect = 0;
                c.quizRound = 1;
                return;
            case 19: // bonus points of the card game
                a.points += in.readByte();
                return;
            case 14:
                c.send(report(a));
                return;
            case 15:
                c.send(leaderboard(in.readByte()));
                return;
            case 66: {
                int rank = rank(a);
                c.send(new Msg(66).i(rank).i(rank).i(rank).i(rank));
                return;
            }
            case 17:
                c.send(friendList(a));
                return;
            case 22: {
                String name = in.readUTF().toLowerCase();
                List<Account> found = new ArrayList<Account>();
                for (Account o : accounts) {
                    if (o != a && o.pathLength != -1 && o.name.toLowerCase().indexOf(name) >= 0 && found.size() < 10) {
                        found.add(o);
                    }
                }
                Msg m = new Msg(22).b(found.size());
                for (Account o : found) {
                    m.u(o.name).u("" + o.level).u("" + o.points).layers(o.layers());
                }
                c.send(m);
                return;
            }
            case 18: {
                String name = in.readUTF();
                Account o = account(name);
                if (o == null || o == a) {
                    c.send(message0("No such player: " + name));
                } else if (a.friends.contains(o.name)) {
                    c.send(message0(o.name + " is already your friend."));
                } else {
                    a.friends.add(o.name);
                    c.send(message0(o.name + " has been added to your friends."));
                }
                return;
            }
            case 23:
                a.friends.remove(in.readUTF());
                c.send(new Msg(23));
                return;
            case 35: {
                Account to = account(in.readUTF());
                String body = in.readUTF();
                if (to != null) {
                    String[] mail = {a.name, new java.text.SimpleDateFormat("dd/MM HH:mm").format(new java.util.Date()), body};
                    to.mails.add(mail);
                    boolean online = false;
                    for (Conn o : conns) {
                        if (o.account == to) {
                            o.send(new Msg(35).b(1).u(mail[0]).u(mail[1]).u(mail[2]));
                            online = true;
                        }
                    }
                    if (!online) {
                        to.unread++;
                    }
                }
                return;
            }
            case 57: {
                int direction = in.readByte();
                Msg m = new Msg(57).b(direction);
                while (in.available() > 0) {
                    String[] w = word(in.readUTF());
                    m.u(w == null ? "(not in the word bank)" : translation(a, w));
                }
                c.send(m);
                return;
            }
            case 64: // pop quiz: the calendar of the week
                c.popOpen = false;
                c.send(pushMessage(c, 64, null));
                return;
            case 65: { // a day picked in the calendar; on day 7 (the timed topics) also the next topic
                int day = in.readByte();
                if (c.popOpen && day == 7) {
                    if (++c.popCurrent >= POP_QUIZ.length) {
                        c.send(new Msg(70).b(1));
                    } else {
                        c.send(new Msg(65).s(30).u("POP QUIZ - DAY 7"));
                    }
                    return;
                }
                c.popOpen = true;
                c.popDay = day;
                c.popCurrent = 0;
                c.popDone.clear();
                c.send(new Msg(65).s(day == 7 ? 30 : 60).u("POP QUIZ - DAY " + day));
                c.send(day == 7 ? popTopic(c) : popQuestion(c));
                return;
            }
            case 67: // the topic of day 7
                c.send(popTopic(c));
                return;
            case 68: // the choice picked, 1-based
                c.popChoice = in.readByte();
                return;
            case 69: { // the answer of the question shown (no choice when the time is up)
                String[] q = POP_QUIZ[Math.min(c.popCurrent, POP_QUIZ.length - 1)];
                int right = Integer.parseInt(q[5]);
                c.popDone.add(new String[]{q[0], q[1 + right]});
                Msg m = new Msg(69).u(c.popChoice == right + 1 ? "Correct! " + q[1 + right] : "Wrong. The answer is: " + q[1 + right]);
                c.popChoice = 0;
                if (c.popDay == 7) {
                    for (String[] done : c.popDone) {
                        m.u(done[0]).u(done[1]);
                    }
                }
                c.send(m);
                return;
            }
            case 70: // the next question; after the last one, review again from the start
                in.readByte();
                if (c.popCurrent >= POP_QUIZ.length) {
                    c.popCurrent = 0;
                    c.popDone.clear();
                } else {
                    c.popCurrent++;
                }
                c.send(c.popDay == 7 ? new Msg(65).s(30).u("POP QUIZ - DAY 7") : popQuestion(c));
                return;
            case 38: {
                leaveMap(c, true);
                int game = in.readByte();
                int level = in.readByte();
                Msg m = new Msg(38).b(3);
                for (int r = 0; r < 3; r++) {
                    int room = GameTable.roomId(game, level, r);
                    m.b(room).b(roomStatus(room));
                }
                c.send(m);
                return;
            }
            case 39: {
                leaveMap(c, true);
                int room = in.readByte();
                if (room == 18) {
                    Msg m = new Msg(39).b(chatRooms.length);
                    for (ChatRoom r : chatRooms) {
                        m.b(r.id).u(r.name + " (" + (r.users.size() + 1) + ")").b(r.colour);
                    }
                    c.send(m);
                } else {
                    Msg m = new Msg(39).b(GameTable.TABLES);
                    for (int t = 0; t < GameTable.TABLES; t++) {
                        GameTable table = tables.get(Integer.valueOf(room * 100 + t));
                        int capacity = GameTable.gameOf(room) == 5 ? 4 : 2;
                        m.b(capacity * 10 + (table == null ? 0 : table.users()));
                    }
                    c.send(m);
                }
                return;
            }
            case 36: {
                int room = in.readByte();
                int table = in.readByte();
                if (room == -126 || room == -125) {
                    enterMap(c, room == -126 ? 8 : 9, in.readInt(), in.readInt());
                } else if (room == 18) {
                    joinChat(c, table);
                } else {
                    joinTable(c, room, table);
                }
                return;
            }
            case 40: {
                int state = in.readByte();
                if (c.table != null) {
                    if (state == -1) {
                        c.table.leave(c, true);
                    } else {
                        c.table.ready(c, state);
                    }
                } else if (state == -1 && c.chat != null) {
                    leaveChat(c, true);
                } else if (state == -1 && c.map != 0) {
                    // no answer: the map closes its own wait box, and a 40 would go to the game
                    // screen the map spot just chose (GameMenu.selectedGame)
                    leaveMap(c, true);
                } else if (state != -1) {
                    c.send(message0("You are not at a table."));
                }
                return;
            }
            case 44: // enter or leave the game lobby
                return;
            case 42:
                if (c.table != null) {
                    c.table.quizAnswer(c, in.readInt(), in.readByte());
                }
                return;
            case 50:
                if (c.table != null && c.table.game == 3) {
                    c.table.guessWord(c, in.readUTF());
                } else if (c.table != null && c.table.game == 1) {
                    c.table.bingoGuess(c, in.readInt());
                } else {
                    c.send(new Msg(50).b(0).s(0));
                }
                return;
            case 53:
                if (c.table != null) {
                    c.table.cell(c, in.readByte());
                } else {
                    c.send(message0("You are not at a table."));
                }
                return;
            case 54:
                if (c.table != null) {
                    int[] ships = new int[8];
                    for (int i = 0; i < 8; i++) {
                        ships[i] = in.readByte();
                    }
                    c.table.ships(c, ships);
                }
                return;
            case 74:
                if (c.table != null) {
                    c.table.connectCell(c, in.readByte(), in.readByte());
                } else {
                    c.send(message0("You are not at a table."));
                }
                return;
            case 75:
                if (c.table != null) {
                    c.table.connectAnswer(c, in.readByte());
                } else {
                    c.send(message0("You are not at a table."));
                }
                return;
            case 59:
                chat(c, in.readUTF());
                return;
            case 45:
            case 63:
                c.send(findPlayers(c, type));
                return;
            case 46:
                invite(c, in.readUTF());
                return;
            case 73:
                if (c.table != null) {
                    c.table.kick(c, in.readInt());
                }
                return;
            case 84:
                c.send(new Msg(84).b(in.readByte()));
                return;
            case 86:
                if (c.map != 0) {
                    c.mapX = in.readInt();
                    c.mapY = in.readInt();
                    for (Conn o : conns) {
                        if (o != c && o.map == c.map) {
                            o.send(new Msg(86).i(a.id).i(c.mapX).i(c.mapY));
                        }
                    }
                }
                return;
            case 72:
                c.send(new Msg(72).u("VIP CORNER").u("VIP members get double points in H2H.").u("Your VIP days: " + a.vipDays)
                    .u("VIP days come with the paid VIP packs (not sold here).").u("Press Back to return to the map."));
                return;
            case 87:
                shop(c, in.readByte());
                return;
            case 88:
                buyWear(c, in);
                return;
            case 89:
                c.send(wardrobe(a, 89, in.readByte()));
                return;
            case 90:
                c.send(equipment(a));
                return;
            case 92:
                useWear(c, in.readByte(), in);
                return;
            case 83:
                wheelAsk(c, in.readByte());
                return;
            case 80:
                wheelSpin(c);
                return;
            case 71: // payment: only the prompt (text, SMS text, sms:// address); nothing is ever taken or credited
                c.send(new Msg(71).u("Buy one lucky-wheel spin by SMS? (stand-in server: nothing is charged or credited)")
                    .u("SPIN " + a.name).u(smsAddress));
                return;
            case 85: // phone number a tell-a-friend SMS went to
                in.readUTF();
                return;
            case 21:
                buyAvatar(c, in.readShort());
                return;
            case 77:
                buyStoreItem(c, in.readInt());
                return;
            case 79:
                useItem(c, in.readInt());
                return;
            case 82:
                c.send(pet(a, true, in.readInt()));
                return;
            case 25: {
                in.readByte();
                String old = in.readUTF();
                String[] fields = new String[5];
                for (int i = 0; i < 5; i++) {
                    fields[i] = in.readUTF();
                }
                if (!old.equals(a.password)) {
                    c.send(message0("Wrong password."));
                } else {
                    a.idCard = fields[0];
                    a.gender = fields[1];
                    a.email = fields[2];
                    a.mailing = fields[3];
                    a.city = fields[4];
                    c.send(new Msg(26));
                }
                return;
            }
            case 58: {
                int id = in.readShort();
                c.send(new Msg(58).s(id).i(icon(id).length).bytes(icon(id)));
                return;
            }
            default:
                log("#" + c.number + " request " + type + " has no answer in the stand-in");
        }
    }

    // ------------------------------------------------------------------ accounts

    private Account addAccount(String name, String password, String email) {
        Account a = new Account(name, password, email, 1001 + accounts.size());
        accounts.add(a);
        return a;
    }

    Account account(String name) {
        for (Account a : accounts) {
            if (a.name.equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }

    private static void dress(Account a, int[] kits) {
        for (int i = 0; i < kits.length; i++) {
            a.give(kits[i], true);
        }
    }

    private void login(Conn c, String name, String password) {
        Account a = account(name);
        if (a == null) {
            c.send(message0("Account " + name + " does not exist."));
            return;
        }
        if (!a.password.equals(password)) {
            c.send(message0("Wrong password."));
            return;
        }
        if (c.account != null) {
            leaveAll(c, false);
        }
        c.account = a;
        c.player = new Player(c);
        Msg m = new Msg(3).s(Math.min(a.points, Short.MAX_VALUE)).i(a.pathLength).i(a.language).b(0).i(a.id).b(a.pet);
        if (a.pathLength != -1) {
            m.layers(a.layers());
        }
        for (int i = 0; i < a.tips.length; i++) {
            m.u(a.tips[i]);
        }
        c.send(m);
        if (a.mails.size() > 0) {
            Msg mail = new Msg(35).b(a.unread);
            for (String[] one : a.mails) {
                mail.u(one[0]).u(one[1]).u(one[2]);
            }
            c.send(mail);
            a.unread = 0;
        }
    }

    private void register(Conn c, String device, String name, String password, String email) {
        int code;
        if (name.length() < 6 || name.length() > 32) {
            code = 3;
        } else if (account(name) != null) {
            code = 1;
        } else {
            int same = 0;
            for (Account o : accounts) {
                if (o.device.equals(device)) {
                    same++;
                }
            }
            if (same >= 3) {
                code = 2;
            } else {
                Account a = addAccount(name, password, email);
                a.device = device;
                a.pathLength = -1;
                a.language = -1;
                a.coins = 100;
                code = 0;
            }
        }
        c.send(new Msg(-3).b(code));
    }

    private Msg balance(Account a) {
        return new Msg(95).i(0).i(a.coins).i(a.gold);
    }

    private Msg report(Account a) {
        return new Msg(14).s(a.avatarIcon).s(a.level).i(a.points).i(0).i(0).i(0).s(0).s(0).b(0).i(0).i(0)
            .i(a.coins).b(0).i(a.vipDays).i(0).i(a.gold).b(0).z(false).b(a.pet).i(1);
    }

    private int rank(Account a) {
        int rank = 1;
        for (Account o : accounts) {
            if (o.points > a.points) {
                rank++;
            }
        }
        return rank;
    }

    private Msg leaderboard(int period) {
        List<Account> list = new ArrayList<Account>();
        for (Account o : accounts) {
            if (o.pathLength != -1) {
                int i = 0;
                while (i < list.size() && list.get(i).points >= o.points) {
                    i++;
                }
                list.add(i, o);
            }
        }
        Msg m = new Msg(15).b(period).b(Math.min(list.size(), 10));
        for (int i = 0; i < list.size() && i < 10; i++) {
            Account o = list.get(i);
            m.u("" + o.level).u(o.name).u("" + o.points).b(o.pet).layers(o.layers());
        }
        return m;
    }

    private Msg friendList(Account a) {
        List<Account> list = new ArrayList<Account>();
        for (String f : a.friends) {
            Account o = account(f);
            if (o != null) {
                list.add(o);
            }
        }
        Msg m = new Msg(17).b(list.size());
        for (Account o : list) {
            m.u(o.name).u("" + o.level).u("" + o.points).b(online(o) ? 1 : 0).layers(o.layers());
        }
        return m;
    }

    boolean online(Account a) {
        for (Conn c : conns) {
            if (c.account == a) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ words and quizzes

    static String[] word(String text) {
        for (String[] w : WORDS) {
            if (w[0].equalsIgnoreCase(text.trim())) {
                return w;
            }
        }
        return null;
    }

    static String translation(Account a, String[] w) {
        return a.language == 1 ? w[3] : w[2];
    }

    private void wordList(Conn c, String letter, int level) {
        if (level < 1) {
            level = 1;
        }
        List<String> list = new ArrayList<String>();
        // The highest level with words for the letter: the client needs a word on every level.
        int maxLevel = 1;
        for (String[] w : WORDS) {
            if (w[0].startsWith(letter) && Integer.parseInt(w[5]) == level) {
                list.add(w[0]);
            }
            if (w[0].startsWith(letter)) {
                maxLevel = Math.max(maxLevel, Integer.parseInt(w[5]));
            }
        }
        Msg m = new Msg(4).b(level).b(maxLevel).b(list.size());
        for (String w : list) {
            m.u(w);
        }
        c.send(m);
    }

    private Msg wordDetail(Account a, String text) {
        String[] w = word(text);
        if (w == null) {
            return new Msg(5).u(text).u("?").u("This word is not in the stand-in word bank.").u("").u("");
        }
        return new Msg(5).u(w[0]).u(w[1]).u(translation(a, w)).u(w[4]).u("Level " + w[5] + " word");
    }

    /** Question, 4 options and the answer index (as text) of a study quiz question. */
    private String[] studyQuestionText(Account a, int mode, int k) {
        if (mode == 0) {
            return SENTENCES[k % SENTENCES.length];
        } else if (mode == 3) {
            return SYNONYMS[k % SYNONYMS.length];
        } else if (mode == 4) {
            return GRAMMAR[k % GRAMMAR.length];
        }
        int right = k % 4;
        String[] q = new String[6];
        String[] w = WORDS[k % 26];
        q[0] = mode == 1 ? "What does \"" + w[0] + "\" mean?" : "Which word means \"" + translation(a, w) + "\"?";
        for (int i = 0; i < 4; i++) {
            String[] o = WORDS[(k + i - right + 26) % 26];
            q[1 + i] = mode == 1 ? translation(a, o) : o[0];
        }
        q[5] = "" + right;
        return q;
    }

    private void studyQuestion(Conn c) {
        int k = c.quizNext++;
        String[] q = studyQuestionText(c.account, c.quizMode, k);
        c.send(new Msg(11).i(c.quizMode * 1000 + k % 1000).u(q[0]).b(4).u(q[1]).u(q[2]).u(q[3]).u(q[4]).b(0));
    }

    private void studyAnswer(Conn c, int menuId, int choice) {
        Account a = c.account;
        if (c.quizStart != 0 && System.currentTimeMillis() - c.quizStart > 90000L) {
            c.send(new Msg(29));
            c.quizStart = 0;
            return;
        }
        String[] q = studyQuestionText(a, menuId / 1000, menuId % 1000);
        if (choice - 1 != Integer.parseInt(q[5])) {
            c.send(new Msg(13).b(0));
            return;
        }
        a.points += 10;
        c.send(new Msg(13).b(10));
        if (++c.quizCorrect >= 5) {
            c.quizCorrect = 0;
            if (c.quizRound >= 3) {
                c.send(new Msg(12).u("Well done! You finished all the rounds of the challenge."));
            } else {
                c.send(new Msg(28).s(Math.min(a.points, Short.MAX_VALUE)).b(c.quizRound + 1));
            }
        }
    }

    /** Day 7: a topic is a pop quiz question with its choices, sent as packet 67. */
    private Msg popTopic(Conn c) {
        String[] q = POP_QUIZ[Math.min(c.popCurrent, POP_QUIZ.length - 1)];
        return new Msg(67).u(q[0]).u(q[1]).u(q[2]).u(q[3]).u(q[4]);
    }

    private Msg popQuestion(Conn c) {
        if (c.popCurrent >= POP_QUIZ.length) {
            return new Msg(70).b(1);
        }
        String[] q = POP_QUIZ[c.popCurrent];
        return new Msg(70).b(0).u(q[0]).b(c.popCurrent + 1).b(POP_QUIZ.length).u(q[1]).u(q[2]).u(q[3]).u(q[4]);
    }

    // ------------------------------------------------------------------ tables, chat rooms, map

    private int roomStatus(int room) {
        int users = 0;
        for (int t = 0; t < GameTable.TABLES; t++) {
            GameTable table = tables.get(Integer.valueOf(room * 100 + t));
            if (table != null) {
                users += table.users();
            }
        }
        return users == 0 ? 0 : 1;
    }

    private void joinTable(Conn c, int room, int index) {
        leaveAll(c, false);
        int game = GameTable.gameOf(room);
        if (game < 0 || game > 6 || index < 0 || index >= GameTable.TABLES) {
            c.send(message0("No such table."));
            return;
        }
        Integer key = Integer.valueOf(room * 100 + index);
        GameTable table = tables.get(key);
        if (table == null) {
            table = new GameTable(this, room, index);
            tables.put(key, table);
        }
        if (!table.join(c)) {
            c.send(message0("This table is full."));
        }
    }

    /** Leaves the table, chat room or map the client is in; tell says whether to answer the client. */
    void leaveAll(Conn c, boolean tell) {
        if (c.table != null) {
            c.table.leave(c, tell);
        }
        if (c.chat != null) {
            leaveChat(c, tell);
        }
        leaveMap(c, tell);
    }

    private void joinChat(Conn c, int id) {
        leaveAll(c, false);
        if (id < 0 || id >= chatRooms.length) {
            c.send(message0("No such chat room."));
            return;
        }
        ChatRoom r = chatRooms[id];
        r.users.add(c);
        c.chat = r;
        List<Player> people = new ArrayList<Player>();
        people.add(ROBO);
        for (Conn o : r.users) {
            people.add(o.player);
        }
        Msg m = new Msg(36).b(7).b(id).b(18).b(0).z(false).b(people.size());
        for (Player p : people) {
            m.i(p.id).u(p.name).b(p.pet()).layers(p.layers());
        }
        m.b(people.size());
        for (Player p : people) {
            m.i(p.id);
        }
        m.i(ROBO.id).u("Welcome to " + r.name + "!");
        c.send(m);
        for (Conn o : r.users) {
            if (o != c) {
                o.send(new Msg(37).u(c.player.name).b(0).i(c.player.id).b(c.player.pet()).layers(c.player.layers()));
            }
        }
    }

    private void leaveChat(Conn c, boolean tell) {
        ChatRoom r = c.chat;
        r.users.remove(c);
        c.chat = null;
        if (tell) {
            c.send(new Msg(40).b(0).b(-1));
            c.send(new Msg(55).i(c.player.id));
        }
        for (Conn o : r.users) {
            o.send(new Msg(55).i(c.player.id));
        }
    }

    private void enterMap(Conn c, int map, int x, int y) {
        leaveAll(c, false);
        c.map = map;
        c.mapX = x;
        c.mapY = y;
        Msg m = new Msg(36).b(map).b(0).b(0).b(0).i(c.player.id);
        mapPlayer(m, c.player, x, y);
        if (map == 8) {
            mapPlayer(m, ROBO, 228, 144);
        } else {
            mapPlayer(m, LULU, 132, 120);
        }
        for (Conn o : conns) {
            if (o != c && o.map == map) {
                mapPlayer(m, o.player, o.mapX, o.mapY);
                o.send(mapPlayer(new Msg(37), c.player, x, y));
            }
        }
        c.send(m);
    }

    private static Msg mapPlayer(Msg m, Player p, int x, int y) {
        return m.i(p.id).u(p.name).i(x).i(y).b(0).layers(p.layers());
    }

    void leaveMap(Conn c, boolean tell) {
        if (c.map == 0) {
            return;
        }
        for (Conn o : conns) {
            if (o != c && o.map == c.map) {
                o.send(new Msg(55).i(c.player.id));
            }
        }
        c.map = 0;
    }

    private void chat(final Conn c, String text) {
        if (c.table != null) {
            c.table.chat(c, text);
        } else if (c.chat != null) {
            for (Conn o : c.chat.users) {
                o.send(new Msg(59).i(c.player.id).u(text));
            }
            final ChatRoom r = c.chat;
            String lower = text.toLowerCase();
            if (lower.startsWith("hi") || lower.startsWith("hello")) {
                later(1000, new Runnable() {
                    public void run() {
                        for (Conn o : r.users) {
                            o.send(new Msg(59).i(ROBO.id).u("Hello " + c.name() + "!"));
                        }
                    }
                });
            }
        } else if (c.map != 0) {
            for (Conn o : conns) {
                if (o.map == c.map) {
                    o.send(new Msg(59).i(c.player.id).u(text));
                }
            }
        } else {
            c.send(new Msg(59).i(c.player.id).u(text));
        }
    }

    private Msg findPlayers(Conn c, int type) {
        List<String[]> rows = new ArrayList<String[]>();
        List<short[]> looks = new ArrayList<short[]>();
        for (Conn o : conns) {
            if (o != c && o.account != null && o.table == null && o.account.pathLength != -1) {
                rows.add(new String[]{o.account.name, "" + o.account.level, "" + o.account.points});
                looks.add(o.account.layers());
            }
        }
        for (Player bot : BOTS) {
            rows.add(new String[]{bot.name, "1", "0"});
            looks.add(bot.layers());
        }
        Msg m = new Msg(type).b(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            m.u(rows.get(i)[0]).u(rows.get(i)[1]).u(rows.get(i)[2]).layers(looks.get(i));
        }
        return m;
    }

    private void invite(Conn c, String name) {
        GameTable t = c.table;
        if (t == null) {
            return;
        }
        for (Player bot : BOTS) {
            if (bot.name.equalsIgnoreCase(name)) {
                t.inviteBot(bot);
                return;
            }
        }
        for (Conn o : conns) {
            if (o.account != null && o.account.name.equalsIgnoreCase(name) && o.table == null) {
                o.send(new Msg(46).u(c.name()).b(t.room).b(t.index).b(t.game).b(t.level));
            }
        }
    }

    // ------------------------------------------------------------------ Fun Zone shop, wardrobe, wheel

    private static String itemName(int kit) {
        return SLOT_NAMES[KIT_SLOTS[kit]] + " " + kit;
    }

    /** Kit slot of a wardrobe category (20 clothes, 10 pants, 50 hair, 60 hat, -1 extra). */
    private static boolean inCategory(int kit, int category) {
        int slot = KIT_SLOTS[kit];
        switch (category) {
            case 20:
                return slot == 4;
            case 10:
                return slot == 3;
            case 50:
                return slot == 6;
            case 60:
                return slot == 7;
            default:
                return slot == 1 || slot == 5;
        }
    }

    private static int price(int kit) {
        return 50 + 10 * (kit % 5);
    }

    private static int priceType(int kit) {
        return KIT_SLOTS[kit] == 7 || KIT_SLOTS[kit] == 1 ? 1 : 0;
    }

    private void shop(Conn c, int category) {
        Msg m = new Msg(87).b(category);
        for (int kit = 1; kit < KIT_SLOTS.length; kit++) {
            if (inCategory(kit, category)) {
                m.b(KIT_SLOTS[kit]).i(10000 + kit).s(kit).u(itemName(kit)).i(price(kit)).b(priceType(kit)).i(0)
                    .u("A " + SLOT_NAMES[KIT_SLOTS[kit]].toLowerCase() + " for your avatar.").s(30).i(0);
            }
        }
        c.send(m);
    }

    private void buyWear(Conn c, DataInputStream in) throws IOException {
        Account a = c.account;
        in.readByte();
        int kit = in.readInt() - 10000;
        in.readByte();
        in.readInt();
        if (kit < 1 || kit >= KIT_SLOTS.length) {
            c.send(message0("This item is not for sale."));
            return;
        }
        int price = price(kit);
        if (priceType(kit) == 1 ? a.gold < price : a.coins < price) {
            c.send(new Msg(88).b(0));
            c.send(message0(priceType(kit) == 1 ? "Not enough gold." : "Not enough coin."));
            return;
        }
        if (priceType(kit) == 1) {
            a.gold -= price;
        } else {
            a.coins -= price;
        }
        a.give(kit, true);
        c.send(new Msg(88).b(1));
        c.send(message0("You bought " + itemName(kit) + "."));
    }

    private Msg wardrobe(Account a, int type, int slotType) {
        int slot = Math.abs(slotType);
        if (slotType == 20) {
            slot = 4;
        } else if (slotType == 10) {
            slot = 3;
        } else if (slotType == 50) {
            slot = 6;
        } else if (slotType == 60) {
            slot = 7;
        }
        Msg m = new Msg(type);
        for (Item it : a.items) {
            if (slot <= 0 || KIT_SLOTS[it.kit] == slot) {
                m.b(KIT_SLOTS[it.kit]).i(it.uid).s(it.kit).u(itemName(it.kit)).i(price(it.kit)).b(priceType(it.kit)).i(0)
                    .u(it.worn ? "You are wearing it." : "In your wardrobe.").s(30).i(0);
            }
        }
        return m;
    }

    private Msg equipment(Account a) {
        Msg m = new Msg(90);
        int[] slots = {4, 3, 6, 7, 5, 1};
        for (int i = 0; i < slots.length; i++) {
            Item worn = null;
            for (Item it : a.items) {
                if (it.worn && KIT_SLOTS[it.kit] == slots[i]) {
                    worn = it;
                }
            }
            if (worn == null) {
                m.b(-slots[i]).s(-1).u("(" + SLOT_NAMES[slots[i]] + ")").i(0).b(0).i(0).u("Nothing worn here.");
            } else {
                m.b(slots[i]).i(worn.uid).s(worn.kit).u(itemName(worn.kit)).i(price(worn.kit)).b(priceType(worn.kit)).i(0)
                    .u("You are wearing it.").s(1).i(0);
            }
        }
        return m;
    }

    private void useWear(Conn c, int sub, DataInputStream in) throws IOException {
        Account a = c.account;
        if (sub == 1) { // take off whatever is worn in this slot
            int slot = in.readByte();
            for (Item it : a.items) {
                if (it.worn && KIT_SLOTS[it.kit] == slot) {
                    it.worn = false;
                    c.send(new Msg(92).b(1).b(1).i(slot));
                    c.send(message0(itemName(it.kit) + " taken off."));
                    return;
                }
            }
            c.send(message0("Nothing to do."));
            return;
        }
        Item it = a.item(in.readInt());
        if (it == null) {
            c.send(message0("You do not have this item."));
        } else if (sub == 3) {
            a.items.remove(it);
            c.send(new Msg(92).b(1).b(3).i(it.uid));
            c.send(message0(itemName(it.kit) + " deleted."));
        } else if (it.worn) {
            it.worn = false;
            c.send(new Msg(92).b(1).b(1).i(KIT_SLOTS[it.kit]));
            c.send(message0(itemName(it.kit) + " taken off."));
        } else {
            a.wear(it);
            c.send(new Msg(92).b(1).b(0).i(it.kit));
            c.send(message0(itemName(it.kit) + " put on."));
        }
    }

    private void wheelAsk(Conn c, int mode) {
        Account a = c.account;
        if (mode == 1) {
            if (a.spinItems > 0) {
                a.spinItems--;
                c.spinPending = true;
                c.send(new Msg(83).b(1));
            } else {
                c.send(new Msg(83).b(5));
            }
        } else if (mode == 2) {
            if (a.gold >= 10) {
                a.gold -= 10;
                c.spinPending = true;
                c.send(new Msg(83).b(1));
            } else {
                c.send(new Msg(83).b(5));
            }
        } else if (a.spinsToday >= 3) {
            c.send(new Msg(83).b(2));
        } else if (!a.freeSpinUsed) {
            c.freeSpinPending = true;
            c.send(new Msg(83).b(4));
        } else if (a.spinItems > 0) {
            c.send(new Msg(83).b(3));
        } else if (a.gold >= 10) {
            c.send(new Msg(83).b(6).b(10));
        } else {
            c.send(new Msg(83).b(5));
        }
    }

    private void wheelSpin(Conn c) {
        Account a = c.account;
        if (!c.spinPending && !c.freeSpinPending) {
            c.send(message0("You have no spin."));
            return;
        }
        if (c.spinPending) {
            c.spinPending = false;
        } else {
            c.freeSpinPending = false;
            a.freeSpinUsed = true;
        }
        a.spinsToday++;
        int[] reward = WHEEL[wheelTurn++ % WHEEL.length];
        Msg m = new Msg(80).b(reward[0]);
        switch (reward[0]) {
            case 0:
                a.give(reward[1], false);
                m.i(reward[1]).i(7);
                break;
            case 1:
                a.points += reward[1];
                m.i(reward[1]);
                break;
            case 2:
                a.coins += reward[1];
                m.i(reward[1]);
                break;
            default:
                m.s(reward[1]);
                break;
        }
        c.send(m);
    }

    // ------------------------------------------------------------------ store, avatars, pets

    private void buyAvatar(Conn c, int iconId) {
        Account a = c.account;
        int price = 100 * iconId;
        boolean gold = iconId % 2 == 0;
        if (gold ? a.gold < price / 10 : a.coins < price) {
            c.send(message0(gold ? "Not enough gold." : "Not enough coin."));
            return;
        }
        if (gold) {
            a.gold -= price / 10;
        } else {
            a.coins -= price;
        }
        a.avatarIcon = (short) iconId;
        c.send(message0("You bought avatar " + iconId + "."));
    }

    private void buyStoreItem(Conn c, int id) {
        Account a = c.account;
        if (id != 201 && id != 202) {
            c.send(message0("This item is not for sale."));
        } else if (a.coins < 50) {
            c.send(message0("Not enough coin."));
        } else {
            a.coins -= 50;
            if (id == 201) {
                a.spinItems++;
            }
            c.send(message0("You bought " + (id == 201 ? "a spin item" : "pet food") + "."));
        }
    }

    private void useItem(Conn c, int id) {
        Account a = c.account;
        if (id >= 101 && id <= 103) {
            a.pet = (byte) (id - 101);
            c.send(new Msg(76).b(1).b(a.pet));
            c.send(message0("Your pet is now " + PETS[id - 101] + "."));
        } else {
            a.points += 20;
            c.send(message0("Reward used: +20 points."));
        }
    }

    static final String[] PETS = {"Puppy", "Kitten", "Bunny"};

    private Msg pet(Account a, boolean fed, int id) {
        Msg m = new Msg(81).z(fed).s(a.pet < 0 ? 0 : 11 + a.pet);
        for (int i = 0; i < PETS.length; i++) {
            m.i(101 + i).s(11 + i).u(PETS[i]);
            if (i == 2) {
                m.z(true).i(7);
            } else {
                m.z(false).b(fed && id == 101 + i ? 4 : 2);
            }
        }
        return m;
    }

    // ------------------------------------------------------------------ pushes

    /** The packet a push of this type sends to this client; null for a type that is no push. */
    private Msg pushMessage(Conn c, int type, String text) {
        Account a = c.account != null ? c.account : accounts.get(0);
        switch (type) {
            case 0:
                return new Msg(0).b(0).u(text != null ? text : "A message from the stand-in server.");
            case -7:
                return new Msg(-7).u(text != null ? text : "A notice from the stand-in server.");
            case 52:
                return new Msg(52).u(text != null ? text : "Game news from the stand-in server.");
            case 62:
                return new Msg(62).u(text != null ? text : "Class notice from the stand-in server.");
            case 28: // the study round is won: the bonus card round follows
                return new Msg(28).s(Math.min(a.points, Short.MAX_VALUE)).b(c.quizRound + 1);
            case 29: // the study round's time is up
                return new Msg(29);
            case 12: // the study challenge is over
                return new Msg(12).u(text != null ? text : "Well done! You finished all the rounds of the challenge.");
            case 60:
                if (c.table != null && c.table.game == 5) {
                    return new Msg(60).s(30).u(text != null ? text : "Timed notice from the stand-in server.");
                }
                return new Msg(60).u(text != null ? text : "Room status from the stand-in server.");
            case 48:
                return new Msg(48).b(0).u(text != null ? text : "Welcome to the stand-in server!");
            case 83: // the lucky wheel's "pay money to spin?" (no gold, no spin item)
                return new Msg(83).b(5);
            case 31:
                return new Msg(31).u(text != null ? text : "A new version is available. Update now?").u("http://example.com/update");
            case 2:
                return new Msg(2);
            case 34:
                return new Msg(34).u(text != null ? text : "Come and learn English with me!");
            case 49:
                return new Msg(49).u(text != null ? text : "Activate your account by SMS?").u("REG " + a.name).u(smsAddress);
            case 10:
                return new Msg(10).u(text != null ? text : "REG " + a.name).u(smsAddress);
            case 20: {
                Msg m = new Msg(20).s(a.avatarIcon);
                for (int id = 1; id <= 4; id++) {
                    m.s(id).u("Avatar " + id).b(30).i(id % 2 == 0 ? 10 * id : 100 * id).b(id % 2 == 0 ? 1 : 0);
                }
                return m;
            }
            case 76:
                return new Msg(76).b(0).i(201).i(8).u("Spin item").u("One more spin of the lucky wheel.").s(-1)
                    .i(202).i(9).u("Pet food").u("Keeps your pet happy.").s(-1);
            case 78:
                return new Msg(78).i(301).i(10).u("Bonus points").s(7).i(302).i(12).u("Puppy").s(30);
            case 81:
                return pet(a, false, 0);
            case 25:
                return new Msg(25).u(a.idCard).u(a.gender).u(a.email).u(a.mailing).u(a.city);
            case 27:
                return new Msg(27).b(2).u("Book Corner").u("12 Main Street").u("0123456789")
                    .u("English Shop").u("34 River Road").u("0987654321");
            case 7:
                return new Msg(7).b(2).s(1).u("Word Puzzle").u("A crossword game").u("http://example.com/puzzle.jad")
                    .s(2).u("Math Race").u("Count fast").u("http://example.com/math.jad");
            case 15:
                return leaderboard(0);
            case 64:
                return new Msg(64).b(1).b(1).b(1).b(1).b(1).b(0).b(0).b(3).b(2).b(5).b(0).b(4).b(0).b(0);
            case 35:
                return new Msg(35).b(1).u("admin").u("today").u(text != null ? text : "A mail from the stand-in server.");
            case 46: { // an invitation to table 0 of the game given as text (0-6; default 0)
                int game = text != null && text.trim().matches("[0-6]") ? Integer.parseInt(text.trim()) : 0;
                return new Msg(46).u(ROBO.name).b(GameTable.roomId(game, 0, 0)).b(0).b(game).b(0);
            }
            case 9: // one chunk of new resources (id 1, three bytes)
                return new Msg(9).s(1).i(3).b(1).b(2).b(3);
            case 73:
                if (c.table != null) {
                    c.table.leave(c, false);
                }
                return new Msg(73);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    static Msg message0(String text) {
        return new Msg(0).b(0).u(text);
    }

    /** A small PNG (16x16, one colour per id) for icon requests. */
    private byte[] icon(int id) {
        byte[] png = icons.get(Integer.valueOf(id));
        if (png == null) {
            BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((id * 0.13f) % 1f, 0.6f, 0.9f));
            g.fillRect(0, 0, 16, 16);
            g.setColor(Color.WHITE);
            g.drawRect(0, 0, 15, 15);
            g.dispose();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", bytes);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            png = bytes.toByteArray();
            icons.put(Integer.valueOf(id), png);
        }
        return png;
    }

    /** A frame being built: type plus a DataOutputStream payload. */
    static final class Msg {
        final int type;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final DataOutputStream out = new DataOutputStream(bytes);

        Msg(int type) {
            this.type = type;
        }

        Msg b(int v) {
            try {
                out.writeByte(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Msg z(boolean v) {
            return b(v ? 1 : 0);
        }

        Msg s(int v) {
            try {
                out.writeShort(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Msg i(int v) {
            try {
                out.writeInt(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Msg u(String v) {
            try {
                out.writeUTF(v == null ? "" : v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Msg bytes(byte[] v) {
            try {
                out.write(v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /** Avatar layers: byte count, then one short /ava/kit index each. */
        Msg layers(short[] kits) {
            b(kits.length);
            for (int i = 0; i < kits.length; i++) {
                s(kits[i]);
            }
            return this;
        }

        byte[] data() {
            return bytes.toByteArray();
        }
    }

    /** An in-memory account. */
    static final class Account {
        final String name;
        String password;
        String email;
        final int id;
        int points;
        int level = 1;
        int coins;
        int gold;
        int vipDays;
        int language;
        int pathLength;
        int spinItems;
        int spinsToday;
        boolean freeSpinUsed;
        byte pet = -1;
        short avatarIcon = 1;
        String[] tips = {};
        String idCard = "";
        String gender = "";
        String mailing = "yes";
        String city = "";
        String device = "";
        final List<Item> items = new ArrayList<Item>();
        final List<String> friends = new ArrayList<String>();
        final List<String[]> mails = new ArrayList<String[]>();
        int unread;
        private int nextUid = 1;

        Account(String name, String password, String email, int id) {
            this.name = name;
            this.password = password;
            this.email = email;
            this.id = id;
            this.pathLength = -1;
            this.language = -1;
        }

        Item give(int kit, boolean worn) {
            Item it = new Item(nextUid++, kit);
            items.add(it);
            if (worn) {
                wear(it);
            }
            return it;
        }

        void wear(Item it) {
            for (Item o : items) {
                if (o.worn && KIT_SLOTS[o.kit] == KIT_SLOTS[it.kit]) {
                    o.worn = false;
                }
            }
            it.worn = true;
        }

        Item item(int uid) {
            for (Item it : items) {
                if (it.uid == uid) {
                    return it;
                }
            }
            return null;
        }

        /** Worn kits, the body (kit 0) first. */
        short[] layers() {
            List<Short> list = new ArrayList<Short>();
            list.add(Short.valueOf((short) 0));
            for (Item it : items) {
                if (it.worn) {
                    list.add(Short.valueOf((short) it.kit));
                }
            }
            short[] kits = new short[list.size()];
            for (int i = 0; i < kits.length; i++) {
                kits[i] = list.get(i).shortValue();
            }
            return kits;
        }
    }

    /** A wearable the account owns. */
    static final class Item {
        final int uid;
        final int kit;
        boolean worn;

        Item(int uid, int kit) {
            this.uid = uid;
            this.kit = kit;
        }
    }

    /** Someone in a seat, room or map: a logged-in client or a bot. */
    static final class Player {
        final int id;
        final String name;
        final Conn conn;
        private final short[] botLayers;
        private final byte botPet;

        Player(Conn conn) {
            this.conn = conn;
            this.id = conn.account.id;
            this.name = conn.account.name;
            this.botLayers = null;
            this.botPet = -1;
        }

        Player(int id, String name, short[] layers, byte pet) {
            this.conn = null;
            this.id = id;
            this.name = name;
            this.botLayers = layers;
            this.botPet = pet;
        }

        boolean bot() {
            return conn == null;
        }

        short[] layers() {
            return conn == null ? botLayers : conn.account.layers();
        }

        byte pet() {
            return conn == null ? botPet : conn.account.pet;
        }
    }

    /** A Mad Chat room; the bot Robo is always in it. */
    static final class ChatRoom {
        final int id;
        final String name;
        final int colour;
        final List<Conn> users = new ArrayList<Conn>();

        ChatRoom(int id, String name, int colour) {
            this.id = id;
            this.name = name;
            this.colour = colour;
        }
    }
}
