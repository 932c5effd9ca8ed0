import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On stage 5 of chapter 0 a striker patrols the bottom row from step 12, and the hero continues at
 * step 20, facing right, with the striker behind it.
 */
public class CombatTest
{
  @Before
  public void toTheMainMenu()
  {
      Phone.toMainMenu();
  }

  static int strikerX()
  {
      return Phone.array("e_x")[0];
  }

  /**
   * Turns to the striker and walks up to it until it is within the melee weapon's reach. A hit
   * stops the walk, so the key is pressed again after each.
   */
  static void stepUpToTheStriker()
  {
      while(Phone.get("h_x") - strikerX() > 3)
      {
          Phone.hold(Phone.LEFT);
          Phone.waitFor("h_dir", 2);
          Phone.waitUntil("the striker", () -> Phone.get("h_x") - strikerX() <= 3 || Phone.get("h_dir") == 0);
          Phone.release(Phone.LEFT);
          Phone.waitFor("h_dir", 0);
      }
  }

  @Test
  public void theStrikerSeesTheHeroAndStrikesForTwentyPushingTheHeroWhoBlinks() throws Exception
  {
      Phone.continueFrom(5, 20, 0);
      Phone.waitUntil("a strike", () -> Phone.get("h_hp") < 100);
      // The push follows the loss of hp in the same frame.
      Phone.waitFor("h_x", 21);
      assertEquals(80, Phone.get("h_hp"));
      assertTrue(Phone.get("h_dem") > 0);
      Phone.waitFor("h_dem", 0);
  }

  @Test
  public void aShooterShootsForFifteen() throws Exception
  {
      // On stage 8 a shooter patrols row 3 from step 8.
      Phone.continueFrom(8, 20, 0);
      Phone.climb(Phone.UP, 3);
      int hp = Phone.get("h_hp");
      Phone.waitUntil("a shot", () -> Phone.get("h_hp") < hp);
      assertEquals(hp - 15, Phone.get("h_hp"));
  }

  @Test
  public void aMeleeHitLowersHpByTheWeaponDamageAndPushesTheEnemyBack() throws Exception
  {
      Phone.continueFrom(5, 20, 0);
      stepUpToTheStriker();
      int x = strikerX();
      Phone.press(Phone.FIRE);
      Phone.waitUntil("a hit", () -> Phone.array("e_hp")[0] < 36);
      assertEquals(31, Phone.array("e_hp")[0]);
      Phone.waitUntil("the push", () -> strikerX() < x);
  }

  @Test
  public void aThrownWeaponFliesOutAndComesBackAndAKilledEnemyIsRemovedForSevenMp() throws Exception
  {
      // The best weapon, w_rng 4, does 20.
      Phone.continueWith(100000, 20114, 5, 20, 0);
      Phone.waitUntil("the striker to come", () -> Phone.get("h_x") - strikerX() < 8);
      Phone.press(Phone.LEFT);
      Phone.press(Phone.FIRE);
      Phone.waitUntil("the throw", () -> Phone.get("w_dir") < 0 && Phone.get("w_x") < Phone.get("h_x") - 2);
      Phone.waitUntil("a hit", () -> Phone.array("e_hp")[0] < 36);
      assertEquals(16, Phone.array("e_hp")[0]);
      Phone.waitFor("w_dir", 0);
      assertTrue(Math.abs(Phone.get("w_x") - Phone.get("h_x")) <= 2);

      Phone.press(Phone.FIRE);
      // The 7 mp follow the removal in the same frame.
      Phone.waitFor("mp", 7);
      assertEquals(-1, Phone.array("e_stage")[0]);
  }

  @Test
  public void aJumpAttackDoesFiveWhateverTheWeapon() throws Exception
  {
      Phone.continueWith(100000, 20114, 5, 20, 0);
      stepUpToTheStriker();
      Phone.press(Phone.UP);
      Phone.waitFor("h_dir", 10);
      Phone.press(Phone.FIRE);
      Phone.waitFor("h_mo", 13);
      Phone.waitUntil("the landing", () -> Phone.get("h_dir") == 0);
      assertEquals(31, Phone.array("e_hp")[0]);
  }
}
