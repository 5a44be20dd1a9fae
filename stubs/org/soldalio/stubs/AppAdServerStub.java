// Stand-in for the maker's app-ad server, which is not rebuilt: a plain HTTP server on this machine's loopback
// that answers every GET with the ad list (JSON) it was given. Start it, then point the app's setting at getUrl().
package org.soldalio.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;

public final class AppAdServerStub {
    private final ServerSocket serverSocket;
    private final byte[] body;

    /** port 0 picks a free port. */
    public AppAdServerStub(int port, String adListJson) throws IOException {
        serverSocket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        body = adListJson.getBytes(Charset.forName("UTF-8"));
        Thread thread = new Thread(this::serve, "app-ad-server-stub");
        thread.setDaemon(true);
        thread.start();
    }

    public String getUrl() {
        return "http://" + serverSocket.getInetAddress().getHostAddress() + ":" + serverSocket.getLocalPort() + "/apps";
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    private void serve() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                String line;
                while ((line = reader.readLine()) != null && !line.isEmpty()) {
                    // request line and headers are not needed: every path gets the list
                }
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: application/json; charset=utf-8\r\nContent-Length: "
                        + body.length + "\r\nConnection: close\r\n\r\n").getBytes(Charset.forName("UTF-8")));
                out.write(body);
                out.flush();
            } catch (IOException e) {
                // closed by stop(), or a client gone: the loop ends or serves the next one
            }
        }
    }
}
