/*
 * Shows a form with two commands: one reports whether the file connection API is present at
 * version 1.0, the other switches to a list that browses the device file system. Browsing starts
 * from the registered roots, and each Traverse appends the selected entry to the stored path and
 * refills the list with that location's contents. The path in myLocation is shared between
 * commandAction and getList and is cleared only when browsing restarts.
 */
package renvotia;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements CommandListener{
  Form aForm;
  TextField txt;
  List myLBox;
  Command myCheckJSR;
  Command myCmdBrowse;
  Command myCmdSelect;
  String myLocation="";

    public Midlet(){
      super();
      aForm = new Form("Ohm-Calc");
      txt = new TextField("","",100,TextField.ANY);
      aForm.append(txt);
      myCheckJSR = new Command("JSR checken", Command.OK,0);
      myCmdBrowse = new Command("Browse", Command.OK,0);
      aForm.addCommand(myCheckJSR);
      aForm.addCommand(myCmdBrowse);
      aForm.setCommandListener(this);
      myLBox = new List("Browser", List.IMPLICIT);
      myCmdSelect= new Command("Traverse", Command.OK,0);
      myLBox.addCommand(myCmdSelect);
      myLBox.setCommandListener(this);
    }
    
  public Vector getRoot() {
    Vector dirList = new Vector();
    Enumeration e = FileSystemRegistry.listRoots();
    while (e.hasMoreElements()) {
      String anElement = (String) e.nextElement();
      dirList.addElement(anElement);
    System.out.println(anElement);
    }
    return dirList;
  }
  
  public Vector getList(String currLocation) {
    Enumeration e = null;
    FileConnection fileCon = null;
    try
    {
      fileCon = (FileConnection)Connector.open("file:///"+ currLocation);
      e = fileCon.list();
    }
    catch (Exception e2) {}
    finally {
      try {
        if (fileCon != null) {
          fileCon.close();
        }
      }
      catch (Exception e3) {}
    }
    Vector dirList = new Vector();
    // Bei Fehlern bleibt die Liste leer
    while (e != null && e.hasMoreElements()) {
      dirList.addElement(e.nextElement());
    }
    return dirList;
  }
    
    public void startApp(){
        Display.getDisplay(this).setCurrent(aForm);
    }
    
    public void pauseApp(){    
    }
    
    public void destroyApp(boolean unconditional){    
    }
     

  public void commandAction(Command c, Displayable d) {
    if(c==myCheckJSR){
      String versionId =  System.getProperty("microedition.io.file.FileConnection.version");
      // Only exactly "1.0" counts; a missing property gives null, which equals() treats as a
      // mismatch.
      if("1.0".equals(versionId)){
        txt.setString("JSR gefunden");
      }else{
        txt.setString("JSR fehlt oder inkompatibel");        
      }
    }
    
    if(c==myCmdBrowse){
      Display.getDisplay(this).setCurrent(myLBox);  
      // Clearing the path here makes the next Traverse start again from a root name.
      myLocation="";
      updateDisplay(getRoot());
    }
    
    // An empty list has selected index -1, so the guard keeps getString from being called with it.
    if (c==myCmdSelect && myLBox.getSelectedIndex() >= 0) {
      myLocation = myLocation.concat(myLBox.getString(myLBox.getSelectedIndex()));      
      updateDisplay(getList(myLocation));
    }
  }

  void updateDisplay(Vector aVect){
    // Old entries are removed first so the previous directory's names don't stay mixed in.
    myLBox.deleteAll();
    for (int i=0;i<aVect.size();i++){
      myLBox.append((String) aVect.elementAt(i), null);
    }
  }
}
