/*
 * Climbing out of the top of stage 21 in chapter 0 plays the chapter scene, screen 110, then
 * resumes chapter 1 at stage 1.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ChapterEndTest
{
  @Test
  public void leavingTheLastRowPlaysTheChapterSceneAndSavesTheNextChapterAtStageOne() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.continueFrom(21, 12, 0);
      Phone.climbOutOfTheTop();
      Phone.waitFor("screen", 110);
      Phone.waitForPlay();
      assertEquals(1, Phone.get("chap"));
      assertEquals(1, Phone.get("stage"));
      assertEquals(5, Phone.get("h_y"));
      // Store c packs stage * 1000 + step * 10 + chapter, so stage 1, step 2, chapter 1 gives
      // 1021.
      assertEquals(Integer.valueOf(1000 + 2 * 10 + 1), Phone.record("c"));
      assertEquals(Integer.valueOf(90000), Phone.record("a"));
  }
}
