/*
 * A one-method sink for outgoing requests; send takes a whole Packet.
 */
package unnamed;

/** Sends request packets to the game server. */
public interface NetworkService {
    void send(Packet packet);
}
