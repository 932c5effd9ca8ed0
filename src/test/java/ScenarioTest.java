import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class ScenarioTest
{
  @Before
  public void newGame()
  {
      Phone.toMainMenu();
      Phone.newGame();
  }

  static void walkOntoTheTrigger()
  {
      // 1.sn is triggered on stage 1, within two steps of step 8 of the bottom row.
      Phone.hold(Phone.RIGHT);
      Phone.waitFor("screen", 77);
      Phone.release(Phone.RIGHT);
      assertEquals(6, Phone.get("h_x"));
      assertEquals(3, Phone.get("ani_step"));
      assertEquals(0, Phone.get("m_mode"));
  }

  @Test
  public void fireTurnsThePagesAndTheLastReturnsToPlayArmingTheSecondScenario()
  {
      walkOntoTheTrigger();
      Phone.press(Phone.FIRE);
      Phone.waitFor("m_mode", 1);
      Phone.press(Phone.FIRE);
      Phone.waitFor("m_mode", 2);
      Phone.press(Phone.FIRE);
      Phone.waitFor("screen", 10);
      assertArrayEquals(new int[] {2, 7, 3, 2}, Phone.array("sn_m"));

      // 2.sn waits on stage 2, row 3, step 7: up to row 1, along it and down the ladder of stage 2.
      Phone.walkTo(19, 20);
      Phone.climb(Phone.UP, 3);
      Phone.walkTo(4, 5);
      Phone.climb(Phone.UP, 1);
      Phone.hold(Phone.RIGHT);
      Phone.waitFor("stage", 2);
      Phone.release(Phone.RIGHT);
      Phone.walkTo(4, 5);
      Phone.climb(Phone.DOWN, 3);
      Phone.hold(Phone.RIGHT);
      Phone.waitFor("screen", 77);
      Phone.release(Phone.RIGHT);
      assertEquals(2, Phone.get("ani_step"));
      // After the second scenario no other is armed.
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitFor("screen", 10);
      assertEquals(0, Phone.array("sn_m")[3]);
  }

  @Test
  public void rightSoftSkipsAndAlsoArmsTheSecondScenario()
  {
      walkOntoTheTrigger();
      Phone.press(Phone.RIGHT_SOFT);
      Phone.waitFor("screen", 10);
      assertArrayEquals(new int[] {2, 7, 3, 2}, Phone.array("sn_m"));
  }
}
