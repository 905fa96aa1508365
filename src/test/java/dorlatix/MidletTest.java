package dorlatix;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MidletTest {
  static void write(File file, String text) throws Exception {
    FileWriter out = new FileWriter(file);
    out.write(text);
    out.close();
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
      String port = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().replaceAll("\\D", "");
      System.setProperty("http.proxyHost", "127.0.0.1");
      System.setProperty("http.proxyPort", port);
      Headless.main(new String[] {"--appclassloader", "system", "dorlatix.Midlet"});
      Midlet midlet = (Midlet) MIDletBridge.getCurrentMIDlet();

      midlet.commandAction(midlet.myGo, midlet.aForm);
      assertEquals(longPage.substring(0, 50), midlet.txt.getString());

      write(page, "<p>kurz</p>");
      midlet.commandAction(midlet.myGo, midlet.aForm);
      assertEquals("<p>kurz</p>", midlet.txt.getString());

      server.destroy();
      server.waitFor();
      midlet.commandAction(midlet.myGo, midlet.aForm);
      assertEquals("", midlet.txt.getString());
    } finally {
      server.destroy();
    }
  }
}
