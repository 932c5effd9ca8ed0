import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class StartTest
{
  @Test
  public void logoScreensLeadToTheTitlePromptAndRightSoftOpensTheFullMenu()
  {
      Phone.start();
      Phone.waitFor("screen", 1);
      Phone.waitForPrinted("AudioClip: play /0.mid");
      // The second logo screen waits for a key, but only after its eighth frame.
      Phone.waitUntil("the logos", () -> Phone.get("ani_step") > 7);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 123);
      Phone.waitUntil("the title prompt", () -> Phone.get("ani_step") > 1);
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitFor("screen", 2);
      assertEquals(0, Phone.get("menu_mode"));
      assertEquals(0, Phone.get("m_mode"));
  }
}
