/*
 * The left soft key pauses play, state 20, and movement, fire, digit and left soft keys change
 * nothing. The right soft key resumes play and the hero can walk again.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class PauseTest
{
  @Test
  public void leftSoftPausesOtherKeysDoNothingAndRightSoftResumes() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.continueFrom(3, 15, 0);
      Phone.press(Phone.LEFT_SOFT);
      Phone.waitFor("state", 20);
      for(int key : new int[] {Phone.LEFT, Phone.UP, Phone.FIRE, '0', '7', Phone.LEFT_SOFT})
          Phone.press(key);
      Phone.pause(300);
      assertEquals(20, Phone.get("state"));
      assertEquals(15, Phone.get("h_x"));
      assertEquals(0, Phone.get("h_dir"));
      assertEquals(10, Phone.get("screen"));

      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitFor("state", 1);
      // One step left from 15 shows that keys move the hero again.
      Phone.hold(Phone.LEFT);
      Phone.waitFor("h_x", 14);
      Phone.release(Phone.LEFT);
  }
}
