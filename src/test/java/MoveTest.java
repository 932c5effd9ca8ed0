import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MoveTest
{
  @BeforeClass
  public static void play()
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
      Phone.newGame();
  }

  @Test
  public void walkingClimbingFallingAndJumping()
  {
      // The first screen of a row has nothing to its left.
      Phone.hold(Phone.LEFT);
      Phone.waitFor("h_x", 1);
      Phone.pause(300);
      Phone.release(Phone.LEFT);
      assertEquals(1, Phone.get("stage"));
      assertEquals(1, Phone.get("h_x"));

      // Walking right opens the first scenario; it is skipped here.
      Phone.hold(Phone.RIGHT);
      Phone.waitFor("screen", 77);
      Phone.release(Phone.RIGHT);
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitFor("screen", 10);

      // The ladder at column 6 goes up to row 3 and back down.
      Phone.walkTo(19, 20);
      Phone.climb(Phone.UP, 3);
      Phone.climb(Phone.DOWN, 5);
      Phone.climb(Phone.UP, 3);

      // Row 3 ends at column 7: the hero falls to row 5.
      Phone.hold(Phone.RIGHT);
      Phone.waitUntil("a fall", () -> Phone.get("h_dir") == -2);
      Phone.release(Phone.RIGHT);
      Phone.waitUntil("the landing", () -> Phone.get("h_y") == 5 && Phone.get("h_dir") == 0);

      // The fall carried the hero over the right edge into the next screen.
      assertEquals(2, Phone.get("stage"));

      // A straight jump rises and comes back down.
      Phone.press(Phone.UP);
      Phone.waitUntil("the rise", () -> Phone.get("y_gap") == -21);
      Phone.waitUntil("the landing", () -> Phone.get("h_dir") == 0);
      assertEquals(0, Phone.get("y_gap"));

      // '3' jumps six steps to the right.
      int x = Phone.get("h_x");
      Phone.press('3');
      Phone.waitUntil("the jump", () -> Phone.get("h_dir") == 24);
      Phone.waitUntil("the landing", () -> Phone.get("h_dir") == 0);
      assertEquals(x + 6, Phone.get("h_x"));
      assertEquals(5, Phone.get("h_y"));

      // Walking left off the screen's left edge enters the screen before.
      Phone.hold(Phone.LEFT);
      Phone.waitFor("stage", 1);
      Phone.release(Phone.LEFT);
      assertEquals(23, Phone.get("h_x"));
  }
}
