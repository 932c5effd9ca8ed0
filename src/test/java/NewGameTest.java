/*
 * Writes a full save and then starts a new game. The opening scene should run, and play should
 * begin at stage 1 of chapter 0 with starting stats, not the saved ones.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class NewGameTest
{
  @Test
  public void aNewGamePlaysTheOpeningSceneThenStartsStageOneOfChapterZeroWithFreshStats() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      // Progress saved by an earlier game does not carry over.
      Phone.save("a", 50080);
      Phone.save("b", 500934);
      Phone.save("c", 12150);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 200);
      Phone.waitUntil("the scene to run", () -> Phone.get("ani_step") > 3);
      // While the opening scene runs, stage holds 1000.
      assertEquals(1000, Phone.get("stage"));
      // The right soft key skips the rest of the scene.
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitForPlay();
      assertEquals(1, Phone.get("stage"));
      assertEquals(0, Phone.get("chap"));
      assertEquals(3, Phone.get("h_x"));
      assertEquals(5, Phone.get("h_y"));
      assertEquals(130, Phone.get("h_hp"));
      assertEquals(130, Phone.get("h_max_hp"));
      assertEquals(0, Phone.get("mp"));
      assertEquals(20, Phone.get("gold"));
      // pt holds the healing and mana potion counts, one of each at the start.
      assertArrayEquals(new int[] {1, 1}, Phone.array("pt"));
      assertEquals(1, Phone.get("w_rng"));
  }
}
