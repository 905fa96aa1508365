/*
 * Starts the renvotia MIDlet once, with the emulator's file-system implementation over a temporary
 * home folder, and checks its JSR check and its directory browsing. Both tests press commands on
 * the one shared MIDlet, so each leaves it usable for the other: the JSR test restores the
 * property it clears, and the browse test begins with Browse.
 */
package renvotia;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class MidletTest {
  static Midlet midlet;

  @BeforeClass
  public static void start() throws Exception {
    // Created by hand rather than as a rule, so nothing here deletes it after the tests.
    TemporaryFolder home = new TemporaryFolder();
    home.create();
    File roots = home.newFolder(".microemulator", "filesystem");
    new File(roots, "c/bilder/urlaub").mkdirs();
    new File(roots, "c/bilder/notiz.txt").createNewFile();
    new File(roots, "e").mkdirs();
    // Set before Headless.main runs, so the roots laid out above are in place under this home.
    System.setProperty("user.home", home.getRoot().getPath());
    Headless.main(new String[] {"--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem", "renvotia.Midlet"});
    midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
  }

  /** The list's entries, sorted, as one string. */
  static String entries() {
    List<String> names = new ArrayList<String>();
    for (int i = 0; i < midlet.myLBox.size(); i++) {
      names.add(midlet.myLBox.getString(i));
    }
    // Sorting makes the result independent of list order; for example, entries e/ and c/ give
    // "[c/, e/]".
    Collections.sort(names);
    return names.toString();
  }

  /** Chooses the entry in the list and presses "Traverse". */
  static void traverse(String entry) {
    // If no entry matches, the selection stays as it was and Traverse still runs.
    for (int i = 0; i < midlet.myLBox.size(); i++) {
      if (midlet.myLBox.getString(i).equals(entry)) {
        midlet.myLBox.setSelectedIndex(i, true);
      }
    }
    midlet.commandAction(midlet.myCmdSelect, midlet.myLBox);
  }

  @Test
  public void checkJsrTellsWhetherFileConnectionIsThere() {
    midlet.commandAction(midlet.myCheckJSR, midlet.aForm);
    assertEquals("JSR gefunden", midlet.txt.getString());

    // clearProperty returns the old value, so the finally block can put it back for the other
    // test.
    String version = System.clearProperty("microedition.io.file.FileConnection.version");
    try {
      midlet.commandAction(midlet.myCheckJSR, midlet.aForm);
      assertEquals("JSR fehlt oder inkompatibel", midlet.txt.getString());
    } finally {
      System.setProperty("microedition.io.file.FileConnection.version", version);
    }
  }

  @Test
  public void browseAndTraverseWalkTheFileSystem() {
    midlet.commandAction(midlet.myCmdBrowse, midlet.aForm);
    assertEquals("[c/, e/]", entries());

    traverse("c/");
    assertEquals("[bilder/]", entries());
    traverse("bilder/");
    assertEquals("[notiz.txt, urlaub/]", entries());
    // Traversing into a file gives an empty list.
    traverse("notiz.txt");
    assertEquals("[]", entries());
    // Traverse on the empty list stays there
    midlet.commandAction(midlet.myCmdSelect, midlet.myLBox);
    assertEquals("[]", entries());

    // Browse starts again at the roots
    midlet.commandAction(midlet.myCmdBrowse, midlet.aForm);
    traverse("c/");
    assertEquals("[bilder/]", entries());
  }
}
