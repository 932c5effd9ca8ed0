/*
 * Continue is chosen twice: first with nothing saved, where it acts as a new game, then after
 * stores a, b and c are written, where play resumes with their values.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ContinueTest
{
  @Test
  public void continueWithNothingSavedStartsANewGameAndOtherwiseResumesTheSave() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      // '2' picks Continue, which leads to the opening scene, screen 200, when nothing is saved.
      Phone.press('2');
      Phone.waitFor("screen", 200);
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitForPlay();
      Phone.toMainMenu();

      // Store a packs hp * 1000 + mp (75, 40), b packs gold * 1000 + potions * 100 + potions * 10
      // + weapon (310, 2, 3, 2), and c packs stage * 1000 + step * 10 + chapter (5, 10, 1).
      Phone.save("a", 75040);
      Phone.save("b", 310232);
      Phone.save("c", 5101);
      Phone.press(Phone.DOWN);
      Phone.waitFor("m_mode", 1);
      Phone.press(Phone.FIRE);
      Phone.waitForPlay();
      assertEquals(5, Phone.get("stage"));
      assertEquals(1, Phone.get("chap"));
      assertEquals(10, Phone.get("h_x"));
      assertEquals(5, Phone.get("h_y"));
      assertEquals(75, Phone.get("h_hp"));
      assertEquals(95, Phone.get("h_max_hp"));
      assertEquals(40, Phone.get("mp"));
      assertEquals(310, Phone.get("gold"));
      assertArrayEquals(new int[] {2, 3}, Phone.array("pt"));
      assertEquals(2, Phone.get("w_rng"));
      // The enemies and objects are those of that row of screens (stages 4 to 6).
      assertEquals(5, Phone.array("e_stage")[0]);
      assertEquals(4, Phone.array("o_st")[0]);
  }
}
