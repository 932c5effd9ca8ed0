import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Runs the game in MicroEmulator's headless emulator and plays it through the phone's keys. The
 * emulator is a singleton, so each test class starts it once in a JVM of its own.
 */
class Phone
{
  static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, LEFT_SOFT = -6,
      RIGHT_SOFT = -7, CLEAR = -8;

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

  static void waitForPlay()
  {
      waitUntil("play", () -> get("screen") == 10 && get("state") == 1 && get("p_mode") == 2);
  }

  static void press(int key)
  {
      DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
      display.keyPressed(key);
      display.keyReleased(key);
  }

  static void hold(int key)
  {
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
  }

  static void release(int key)
  {
      MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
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
              fail("timed out waiting for " + what);
          pause(10);
      }
  }

  static void pause(int ms)
  {
      try { Thread.sleep(ms); } catch(InterruptedException e) { throw new RuntimeException(e); }
  }

  static Object field(String name)
  {
      try
      {
          Field f = GameScreen.class.getDeclaredField(name);
          f.setAccessible(true);
          return f.get(midlet.gs);
      }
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
      try
      {
          Field f = GameScreen.class.getDeclaredField(name);
          f.setAccessible(true);
          f.setInt(midlet.gs, value);
      }
      catch(ReflectiveOperationException e) { throw new RuntimeException(e); }
  }

  /** Everything printed since the last call. */
  static String printed()
  {
      synchronized(output)
      {
          String s = output.toString();
          output.reset();
          return s;
      }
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

  static void assertPrinted(String text)
  {
      String s = printed();
      assertTrue("expected \"" + text + "\" in: " + s, s.contains(text));
  }
}
