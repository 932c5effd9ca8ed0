/*
 * Changes sound, vibration and speed on the options page. Store d should be written only on
 * leaving, and a restarted MIDlet should read those settings back.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OptionsTest
{
  @Test
  public void changedOptionsAreSavedToStoreDOnLeavingAndLoadedAtTheNextStart() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.press('4');
      Phone.waitFor("screen", -3);
      // Nothing saved yet: sound and vibration on, speed 5.
      assertEquals(1, Phone.get("vol"));
      assertEquals(1, Phone.get("vib"));
      assertEquals(5, Phone.get("h_speed"));

      Phone.press(Phone.RIGHT);
      Phone.waitFor("vol", 0);
      Phone.press(Phone.DOWN);
      Phone.waitFor("p_mode", 1);
      // Left on the vibration line turns vibration on, which prints a 1000 ms vibration, so old
      // output is cleared first.
      Phone.forgetPrinted();
      Phone.press(Phone.LEFT);
      Phone.waitForPrinted("Vibration: 1000 ms");
      Phone.press(Phone.RIGHT);
      Phone.waitFor("vib", 0);
      Phone.press(Phone.DOWN);
      Phone.waitFor("p_mode", 2);
      Phone.press(Phone.LEFT);
      Phone.waitFor("h_speed", 4);
      // The page turns the speed level into the loop's delay when it is drawn.
      Phone.waitFor("game_speed", 77);
      assertEquals(null, Phone.record("d"));

      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 2);
      // 77400 is 77 * 1000 + 4 * 100, the delay and the speed level; sound and vibration, both 0,
      // add nothing.
      assertEquals(Integer.valueOf(77400), Phone.record("d"));

      // restart starts the MIDlet again in the same emulator, so the values come only from store
      // d.
      Phone.restart();
      assertEquals(0, Phone.get("vol"));
      assertEquals(0, Phone.get("vib"));
      assertEquals(4, Phone.get("h_speed"));
      assertEquals(77, Phone.get("game_speed"));
  }
}
