/*
 * Climbing out of the top of stage 3 should reach stage 6 on the next row of screens, load that
 * row's enemies and objects, and save the arrival to stores a, b and c.
 */
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ClimbOutTest
{
  @Test
  public void climbingOutOfTheTopReachesTheNextRowOfScreensWithItsEnemiesAndObjectsAndSaves() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.continueFrom(3, 15, 0);
      assertEquals(2, Phone.array("e_stage")[0]);
      Phone.climbOutOfTheTop();
      Phone.waitUntil("the arrival", () -> Phone.get("h_y") == 5 && Phone.get("h_dir") == 0);
      assertEquals(6, Phone.get("stage"));
      int x = Phone.get("h_x");
      // Steps are three to a column, so x / 3 is column 4, the column the hero climbed out
      // through.
      assertEquals(4, x / 3);
      assertEquals(5, Phone.array("e_stage")[0]);
      assertEquals(4, Phone.array("o_st")[0]);
      // Chapter 0 adds nothing, so store c is stage 6 * 1000 plus the step times 10.
      assertEquals(Integer.valueOf(6000 + x * 10), Phone.record("c"));
      assertEquals(Integer.valueOf(100000), Phone.record("a"));
      assertEquals(Integer.valueOf(20111), Phone.record("b"));
  }
}
