/*
 * Builds request packets for the game server and sends them. Most methods create one Packet with a
 * fixed opcode byte, write their arguments through getDataOutput in a set order, and hand it to
 * the network client, usually through sendPacket. Many then call ChatScreen2.showLoading and set
 * ChatScreen2.retryCountdown to 1000. Several also write static fields on other screens (login
 * name, chosen game and category, room, grid index, icon, launch flag) or clear
 * VectorRegistry.particles so client state follows the request. Write errors are only printed, and
 * whether the packet still goes out depends on whether the send sits inside or after the try
 * block.
 */
package unnamed;

import java.io.IOException;

import main.MainMidlet;

/**
 * Builds the client's request packets and sends them to the server.
 */
public final class ServerRequests {

    /**
     * Captured once when the class is initialised, so sendPacket always sends through the instance
     * NetClient.getInstance returned at that moment; the methods that call
     * NetClient.getInstance().send themselves look the instance up again on each call.
     */
    private static NetworkService session = NetClient.getInstance();

    /**
     * Seventeen ints, all zero until other code writes them; public and static, so every user of
     * the class shares the same array.
     */
    public static int[] cells = new int[17];

    public static void ViewFAQ() {
        try {
            // Opcode 56 with an empty body, sent through NetClient.getInstance() directly rather
            // than sendPacket; the catch takes any Exception, so a failure in the send is printed
            // with its message instead of escaping.
            Packet packet = new Packet((byte)56);
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
        } catch (Exception rex) {
            rex.printStackTrace();
            System.out.println("Error view FAQ " + rex.toString());
        }
    }

    public static void ReviewQuiz(byte value) {
        try {
            Packet packet = new Packet((byte)70);
            // The body is one byte; sendPacket already closes the packet after sending.
            packet.getDataOutput().writeByte(value);
            sendPacket(packet);
            packet.close();
        } catch (Exception rex) {
            rex.printStackTrace();
            System.out.println("Error Review Quiz " + rex.toString());
        }
    }

    
    public static void sendNameAndValue(String s, int i) {
        try {
            // (byte)0xFE is -2 as a Java byte, with the same eight bits on the wire. The body is a
            // UTF string then a four-byte int; on IOException nothing is sent and no loading
            // indicator appears.
            Packet packet = new Packet((byte) 0XFE);
            packet.getDataOutput().writeUTF(s);
            packet.getDataOutput().writeInt(i);
            sendPacket(packet);
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
            return;
        }
    }

    /**
     * Shared tail for most senders: send through the cached session, then close the packet, so
     * callers must finish writing the whole body before calling it.
     */
    private static void sendPacket(Packet packet) {
        session.send(packet);
        packet.close();
    }

    public static void sendSessionInfo() {
        Packet packet = new Packet((byte) 0X81);
        try {
            // Body order is the flag byte, the title as UTF, then the fixed int 208; sendPacket is
            // inside the try, so a write failure means nothing is sent.
            packet.getDataOutput().writeByte(MainMidlet.flag);
            packet.getDataOutput().writeUTF(MainMidlet.title);
            packet.getDataOutput().writeInt(208);
            sendPacket(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the account and password together with the client version.
     */
    public static void sendLogin(String account, String password) {
        
        // Both screen titles take the account name before anything is written, so they hold it
        // even if building the login packet fails.
        MyReportScreen.currentTitle = account;
        StatusScreen.subtitle = account;
        Packet packet = new Packet((byte)1);
        try {
            // Account, password and the version string go out in that order, each as a DataOutput
            // UTF field with a two-byte length prefix.
            packet.getDataOutput().writeUTF(account);
            packet.getDataOutput().writeUTF(password);
            packet.getDataOutput().writeUTF(main.GameCanvas.version);
            sendPacket(packet);
            ChatScreen2.showLoading();
            // Many senders pair showLoading with resetting retryCountdown to 1000; this is the
            // same pair as in the other request methods.
            ChatScreen2.retryCountdown = 1000;
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
    }

    public static void sendStringByte(String text, byte level) {
        // Opcode 4 carries a UTF string followed by one byte.
        Packet packet = new Packet((byte)4);
        try {
            packet.getDataOutput().writeUTF(text);
            packet.getDataOutput().writeByte(level);
            sendPacket(packet);
            ChatScreen2.showLoading();
            ChatScreen2.retryCountdown = 1000;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void sendString(String word) {
        Packet packet;
        // Opcode 5 carries a single UTF string.
        packet = new Packet((byte) 5);
        try {
            packet.getDataOutput().writeUTF(word);
            sendPacket(packet);
            ChatScreen2.showLoading();
            ChatScreen2.retryCountdown = 1000;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void sendRefresh() {
        // Opcode 11 has no body, so nothing can fail while writing and no try block is needed.
        Packet packet = new Packet((byte)11);
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendIntPair(int menuId, int choice) {
        Packet packet = new Packet((byte)13);
        try {
            packet.getDataOutput().writeInt(menuId);
            // menuId is a full four-byte int, but choice goes through writeByte, so only its low
            // eight bits are sent: a choice of 300 goes out as 44.
            packet.getDataOutput().writeByte(choice);
            sendPacket(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void sendPing() {
        Packet packet = new Packet((byte)14);
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendReset(byte enabled) {
        Packet packet = new Packet((byte)16);
        try {
            // A write failure is only printed; the packet below is still sent, possibly without
            // its byte.
            packet.getDataOutput().writeByte(enabled);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        // After the send, points fall back to bestPoints and the round counter restarts at 1; this
        // happens whether or not the byte was written.
        QuizScreen.points = QuizScreen.bestPoints;
        
        QuizScreen.roundNumber = 1;
    }

    public static void sendByteCommand(byte enabled) {
        // Same shape as sendReset under opcode 15, but it shows the loading indicator instead of
        // touching quiz state.
        Packet packet = new Packet((byte)15);
        try {
            packet.getDataOutput().writeByte(enabled);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendStateChange() {
        // Opcode 0x42 with no body.
        Packet packet = new Packet((byte)0X42);
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendByteNotice(byte enabled) {
        // Opcode 19 with one byte and no loading indicator.
        Packet packet = new Packet((byte)19);
        try {
            packet.getDataOutput().writeByte(enabled);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
    }

    public static void sendShortUpdate(short index) {
        Packet packet = new Packet((byte)21);
        // iconId is updated before the write, so it holds the new value even if the packet body
        // ends up incomplete.
        LoginScreen.iconId = index;
        try {
            packet.getDataOutput().writeShort(index);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendRefreshList() {
        Packet packet = new Packet((byte)17);
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendAddFriend(String name) {
        // Opcodes 18, 23 and 22 in this and the next two methods share one shape: a single UTF
        // name, sent even if the write failed, then the loading indicator.
        Packet packet = new Packet((byte)18);
        try {
            packet.getDataOutput().writeUTF(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendDeleteFriend(String name) {
        Packet packet = new Packet((byte)23);
        try {
            packet.getDataOutput().writeUTF(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendTextRequest(String name) {
        Packet packet = new Packet((byte)22);
        try {
            packet.getDataOutput().writeUTF(name);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendStringArray(byte option, String[] values) {
        Packet packet;
        try {
            // The body is the byte 1 followed by each string in array order with no count in
            // front, so nothing in the packet states how many strings follow. A null array throws
            // NullPointerException, which the IOException handler does not catch.
            packet = new Packet((byte)25);
            packet.getDataOutput().writeByte(1);
            for (int i = 0; i < values.length; i++) {
                packet.getDataOutput().writeUTF(values[i]);
            }
            sendPacket(packet);
            ChatScreen2.showLoading();
            ChatScreen2.retryCountdown = 1000;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void sendBytePair(byte round, byte mode) {
        Packet packet = new Packet((byte)30);
        try {
            // Round is written before mode, one byte each.
            packet.getDataOutput().writeByte(round);
            packet.getDataOutput().writeByte(mode);
        } catch (Exception ex) {
            // write errors are ignored, the packet is sent anyway
        } 
        sendPacket(packet);
    }

    public static void sendMail(String to, String content) {
        Packet packet = new Packet((byte)0X23);
        try {
            // Recipient first, then content, each as a UTF field.
            packet.getDataOutput().writeUTF(to);
            packet.getDataOutput().writeUTF(content);
        } catch (Exception ex) {
            // write errors are ignored, the packet is sent anyway
        }
        sendPacket(packet);
        // The dialog appears as soon as the packet is handed off. Pressing Ok runs
        // StatsResetCallback, which goes back to the screen the form was opened from.
        Action callback = new StatsResetCallback();
        ChatScreen2.showWithAction("Mail sent", new ActionEntry("Ok", callback));
    }

    public static void sendSelectCategory(byte gameType, byte categoryId) {
        Packet packet = new Packet((byte)0x26);
        // Game type and category are stored before the packet is written, so they keep the chosen
        // values even if the write fails.
        GameMenu.selectedGame = gameType;
        CategoryMenu.chosenCategory = categoryId;
        try {
            packet.getDataOutput().writeByte(gameType);
            packet.getDataOutput().writeByte(categoryId);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendSelectIndex(int level) {
        // The room is recorded before sending. writeByte keeps only the low eight bits of the int,
        // so 260 would go out as 4.
        RoomListScreen.lastRoom = level;
        Packet packet = new Packet((byte)0X27);
        try {
            packet.getDataOutput().writeByte(level);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendPlayerMove(byte room, byte table) {
        // The table index is remembered on GridScreen before the request goes out.
        GridScreen.lastIndex = table;
        Packet packet = new Packet((byte)0X24);
        try {
            packet.getDataOutput().writeByte(room);
            packet.getDataOutput().writeByte(table);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
        // Particles are cleared after every call, once the request has been handed off.
        VectorRegistry.particles.removeAllElements();
    }

    public static void sendPlayerMoveFull(byte room, byte table) {
        GridScreen.lastIndex = table;
        // Same opcode and first two bytes as sendPlayerMove, followed by the fixed ints 120 and
        // 211, so the body is ten bytes instead of two.
        Packet packet = new Packet((byte)0X24);
        try {
            packet.getDataOutput().writeByte(room);
            packet.getDataOutput().writeByte(table);
            packet.getDataOutput().writeInt(120);
            packet.getDataOutput().writeInt(211);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
        VectorRegistry.particles.removeAllElements();
    }


    public static void sendCoordinatesA(int x, int y) {
        // Set to 0 here, where sendPlayerMove stores the table number.
        GridScreen.lastIndex = 0;
        Packet packet = new Packet((byte)0X24);
        try {
            // writeByte keeps the low 8 bits, so 0x82 goes out as one byte even though it is above
            // the byte range. sendCoordinatesB puts 0x83 in this spot under the same opcode, and
            // sendPlayerMove puts room here.
            packet.getDataOutput().writeByte(0x82);
            packet.getDataOutput().writeByte(0);
            // x and y are four bytes each, so the body is 1 + 1 + 4 + 4 = 10 bytes.
            packet.getDataOutput().writeInt(x);
            packet.getDataOutput().writeInt(y);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
        VectorRegistry.particles.removeAllElements();
    }

    public static void sendCoordinatesB(int x, int y) {
        // Same layout and side effects as sendCoordinatesA; only the first body byte differs, 0x83
        // instead of 0x82.
        GridScreen.lastIndex = 0;
        Packet packet = new Packet((byte)0X24);
        try {
            packet.getDataOutput().writeByte(0x83);
            packet.getDataOutput().writeByte(0);
            packet.getDataOutput().writeInt(x);
            packet.getDataOutput().writeInt(y);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
        VectorRegistry.particles.removeAllElements();
    }

    public static void sendLevelChoice(int state) {
        Packet packet = new Packet((byte)0X28);
        try {
            // Only the low eight bits of state are sent, so -1 goes out as 0xFF.
            packet.getDataOutput().writeByte(state);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
        // Only the -1 case also clears the launch flag and the particles, and that happens after
        // the send and the loading indicator.
        if (state == -1) {
            GameMenu.launched = false;
            VectorRegistry.particles.removeAllElements();
        }
    }

    public static void sendIntAndByte(int questionId, byte choice) {
        Packet packet;
        // Unlike most senders here, a write failure returns before sending, so a packet with a
        // partial body never goes out; the same holds for sendInt and sendByteIndex.
        try {
            packet = new Packet((byte)0X2A);
            packet.getDataOutput().writeInt(questionId);
            packet.getDataOutput().writeByte(choice);
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        sendPacket(packet);
    }

    public static void sendInt(int i) {
        Packet packet;
        try {
            packet = new Packet((byte)0X49);
            packet.getDataOutput().writeInt(i);
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        sendPacket(packet);
    }

    public static void sendByteIndex(int i) {
        // The launch flag is cleared first, so it is false even when the method returns early on a
        // write failure.
        GameMenu.launched = false;
        Packet packet;
        try {
            packet = new Packet((byte)0X2C);
            packet.getDataOutput().writeByte(i);
        } catch (IOException ex) {
            ex.printStackTrace();
            return;
        }
        sendPacket(packet);
    }

    public static void sendRefreshFriends() {
        Packet packet = new Packet((byte)0X2D);
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendRefreshRooms() {
        Packet packet = new Packet((byte)0X3F);
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendInvitation(String name) {
        try {
            Packet packet = new Packet((byte)0X2E);
            packet.getDataOutput().writeUTF(name);
            sendPacket(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
       // Outside the try, so the message appears even if the write failed and nothing was sent.
       ChatScreen2.showMessage("Invitation sent!");
    }

    public static void sendLoginDetails(String[] values) {
        try {
            Packet packet = new Packet((byte) 0XFD);
            // Three UTF fields from MainMidlet come first, then values[0] to values[2]. The array
            // needs at least three elements, or ArrayIndexOutOfBoundsException escapes, since only
            // IOException is caught.
            packet.getDataOutput().writeUTF(MainMidlet.cachedValue);
            packet.getDataOutput().writeUTF(MainMidlet.tail);
            packet.getDataOutput().writeUTF(MainMidlet.token);
            packet.getDataOutput().writeUTF(values[0]);
            packet.getDataOutput().writeUTF(values[1]);
            packet.getDataOutput().writeUTF(values[2]);
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
            return;
        }
    }

    public static void sendThreeStrings(String[] values) {
        try {
            Packet packet = new Packet((byte)0XFB);
            packet.getDataOutput().writeUTF(values[0]);
            packet.getDataOutput().writeUTF(values[1]);
            packet.getDataOutput().writeUTF(values[2]);
            sendPacket(packet);
        } catch (IOException rex) {
            rex.printStackTrace();
        }
        // After the try, so the loading indicator appears even when the write failed and nothing
        // was sent.
        ChatScreen2.showLoading();
    }

    public static void sendIntCommand(int number) {
        Packet packet;
        try {
            // Opcode 50 is also used by sendStringCommand with a UTF body instead of an int. The
            // loading indicator and countdown are set even if the write failed.
            packet = new Packet((byte) 50);
            packet.getDataOutput().writeInt(number);
            sendPacket(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }
    
    public static void sendOptionByte(byte cell) {
        Packet packet;
        try {
            // Opcode 53 with one byte; the indicator and countdown are set after the try either
            // way.
            packet = new Packet((byte) 53);
            packet.getDataOutput().writeByte(cell);
            sendPacket(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }
    
    public static void sendStringCommand(String text) {
        Packet packet;
        try {
            packet = new Packet((byte) 50);
            packet.getDataOutput().writeUTF(text);
            sendPacket(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }
    
    public static void sendBoard(int[][] board) {
        try {
            Packet packet;
            packet = new Packet((byte) 54);
            // Eight bytes taken two per row: i = 0 reads board[0][0], i = 1 reads board[0][1], i =
            // 2 reads board[1][0], up to i = 7 reading board[3][1]. The board needs at least four
            // rows of two columns, and the cast keeps only each value's low eight bits.
            for (int i = 0; i < 8; i++) {
                packet.getDataOutput().writeByte((byte)board[i/2][i%2]);
            }
            sendPacket(packet);
        } catch (IOException rex) {
            rex.printStackTrace();
        }
        // The waiting prompt appears whether or not the board was written, with null for the other
        // three arguments.
        ChatScreen2.showConfirm("please waiting for other player!", null, null, null);
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendPlayerList(byte gameCode) {
        Packet packet;
        try {
            packet = new Packet((byte)0X39);
            // The game code comes first, then each registry entry's value as UTF in element order,
            // with no count in front. Each element must be a NameHolder; any other type throws
            // ClassCastException, which the IOException handler does not catch.
            packet.getDataOutput().writeByte(gameCode);
            for (int i = 0; i < VectorRegistry.all.size(); i++) {
                NameHolder h = (NameHolder) VectorRegistry.all.elementAt(i);
                packet.getDataOutput().writeUTF(h.value);
            }
            sendPacket(packet);
            ChatScreen2.showLoading();
            ChatScreen2.retryCountdown = 1000;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    public static void sendIconUpdate(short iconId) {
        try {
            Packet packet = new Packet((byte) 0X3A);
            // The icon id is written as a two-byte short and printed to the console before
            // sending. Any Exception is caught and reported with a fixed message.
            packet.getDataOutput().writeShort(iconId);
            System.out.println("update icon " + iconId);
            sendPacket(packet);
            packet.close();
        } catch (Exception rex) {
            rex.printStackTrace();
            System.out.println("Error updateIcon");
        }
    }

    public static void sendChatMessage(String message) {
        try {
            // Opcode 0x3B with one UTF message and no loading indicator.
            Packet packet = new Packet((byte) 0X3B);
            packet.getDataOutput().writeUTF(message);
            sendPacket(packet);
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendRefreshState() {
        // Opcodes 0x40, 0x43, 0x45, 0x48 and 0x5F in this and the later no-argument senders carry
        // no body and show no loading indicator.
        Packet packet = new Packet((byte) 0X40);
        sendPacket(packet);
        packet.close();
    }

    public static void sendAnswerByte(byte day) {
        try {
            // The day goes out as one byte; the loading indicator and countdown are set only if
            // the send completed without an IOException.
            Packet packet = new Packet((byte)0X41);
            packet.getDataOutput().writeByte(day);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
            ChatScreen2.retryCountdown = 1000;
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendRequestSixtySeven() {
        Packet packet = new Packet((byte)0X43);
        sendPacket(packet);
        packet.close();
    }

    public static void sendByteRequest(byte number) {
        try {
            Packet packet = new Packet((byte)0X44);
            // Opcode 0x44 with one byte and no loading indicator.
            packet.getDataOutput().writeByte(number);
            sendPacket(packet);
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendRequestSixtyNine() {
        Packet packet = new Packet((byte)0X45);
        sendPacket(packet);
        packet.close();
    }

    public static void sendRequestSeventyTwoB() {
        Packet packet = new Packet((byte)0X48);
        sendPacket(packet);
        packet.close();
    }

    public static void sendPayment(byte i) {
        try {
            Packet packet = new Packet((byte) 0X47);
            // The body is the single byte 0.
            packet.getDataOutput().writeByte(0);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
            ChatScreen2.retryCountdown = 1000;
        } catch (Exception rex) {
            rex.printStackTrace();
            System.out.println("Error Payment " + rex.toString());
        }
    }

    public static void sendTwoBytes(byte column, byte row) {
        try {
            Packet packet = new Packet((byte)0X4A);
            // Column then row, one byte each; the indicator is shown only if no IOException
            // occurred.
            packet.getDataOutput().writeByte(column);
            packet.getDataOutput().writeByte(row);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendByteRequestB(byte item) {
        try {
            Packet packet = new Packet((byte)0X4B);
            packet.getDataOutput().writeByte(item);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendIntRequest(int string) {
        try {
            // Opcodes 0x4D and 0x4F, here and in sendIntRequestB, each carry one four-byte int.
            Packet packet = new Packet((byte)0X4D);
            packet.getDataOutput().writeInt(string);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendIntRequestB(int j) {
        try {
            Packet packet = new Packet((byte)0X4F);
            packet.getDataOutput().writeInt(j);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendShortRequest(int j) {
        try {
            Packet packet = new Packet((byte)0X50);
            // writeShort keeps the low 16 bits of the int, so 70000 goes out as 4464.
            packet.getDataOutput().writeShort(j);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendByteRequestC(byte j) {
        try {
            Packet packet = new Packet((byte)0X53);
            packet.getDataOutput().writeByte(j);
            sendPacket(packet);
            packet.close();
            ChatScreen2.showLoading();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendIntRequestC(int string) {
        Packet packet = new Packet((byte)0X52);
        try {
            // Unlike the 0x4D sender, the write sits alone in the try, so the packet is sent and
            // the countdown set even after a write failure.
            packet.getDataOutput().writeInt(string);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendByteRequestD(byte index) {
        Packet packet = new Packet((byte)0X54);
        try {
            // Opcode 0x54 with one byte; a write failure is printed and the packet still goes out.
            packet.getDataOutput().writeByte(index);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
        ChatScreen2.showLoading();
        ChatScreen2.retryCountdown = 1000;
    }

    public static void sendStringRequest(String string) {
        Packet packet = new Packet((byte)0X55);
        try {
            // Opcode 0x55 with one UTF string and no loading indicator.
            packet.getDataOutput().writeUTF(string);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
    }

    public static void sendIntPairRequest(int x, int y) {
        Packet packet = new Packet((byte)0X56);
        try {
            // x then y, four bytes each.
            packet.getDataOutput().writeInt(x);
            packet.getDataOutput().writeInt(y);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        sendPacket(packet);
    }

    public static void sendByteSubmit(byte category) {
        try {
            Packet packet = new Packet((byte)0X57);
            packet.getDataOutput().writeByte(category);
            // These submit methods send through NetClient.getInstance() themselves and close the
            // packet only after showing the loading indicator.
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendByteSubmitB(byte slotType) {
        try {
            Packet packet = new Packet((byte)0X59);
            packet.getDataOutput().writeByte(slotType);
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendRequestNinety() {
        Packet packet = new Packet((byte)90);
        NetClient.getInstance().send(packet);
        ChatScreen2.showLoading();
        packet.close();
    }

    public static void sendTripleUpdate(int string, byte i, int j) {
        try {
            Packet packet = new Packet((byte)0X58);
            // The body is a leading 0 byte, an int, a byte, then another int: 1 + 4 + 1 + 4 = 10
            // bytes.
            packet.getDataOutput().writeByte(0);
            packet.getDataOutput().writeInt(string);
            packet.getDataOutput().writeByte(i);
            packet.getDataOutput().writeInt(j);
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendRequestNinetyFive() {
        Packet packet = new Packet((byte)0X5F);
        NetClient.getInstance().send(packet);
        packet.close();
    }

    public static void sendIntRequestD(int uid) {
        try {
            Packet packet = new Packet((byte)0X5C);
            // Opcode 0x5C is shared by three senders, told apart by the first body byte: 0 here is
            // followed by a four-byte uid.
            packet.getDataOutput().writeByte(0);
            packet.getDataOutput().writeInt(uid);
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendByteRequestE(byte slot) {
        try {
            Packet packet = new Packet((byte)0X5C);
            // Sub-command 1 under 0x5C is followed by a single slot byte, a two-byte body.
            packet.getDataOutput().writeByte(1);
            packet.getDataOutput().writeByte(slot);
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

    public static void sendIntRequestE(int uid) {
        try {
            Packet packet = new Packet((byte)0X5C);
            // Sub-command 3 under 0x5C is followed by a four-byte uid, the same shape as
            // sub-command 0.
            packet.getDataOutput().writeByte(3);
            packet.getDataOutput().writeInt(uid);
            NetClient.getInstance().send(packet);
            ChatScreen2.showLoading();
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

 

    //load a specific map and send the pixel position of the current tile
    public static void loadMap() {
        // The map is loaded before the tile index and map width are read below.
        MapScreen.tileMap.loadMap("map0", 30, 8);
        int i = TileMap.indexOfTile(MapScreen.worldState);
        // Column and row come from the tile index, then each is scaled by 24 pixels: the x offset
        // of 12 gives the tile's horizontal centre and the y offset of 24 its bottom edge. With a
        // mapWidth of 10 and index 23, cx = 3 * 24 + 12 = 84 and cy = 2 * 24 + 24 = 72.
        int cx = i % TileMap.mapWidth;
        cx = cx * 24 + 12;
        int cy = i / TileMap.mapWidth;
        cy = cy * 24 + 24;
        sendCoordinatesA(cx,cy);
        // worldState changes to 3 only after the coordinates are sent, so indexOfTile above used
        // its previous value.
        MapScreen.worldState = 3;
    }


    public static void sendIntRequestF(int gender) {
        try {
            Packet packet = new Packet((byte)0X5E);
            // Opcode 0x5E with one four-byte int, sent directly through NetClient with no loading
            // indicator.
            packet.getDataOutput().writeInt(gender);
            NetClient.getInstance().send(packet);
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }
    
        
    public static void sendScoreRequest() {
        try {
            Packet packet = new Packet((byte)0XFA);
            // The selected language index goes out as a four-byte int under opcode 0xFA, with no
            // loading indicator.
            packet.getDataOutput().writeInt(LanguageScreen.selectedLanguage);
            NetClient.getInstance().send(packet);
            packet.close();
        } catch (IOException rex) {
            rex.printStackTrace();
        }
    }

}
