package dorlatix;

import java.io.DataInputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class Midlet extends MIDlet implements CommandListener {
    // Formular
    Form aForm = new Form("PIM-API");
    // Kommando
    Command myGo;
    // Textfeld
    TextField txt = new TextField("", "",100 ,TextField.ANY);
    
    public Midlet() {
      // Textfeld ins Formular setzen
      aForm.append(txt);

      // Kommando erzeugen
      myGo = new Command("Los", Command.OK,0);
      // Kommando zum Formular hinzufügen
      aForm.addCommand(myGo);    
      // Midlet "registriert" sich beim Formular als Empfänger von Kommandoereignissen
      aForm.setCommandListener(this);
    }
    
    public void startApp(){
        // Formular anzeigen
        Display.getDisplay(this).setCurrent(aForm);
    }
    
    public void pauseApp(){    
    }
    
    public void destroyApp(boolean unconditional){    
    }
     
  /*
  Eine Vorlage für das Lesen eines HTTP Datenstroms.
  */
  public void commandAction(Command c, Displayable d) {
    if(c==myGo){
      // Lesen in einem eigenen Thread, damit die Oberfläche nicht blockiert
      new Thread() {
        public void run() {
          // Eine Verbindung
          HttpConnection aConn = null;
          // Eine Eingabestrom
          DataInputStream inStream = null;
          // Eine Zeichenablage
          StringBuffer aBuffer = new StringBuffer();
          try {
            // Verbindung öffnen
            aConn = (HttpConnection)Connector.open("http://www.google.com");
            // Eingabestrom über die InputConnection öffnen
            inStream = new DataInputStream(aConn.openInputStream());      
            // read() returns one byte as 0 to 255, or -1 at the end of the stream. Each byte becomes
            // one char, so multi-byte characters come out split.
            int ch;
            // Lese Datenstrom bis -1 kommt
            while ((ch = inStream.read()) !=-1) {
              aBuffer.append((char) ch);
            }
          }
          catch (Exception e){
            // The finally block still runs after this return, so whatever was read before the error is
            // shown, possibly nothing.
            return;
          }
          finally {
            // Resultat darstellen (höchstens 50 Zeichen)
            txt.setString(aBuffer.toString().substring(0, Math.min(50, aBuffer.length())));
            // Eingabestrom und Verbindung schließen
            try {
              if (inStream != null) {
                inStream.close();
              }
              if (aConn != null) {
                aConn.close();
              }
            }
            catch (Exception e2) {}
          }      
        }
      }.start();
    }    
  }
}
