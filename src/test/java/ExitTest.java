import org.junit.Test;

import org.microemu.MIDletBridge;

public class ExitTest
{
  @Test
  public void exitFromTheMainMenuDestroysTheMidlet()
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      // Up from the first entry wraps to the last, exit.
      Phone.press(Phone.UP);
      Phone.waitFor("m_mode", 4);
      Phone.press(Phone.FIRE);
      Phone.waitUntil("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
  }
}
