import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class GameOverTest
{
  @Test
  public void aFallThroughTheBottomRowEndsTheGameWithTheMenuOnContinue() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.continueFrom(2, 8, 0);
      // The bottom row of this screen has a gap at column 5.
      Phone.hold(Phone.RIGHT);
      Phone.waitFor("state", -100);
      Phone.release(Phone.RIGHT);
      Phone.waitFor("screen", 2);
      assertEquals(1, Phone.get("m_mode"));
  }
}
