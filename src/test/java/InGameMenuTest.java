/*
 * Opens the in-game menu, screen 100, from play and tries each of its entries in turn: resume,
 * help, sound, main menu and exit.
 */
import org.junit.Test;

import org.microemu.MIDletBridge;

import static org.junit.Assert.assertEquals;

public class InGameMenuTest
{
  /**
   * Play must be running before the right soft key is pressed, so a return to play from the menu
   * or from help is awaited first.
   */
  static void openTheMenu()
  {
      Phone.waitForPlay();
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitFor("screen", 100);
  }

  @Test
  public void resumeHelpSoundMainMenuAndExit() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.continueFrom(3, 15, 0);

      openTheMenu();
      // The menu opens on entry 1, resume, so fire goes straight back to play.
      assertEquals(1, Phone.get("m_mode"));
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 10);

      openTheMenu();
      Phone.press(Phone.DOWN);
      Phone.waitFor("m_mode", 2);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", -2);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 10);

      openTheMenu();
      // Digit keys pick entries directly: '3' the sound line, '4' the main menu, '5' exit.
      Phone.press('3');
      Phone.waitFor("m_mode", 3);
      Phone.press(Phone.RIGHT);
      Phone.waitFor("vol", 0);
      // Left turns the sound back on and plays a clip, so old output is cleared before the clip's
      // line is awaited.
      Phone.forgetPrinted();
      Phone.press(Phone.LEFT);
      Phone.waitFor("vol", 1);
      Phone.waitForPrinted("AudioClip: play /6.mid");

      Phone.press('4');
      Phone.waitFor("screen", 2);
      // The menu has started its own animation once ani_step passes 1, and only then does Continue
      // respond.
      Phone.waitUntil("the menu", () -> Phone.get("ani_step") > 1);

      Phone.continueFrom(3, 15, 0);
      openTheMenu();
      Phone.press('5');
      Phone.waitUntil("the MIDlet to be destroyed", () -> MIDletBridge.getCurrentMIDlet() != Phone.midlet);
  }
}
