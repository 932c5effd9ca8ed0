/*
 * MIDlet that creates a GameScreen when start_app is false, shows it on start, and passes 1 to its
 * hide_show on pause.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Default extends MIDlet {

  GameScreen gs;
  boolean start_app = false;

  public void startApp() {
    Display display = Display.getDisplay(this);
    if (start_app == false) {
      gs = new GameScreen(this);
    }
    display.setCurrent(gs);
  }
  public void pauseApp() {
    // gs is assigned only in startApp, so this relies on startApp having run first.
    gs.hide_show(1);
  }
  public void destroyApp(boolean unconditional){}
}
