import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MenuTest
{
  @Test
  public void leftSoftOpensTheShortMenuWhereKeysWrapAndLeftSoftSwitchesToTheFullMenu()
  {
      Phone.toMenu(Phone.LEFT_SOFT);
      assertEquals(1, Phone.get("menu_mode"));
      // The short menu has two entries.
      Phone.press(Phone.UP);
      Phone.waitFor("m_mode", 1);
      Phone.press(Phone.DOWN);
      Phone.waitFor("m_mode", 0);

      Phone.press(Phone.LEFT_SOFT);
      Phone.waitFor("menu_mode", 0);
      // The full menu has five.
      Phone.press(Phone.UP);
      Phone.waitFor("m_mode", 4);
      Phone.press(Phone.DOWN);
      Phone.waitFor("m_mode", 0);

      // '3' picks the third entry, help.
      Phone.press('3');
      Phone.waitFor("screen", -2);
      assertEquals(2, Phone.get("m_mode"));
  }
}
