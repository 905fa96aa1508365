// Stand-in for the web server behind http://www.google.com, which can't be reached here.
// It answers every request on 127.0.0.1 with 200 and the bytes of FILE, read anew each time.
// Start: java stubs/WebServer.java PORT FILE (port 0 takes a free one); the port is printed.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WebServer {
  public static void main(String[] args) throws Exception {
    ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
    System.out.println("WebServer port " + server.getLocalPort());
    while (true) {
      try (Socket client = server.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
        // Request line and headers end with an empty line
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {}
        byte[] page = Files.readAllBytes(Paths.get(args[1]));
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + page.length + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
        out.write(page);
      }
    }
  }
}
