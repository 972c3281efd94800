/*
 * Checks SimpleSocket's timeout handling against a local server that reads one login frame and
 * then never answers. The server threads put each login and each closed connection into a blocking
 * queue, and the test polls that queue with time limits. The expected sequence is a first login, a
 * close after the silence, one reconnect with the same login, a second close, and then nothing
 * more.
 */
package com.quararex.tools.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.quararex.tools.ToolsTest;

import org.junit.Test;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class SocketTimeoutTest extends ToolsTest {

	/** An upload server that takes the login and then never answers. */
	private static void serve(ServerSocket server, BlockingQueue<String> seen) {
		// The accept loop runs on its own thread, with one more thread per connection, so the test
		// thread stays free to poll; the loop ends when the server socket closes and accept
		// throws.
		new Thread(() -> {
			try {
				while (true) {
					Socket s = server.accept();
					new Thread(() -> {
						try (DataInputStream in = new DataInputStream(s.getInputStream())) {
							// The login frame is read as a 2-byte command, a 4-byte int that is
							// skipped, a 4-byte length and then that many payload bytes, all
							// big-endian.
							short command = in.readShort();
							in.readInt();
							byte[] data = new byte[in.readInt()];
							in.readFully(data);
							seen.add("login " + command + " " + new String(data, "UTF-8"));
							// Reads and discards until the client closes the stream, so "closed"
							// marks the client dropping the connection.
							while (in.read() != -1) {
							}
							seen.add("closed");
						} catch (Exception e) {
							seen.add("closed");
						}
					}).start();
				}
			} catch (Exception e) {
				// server closed
			}
		}).start();
	}

	@Test
	public void silentSocketReconnectsOnceAfterATimeoutAndClosesOnTheNext() throws Exception {
		// Port 0 lets the system pick a free port, bound to loopback only, with a backlog of 5.
		try (ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress())) {
			BlockingQueue<String> seen = new LinkedBlockingQueue<>();
			serve(server, seen);
			new SimpleSocket("127.0.0.1", server.getLocalPort(), "llh=10086".getBytes("UTF-8")).start();
			// Command 1001 carrying the payload given to SimpleSocket.
			assertEquals("login 1001 llh=10086", seen.poll(5, TimeUnit.SECONDS));
			// about 10 s of silence: one reconnect
			assertEquals("closed", seen.poll(15, TimeUnit.SECONDS));
			// After the reconnect the same login is sent again.
			assertEquals("login 1001 llh=10086", seen.poll(5, TimeUnit.SECONDS));
			// silence again: closed for good
			assertEquals("closed", seen.poll(15, TimeUnit.SECONDS));
			// No third login arrives within 3 s: the socket stays closed after the second timeout.
			assertNull(seen.poll(3, TimeUnit.SECONDS));
		}
	}
}
