package unnamed;

// listener for net events

public interface NetListener {

    // packet received

    void onPacket(Packet p);

    // disconnected

    void onDisconnected();

    // connected

    void onConnected();

    // connect failed

    void onConnectFailed();
}
