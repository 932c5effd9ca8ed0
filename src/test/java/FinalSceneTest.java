/*
 * Leaving stage 19 of chapter 2 through the top plays the final scene, screen 115, then returns to
 * the main menu's first entry.
 */
import org.junit.Test;

public class FinalSceneTest
{
  @Test
  public void leavingTheLastRowOfTheLastChapterPlaysTheFinalSceneAndReturnsToTheMenu() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.continueFrom(19, 12, 2);
      Phone.climbOutOfTheTop();
      Phone.waitFor("screen", 115);
      Phone.waitFor("screen", 2);
      Phone.waitFor("m_mode", 0);
  }
}
