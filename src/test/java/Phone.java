import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEMutableImage;

import static org.junit.Assert.fail;

/**
 * Runs the game in MicroEmulator's headless emulator and plays it through the phone's keys. The
 * emulator is a singleton, so each test class starts it once in a JVM of its own.
 */
class Phone
{
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6,
      RIGHT_SOFT = -7;

  static Default midlet;
  private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

  /** Starts the MIDlet as the phone does, keeping what it prints (the sound and vibration lines). */
  static void start()
  {
      final PrintStream console = System.out;
      System.setOut(new PrintStream(console)
      {
          public void write(byte[] b, int off, int len)
          {
              synchronized(output) { output.write(b, off, len); }
              super.write(b, off, len);
          }
      });
      Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "128", "160", "Default"});
      midlet = (Default) MIDletBridge.getCurrentMIDlet();
  }

  /** Starts the MIDlet again, as the phone does after it was closed. */
  static void restart()
  {
      ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
      midlet = (Default) MIDletBridge.getCurrentMIDlet();
  }

  /** Starts the MIDlet and goes from the logo screens and the title prompt to the main menu. */
  static void toMenu(int softKey)
  {
      start();
      waitFor("screen", 1);
      waitUntil("the logos", () -> get("ani_step") > 7);
      press(FIRE);
      waitFor("screen", 123);
      waitUntil("the title prompt", () -> get("ani_step") > 1);
      press(softKey);
      waitFor("screen", 2);
  }

  /** From the main menu: a new game, its opening scene skipped, up to where keys move the hero. */
  static void newGame()
  {
      press('1');
      waitFor("screen", 200);
      press(RIGHT_SOFT);
      waitForPlay();
  }

  /** From the main menu: Continue from progress saved at step x of a stage, with 100 hp. */
  static void continueFrom(int stage, int x, int chap) throws Exception
  {
      continueWith(100000, 20111, stage, x, chap);
  }

  /**
   * From the main menu: Continue from saved progress, hpMp and goldPotionsWeapon packed as the game
   * packs stores "a" and "b".
   */
  static void continueWith(int hpMp, int goldPotionsWeapon, int stage, int x, int chap) throws Exception
  {
      save("a", hpMp);
      save("b", goldPotionsWeapon);
      save("c", stage * 1000 + x * 10 + chap);
      press('2');
      waitForPlay();
  }

  /** Starts the game the first time; later, goes back to the main menu from play or game over. */
  static void toMainMenu()
  {
      if(midlet == null)
      {
          toMenu(RIGHT_SOFT);
          return;
      }
      waitUntil("play or the menu", () -> get("screen") == 2 || get("screen") == 10 && get("state") == 1);
      if(get("screen") == 10)
      {
          waitForPlay();
          press(RIGHT_SOFT);
          waitFor("screen", 100);
          press('4');
      }
      waitFor("screen", 2);
      waitUntil("the menu", () -> get("ani_step") > 1);
  }

  static void waitForPlay()
  {
      // Play is set up one frame before its first paint starts the countdown, so the check is
      // made again a little later.
      for(int n = 0; n < 2; n++)
      {
          pause(100);
          waitUntil("play", () -> get("screen") == 10 && get("state") == 1 && get("p_mode") == 2);
      }
  }

  /** Presses and releases a key, once keys count again after a change of screen. */
  static void press(int key)
  {
      waitUntil("keys to count", () -> !midlet.gs.ch_m);
      DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
      display.keyPressed(key);
      display.keyReleased(key);
  }

  static void hold(int key)
  {
      waitUntil("keys to count", () -> !midlet.gs.ch_m);
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
  }

  static void release(int key)
  {
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
  }

  /** Walks until the hero stands on a step from lo to hi, going on after a chest's message. */
  static void walkTo(int lo, int hi)
  {
      while(true)
      {
          int key = get("h_x") < lo ? RIGHT : LEFT;
          hold(key);
          waitUntil("step " + lo + " to " + hi,
                    () -> get("h_x") >= lo && get("h_x") <= hi || get("state") == 10);
          release(key);
          if(get("state") != 10)
              break;
          waitUntil("the message", () -> get("ani_step") > 1);
          press(FIRE);
          waitFor("state", 1);
      }
      waitFor("h_dir", 0);
  }

  /** Holds up or down on a ladder until the hero stands on the given row. */
  static void climb(int key, int row)
  {
      hold(key);
      waitUntil("row " + row, () -> get("h_y") == row && get("h_dir") == 0);
      release(key);
  }

  /**
   * From the bottom row of the screen where a row of screens has its ladder out of the top: up to
   * row 3 at column 6, left to the ladder at column 1, up to row 1, and out of the top at column 4.
   */
  static void climbOutOfTheTop()
  {
      walkTo(19, 20);
      climb(UP, 3);
      walkTo(4, 5);
      climb(UP, 1);
      walkTo(13, 14);
      int stage = get("stage");
      hold(UP);
      waitUntil("the top", () -> get("stage") != stage);
      release(UP);
  }

  static void waitFor(String field, int value)
  {
      waitUntil(field + " " + value, () -> get(field) == value);
  }

  static void waitUntil(String what, BooleanSupplier condition)
  {
      long end = System.currentTimeMillis() + 30000;
      while(!condition.getAsBoolean())
      {
          if(System.currentTimeMillis() > end)
              fail("timed out waiting for " + what + " at screen " + get("screen") + ", stage "
                   + get("stage") + ", step " + get("h_x") + ", row " + get("h_y") + ", h_dir "
                   + get("h_dir") + ", state " + get("state"));
          pause(10);
      }
  }

  static void pause(int ms)
  {
      try { Thread.sleep(ms); } catch(InterruptedException e) { throw new RuntimeException(e); }
  }

  private static Field declared(String name) throws NoSuchFieldException
  {
      Field f = GameScreen.class.getDeclaredField(name);
      f.setAccessible(true);
      return f;
  }

  static Object field(String name)
  {
      try { return declared(name).get(midlet.gs); }
      catch(ReflectiveOperationException e) { throw new RuntimeException(e); }
  }

  static int get(String name)
  {
      return (Integer) field(name);
  }

  static int[] array(String name)
  {
      return (int[]) field(name);
  }

  static void set(String name, int value)
  {
      try { declared(name).setInt(midlet.gs, value); }
      catch(ReflectiveOperationException e) { throw new RuntimeException(e); }
  }

  /** The number of white pixels in a rectangle of the phone's screen. */
  static int whitePixels(int x, int y, int w, int h)
  {
      try
      {
          Object display = DeviceFactory.getDevice().getDeviceDisplay();
          Field f = display.getClass().getDeclaredField("context");
          f.setAccessible(true);
          NoUiDisplayComponent screen = (NoUiDisplayComponent) ((EmulatorContext) f.get(display)).getDisplayComponent();
          BufferedImage image = (BufferedImage) ((J2SEMutableImage) screen.getDisplayImage()).getImage();
          int n = 0;
          for(int i = x; i < x + w; i++)
              for(int j = y; j < y + h; j++)
                  if((image.getRGB(i, j) & 0xFFFFFF) == 0xFFFFFF)
                      n++;
          return n;
      }
      catch(ReflectiveOperationException e) { throw new RuntimeException(e); }
  }

  static void forgetPrinted()
  {
      synchronized(output) { output.reset(); }
  }

  /** The int kept in record 1 of a store, or null when the store has no record. */
  static Integer record(String store) throws Exception
  {
      RecordStore rs = RecordStore.openRecordStore(store, true);
      try
      {
          if(rs.getNumRecords() == 0)
              return null;
          return new DataInputStream(new ByteArrayInputStream(rs.getRecord(1))).readInt();
      }
      finally { rs.closeRecordStore(); }
  }

  /** Saves progress into a store the way the game does, for Continue to load. */
  static void save(String store, int value) throws Exception
  {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      new DataOutputStream(out).writeInt(value);
      byte[] b = out.toByteArray();
      RecordStore rs = RecordStore.openRecordStore(store, true);
      if(rs.getNumRecords() == 0)
          rs.addRecord(b, 0, b.length);
      else
          rs.setRecord(1, b, 0, b.length);
      rs.closeRecordStore();
  }

  /** Waits until the game has printed text, then forgets what it printed. */
  static void waitForPrinted(String text)
  {
      waitUntil("\"" + text + "\" to be printed", () -> {
          synchronized(output) { return output.toString().contains(text); }
      });
      forgetPrinted();
  }
}
