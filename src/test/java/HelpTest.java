/*
 * Opens help from the third menu entry, turns its pages with right and left, and leaves once with
 * fire and once with the right soft key.
 */
import org.junit.Test;

public class HelpTest
{
  @Test
  public void leftAndRightTurnTheFivePagesAndFireOrRightSoftGoBack()
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.press(Phone.DOWN);
      Phone.press(Phone.DOWN);
      Phone.waitFor("m_mode", 2);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", -2);
      Phone.waitFor("b_step", 0);
      for(int page = 1; page <= 5; page++)
      {
          Phone.press(Phone.RIGHT);
          // Right from page 4 wraps to page 0, so page % 5 gives the expected b_step.
          Phone.waitFor("b_step", page % 5);
      }
      Phone.press(Phone.LEFT);
      Phone.waitFor("b_step", 4);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 2);

      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", -2);
      Phone.waitFor("b_step", 0);
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitFor("screen", 2);
  }
}
