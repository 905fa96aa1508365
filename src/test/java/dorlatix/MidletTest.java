/*
 * Runs the dorlatix MIDlet in a headless emulator and checks what its "Los" command puts in the
 * text field. A local server process, launched from stubs/WebServer.java, is set as the HTTP
 * proxy, so the MIDlet's requests reach it and get the temp file's contents, which are read again
 * on each request. All steps share one running MIDlet and depend on their order: long page, short
 * page, server stopped, then a socket that never answers.
 */
package dorlatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MidletTest {
  static void write(File file, String text) throws Exception {
    FileWriter out = new FileWriter(file);
    out.write(text);
    out.close();
  }

  /** Presses "Los" and waits up to 5 seconds for the text field to show the expected text. */
  static void los(Midlet midlet, String expected) throws Exception {
    midlet.commandAction(midlet.myGo, midlet.aForm);
    // The check comes before each 100 ms sleep, so the loop ends as soon as the text matches;
    // after 50 tries the assert reports the text actually shown.
    for (int i = 0; i < 50 && !expected.equals(midlet.txt.getString()); i++) {
      Thread.sleep(100);
    }
    assertEquals(expected, midlet.txt.getString());
  }

  @Test
  public void losShowsAtMostFiftyCharactersOfThePage() throws Exception {
    File page = File.createTempFile("seite", ".html");
    page.deleteOnExit();
    String longPage = "<html><body>Eine Seite mit mehr als fuenfzig Zeichen Text</body></html>";
    write(page, longPage);
    Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/WebServer.java", "0", page.getPath())
        .redirectErrorStream(true).start();
    try {
      // The server's first output line reads like "WebServer port 41234"; removing every non-digit
      // leaves "41234".
      String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().replaceAll("\\D", "");
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", port);
      Headless.main(new String[] {"--appclassloader", "system", "dorlatix.Midlet"});
      Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();

      los(midlet, longPage.substring(0, 50));

      write(page, "<p>kurz</p>");
      los(midlet, "<p>kurz</p>");

      server.destroy();
      server.waitFor();
      los(midlet, "");

      // A server that takes its time must not hold up the command handler
      ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
      System.setProperty("http.proxyPort", "" + silent.getLocalPort());
      Thread press = new Thread(() -> midlet.commandAction(midlet.myGo, midlet.aForm));
      press.start();
      press.join(1000);
      boolean blocked = press.isAlive();
      // Closed only after isAlive has been read, so closing cannot end the request before the
      // measurement.
      silent.close();
      assertFalse("Los blocks until the server answers", blocked);
    } finally {
      server.destroy();
    }
  }
}
