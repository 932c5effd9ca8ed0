/*
 * Drinks healing potions with '7' and a mana potion with '9', each giving a third of the bar, with
 * maximum hp 130 and mp 100.
 */
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class PotionTest
{
  @Test
  public void sevenHealsAndNineRestoresManaByAThirdEachForAPotionButNotOnAFullBarOrWithNoneLeft() throws Exception
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      // 60 hp, 10 mp, three healing potions and one mana potion, on a screen with no enemies.
      Phone.continueWith(60010, 20311, 3, 15, 0);
      Phone.press('7');
      // 130 / 3 is 43 by integer division, so 60 hp becomes 103.
      Phone.waitFor("h_hp", 60 + 130 / 3);
      assertArrayEquals(new int[] {2, 1}, Phone.array("pt"));
      Phone.press('7');
      // 103 + 43 would pass 130, so hp stops at 130.
      Phone.waitFor("h_hp", 130);
      Phone.waitUntil("a potion", () -> Phone.array("pt")[0] == 1);
      // At full hp the press uses no potion, so one healing potion is still left.
      Phone.press('7');
      Phone.pause(300);
      assertArrayEquals(new int[] {1, 1}, Phone.array("pt"));

      Phone.press('9');
      // 100 / 3 is 33, so 10 mp becomes 43.
      Phone.waitFor("mp", 10 + 100 / 3);
      assertArrayEquals(new int[] {1, 0}, Phone.array("pt"));
      Phone.press('9');
      // With no mana potion left, the second press leaves mp at 43.
      Phone.pause(300);
      assertEquals(43, Phone.get("mp"));
  }
}
