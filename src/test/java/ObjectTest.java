/*
 * Tests coins and chests. Each test returns to the main menu first, then loads a save with
 * Continue. A coin gives five gold, capped at 999, even without its sound; a chest stops play on a
 * message, state 10, until fire.
 */
import java.io.File;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ObjectTest
{
  @Before
  public void toTheMainMenu()
  {
      Phone.toMainMenu();
  }

  /** Walks onto the chest at step 10 of row 3 of a row's first screen; play stops on its message. */
  static void openTheChest(int stage, int chap, int goldPotionsWeapon) throws Exception
  {
      // Starting at step 19 of the bottom row puts the hero at the ladder up to row 3.
      Phone.continueWith(100000, goldPotionsWeapon, stage, 19, chap);
      Phone.climb(Phone.UP, 3);
      Phone.hold(Phone.LEFT);
      Phone.waitFor("state", 10);
      Phone.release(Phone.LEFT);
      // Object 1 of the row must have o_k 3 when the chest stops play.
      assertEquals(3, Phone.array("o_k")[1]);
      Phone.waitUntil("the message", () -> Phone.get("ani_step") > 1);
      Phone.press(Phone.FIRE);
      Phone.waitFor("state", 1);
  }

  @Test
  public void aCoinGivesFiveGoldAndDisappearsAndGoldStaysAtMostNineHundredNinetyNine() throws Exception
  {
      // Stage 3 has a coin at step 12 of the bottom row.
      Phone.continueFrom(3, 10, 0);
      Phone.walkTo(14, 15);
      // The save holds 20 gold, so the coin makes 25, and o_k[3] drops to 0 once it is taken.
      assertEquals(25, Phone.get("gold"));
      assertEquals(0, Phone.array("o_k")[3]);

      Phone.toMainMenu();
      // 997 + 5 would be 1002, so gold shows the cap, 999.
      Phone.continueWith(100000, 997111, 3, 10, 0);
      Phone.walkTo(14, 15);
      assertEquals(999, Phone.get("gold"));
  }

  @Test
  public void aCoinWhoseSoundCannotBeMadeIsStillTakenAndPlayGoesOn() throws Exception
  {
      // The phone cannot make the coin's sound when its file is missing.
      File sound = new File(GameScreen.class.getResource("/6.mid").toURI());
      // The file is renamed to hide it, and finally renames it back even if an assertion fails, so
      // later tests in the run find it.
      File hidden = new File(sound.getPath() + ".hidden");
      assertTrue(sound.renameTo(hidden));
      try
      {
          Phone.continueFrom(3, 10, 0);
          Phone.walkTo(14, 15);
          assertEquals(25, Phone.get("gold"));
      }
      finally { hidden.renameTo(sound); }
  }

  @Test
  public void theChestOnStageFourOfChapterZeroGivesTheFirstThrownWeapon() throws Exception
  {
      openTheChest(4, 0, 20111);
      assertEquals(2, Phone.get("w_rng"));
      assertEquals(10, Phone.get("w_dem"));
  }

  @Test
  public void anyOtherChestGivesAPotionOrGold() throws Exception
  {
      openTheChest(1, 1, 20111);
      int[] pt = Phone.array("pt");
      int gold = Phone.get("gold");
      assertEquals(1, Phone.get("w_rng"));
      // Store b 20111 gives one potion of each kind. Three in all means a potion was found and
      // gold stayed 20; otherwise gold rose by 19 to 27.
      if(pt[0] + pt[1] == 3)
          assertEquals(20, gold);
      else
      {
          assertEquals(2, pt[0] + pt[1]);
          assertTrue("gold " + gold, gold >= 20 + 19 && gold <= 20 + 27);
      }
  }
}
