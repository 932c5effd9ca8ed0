import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** On stage 5 of chapter 0 a striker comes along the bottom row from step 12 toward the hero at 20. */
public class PowerUpTest
{
  @Before
  public void toTheMainMenu()
  {
      Phone.toMainMenu();
  }

  static void continueWithMp(int mp) throws Exception
  {
      Phone.continueWith(100000 + mp, 20111, 5, 20, 0);
      Phone.waitUntil("the striker to come", () -> Phone.get("h_x") - Phone.array("e_x")[0] < 8);
  }

  @Test
  public void levelOneSpendsThirtyThreeAndHitsTheEnemiesOnTheSideTheHeroFaces() throws Exception
  {
      continueWithMp(40);
      Phone.press(Phone.LEFT);
      Phone.waitFor("h_mo", 2);
      Phone.press('0');
      Phone.waitFor("mp", 7);
      assertEquals(1, Phone.get("special"));
      Phone.waitFor("screen", 20);
      Phone.waitFor("screen", 10);
      assertEquals(36 - 31, Phone.array("e_hp")[0]);
  }

  @Test
  public void levelOneMissesTheEnemiesBehindTheHero() throws Exception
  {
      continueWithMp(40);
      Phone.press('0');
      Phone.waitFor("screen", 20);
      Phone.waitFor("screen", 10);
      assertEquals(36, Phone.array("e_hp")[0]);
  }

  @Test
  public void levelTwoSpendsSixtySixAndHitsBothSidesForFiftyOne() throws Exception
  {
      continueWithMp(70);
      Phone.press('0');
      Phone.waitFor("mp", 4);
      assertEquals(2, Phone.get("special"));
      Phone.waitFor("screen", 20);
      Phone.waitFor("screen", 10);
      // 36 - 51 kills the striker.
      Phone.waitUntil("the death", () -> Phone.array("e_stage")[0] == -1);
  }

  @Test
  public void levelThreeProtectsTheHeroWithoutASpecialAttack() throws Exception
  {
      continueWithMp(100);
      Phone.press('0');
      Phone.waitFor("mp", 1);
      assertEquals(3, Phone.get("special"));
      // The striker strikes about every second and a half; none does harm for 65 frames. god
      // counts up to 265 and then drops to 0, so hp read while god is still above 200 was read
      // under the protection.
      Phone.waitUntil("the protection to end", () -> {
          int hp = Phone.get("h_hp");
          if(Phone.get("god") > 200)
              assertEquals(100, hp);
          return Phone.get("special") == 0;
      });
      assertEquals(0, Phone.get("god"));
      assertEquals(10, Phone.get("screen"));
  }

  @Test
  public void aPowerUpCutShortByLeavingTheGameDoesNotBlockTheNextGames() throws Exception
  {
      continueWithMp(100);
      Phone.press('0');
      Phone.waitFor("mp", 1);
      Phone.toMainMenu();
      continueWithMp(40);
      Phone.press('0');
      Phone.waitFor("mp", 7);
  }

  @Test
  public void lessThanThirtyThreeMpDoesNothing() throws Exception
  {
      continueWithMp(32);
      Phone.press('0');
      Phone.pause(300);
      assertEquals(0, Phone.get("special"));
      assertEquals(32, Phone.get("mp"));
      assertEquals(0, Phone.get("god"));
  }
}
