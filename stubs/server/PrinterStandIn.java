/*
 * Stand-in for a network receipt printer (ESC/POS over raw TCP, as PrintService sends to port 9100):
 * listens on loopback, accepts connections and keeps every byte it is sent, one job per connection,
 * for a test to read. It prints nothing and answers nothing.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class PrinterStandIn {
    private final ServerSocket socket;
    private final List<byte[]> jobs = new ArrayList<>();

    private PrinterStandIn(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::accept, "printer-stand-in");
        t.setDaemon(true);
        t.start();
    }

    /** Port 0 takes any free port. */
    public static PrinterStandIn start(int port) throws IOException { return new PrinterStandIn(port); }

    public int port() { return socket.getLocalPort(); }

    /** The bytes of each finished connection, in arrival order. */
    public synchronized List<byte[]> jobs() { return new ArrayList<>(jobs); }

    public void stop() throws IOException { socket.close(); }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                new Thread(() -> receive(c), "printer-job").start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void receive(Socket c) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Socket s = c; InputStream in = s.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException ignored) {
            // a dropped connection keeps what arrived before it
        }
        synchronized (this) { jobs.add(out.toByteArray()); }
    }
}
