/*
 * Calls pauseApp and startApp while right is held, checking that the sound stops and the hero
 * keeps still until play resumes.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class HideShowTest
{
  @Test
  public void hidingTheGameStopsTheLoopAndTheSoundAndShowingItResumes() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.newGame();
      Phone.hold(Phone.RIGHT);
      Phone.waitFor("h_x", 4);
      Phone.forgetPrinted();
      MIDletBridge.getMIDletAccess().pauseApp();
      Phone.waitForPrinted("AudioClip: stop");
      // The first 300 ms let any step already under way end, so the 700 ms that follow measure a
      // stopped loop.
      Phone.pause(300);
      int x = Phone.get("h_x");
      Phone.pause(700);
      assertEquals(x, Phone.get("h_x"));

      MIDletBridge.getMIDletAccess().startApp();
      Phone.waitUntil("the hero to walk on", () -> Phone.get("h_x") > x);
      Phone.release(Phone.RIGHT);
  }
}
