/*
 * Drives the shop behind the door on stage 1: entering, buying, info and leaving. The class shares
 * one emulator run set up once, so each purchase builds on the gold left by the one before.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class DoorShopTest
{
  @BeforeClass
  public static void atTheShopDoor() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      // The shop door is in column 0 of stage 1 of every chapter, entered from step 2.
      Phone.continueWith(90000, 440111, 1, 2, 1);
  }

  /**
   * Presses down until m_mode is the wanted entry, then right until ani_step is the wanted item.
   * Each press must change the field within waitUntil's time limit, or the test fails.
   */
  static void choose(int entry, int item)
  {
      while(Phone.get("m_mode") != entry)
      {
          int m = Phone.get("m_mode");
          Phone.press(Phone.DOWN);
          Phone.waitUntil("the next entry", () -> Phone.get("m_mode") != m);
      }
      while(Phone.get("ani_step") != item)
      {
          int i = Phone.get("ani_step");
          Phone.press(Phone.RIGHT);
          Phone.waitUntil("the next item", () -> Phone.get("ani_step") != i);
      }
  }

  /**
   * A refused purchase changes no field that could be waited on, so a fixed 200 ms pause gives the
   * game time to act.
   */
  static void fire()
  {
      Phone.press(Phone.FIRE);
      Phone.pause(200);
  }

  @Test
  public void upAtADoorHidesTheHeroDownLeavesAndFireOpensTheShop() throws Exception
  {
      // Up at the door sets h_mo to 12 and the hero's step to 3, and down returns h_mo to 0 with
      // y_gap at 0.
      Phone.press(Phone.UP);
      Phone.waitFor("h_mo", 12);
      assertEquals(3, Phone.get("h_x"));
      Phone.press(Phone.DOWN);
      Phone.waitFor("h_mo", 0);
      assertEquals(0, Phone.get("y_gap"));

      // Opening the shop needs the hero back at step 2 before up and fire.
      Phone.walkTo(2, 2);
      Phone.press(Phone.UP);
      Phone.waitFor("h_mo", 12);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 51);

      // Buying the first weapon: w_rng 2 for 120; owned, it costs nothing.
      choose(0, 0);
      // Store b gave 440 gold, so the weapon at 120 leaves 320.
      fire();
      assertEquals(2, Phone.get("w_rng"));
      assertEquals(10, Phone.get("w_dem"));
      assertEquals(320, Phone.get("gold"));
      fire();
      assertEquals(320, Phone.get("gold"));

      // Healing potions at 35 stop at 9.
      choose(0, 3);
      // The save holds one healing potion, so the nine presses buy only eight: 320 - 8 * 35 leaves
      // 40.
      for(int n = 0; n < 9; n++)
          fire();
      assertArrayEquals(new int[] {9, 1}, Phone.array("pt"));
      assertEquals(320 - 8 * 35, Phone.get("gold"));

      // 40 gold is too little for the best weapon at 340.
      choose(0, 2);
      fire();
      assertEquals(2, Phone.get("w_rng"));
      assertEquals(40, Phone.get("gold"));

      // Info shows the item's text and buys nothing.
      choose(1, 2);
      // The rectangle where the item's text appears has no white pixels until fire shows the text.
      assertEquals(0, Phone.whitePixels(10, 100, 108, 14));
      fire();
      assertTrue(Phone.whitePixels(10, 100, 108, 14) > 0);
      assertEquals(40, Phone.get("gold"));

      // Entry 2 leaves the shop and returns to play, screen 10.
      choose(2, 2);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 10);
      assertEquals(16, ((Object[]) Phone.field("imgHero")).length);
  }
}
