/*
 * Calls the game's save_data and load_data directly on four groups of variables, each in a named
 * store. Group 0 holds hero hp and mp. Group 1 holds gold, pt and w_rng. Group 2 holds stage, chap
 * and position. Group 3 holds game speed, hero speed, volume and vibration. One test checks what
 * loading a store with nothing in it sets, and the other checks that saving, wiping and loading
 * brings each value back.
 */
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class SaveTest
{
  /**
   * Runs once for the whole class, opening the game through the right soft key before gs is used
   * by either test.
   */
  @BeforeClass
  public static void startTheGame()
  {
      Phone.toMenu(Phone.RIGHT_SOFT);
  }

  /**
   * Goes straight to the game state with no menu in between; group picks which variables are
   * written to store.
   */
  static void save(String store, int group)
  {
      Phone.midlet.gs.save_data(store, group);
  }

  static void load(String store, int group)
  {
      Phone.midlet.gs.load_data(store, group);
  }

  @Test
  public void anEmptyStoreGivesItsGroupsDefaults() throws Exception
  {
      // A max hp of 130 makes the default visible: loading an empty group 0 store fills hp up to
      // the maximum and clears mp.
      Phone.set("h_max_hp", 130);
      Phone.set("h_hp", 7);
      Phone.set("mp", 7);
      load("a", 0);
      assertEquals(130, Phone.get("h_hp"));
      assertEquals(0, Phone.get("mp"));

      Phone.set("gold", 7);
      Phone.array("pt")[0] = 7;
      Phone.set("w_rng", 3);
      load("b", 1);
      // An empty group 1 store gives 20 gold, 1 in both pt entries and a w_rng of 1.
      assertEquals(20, Phone.get("gold"));
      assertArrayEquals(new int[] {1, 1}, Phone.array("pt"));
      assertEquals(1, Phone.get("w_rng"));

      Phone.set("stage", 7);
      Phone.set("chap", 2);
      load("c", 2);
      assertEquals(1, Phone.get("stage"));
      assertEquals(0, Phone.get("chap"));
      // An empty group 2 store starts on stage 1 of chapter 0, at step 3 of the bottom row.
      assertEquals(3, Phone.get("h_x"));
      assertEquals(5, Phone.get("h_y"));

      // Store "d" may already hold this run's options, so the settings group uses one of its own.
      Phone.set("h_speed", 2);
      Phone.set("vol", 0);
      load("e", 3);
      assertEquals(5, Phone.get("h_speed"));
      assertEquals(70, Phone.get("game_speed"));
      assertEquals(1, Phone.get("vol"));
      assertEquals(1, Phone.get("vib"));
  }

  @Test
  public void eachGroupReadsBackWhatWasSaved() throws Exception
  {
      Phone.set("h_hp", 95);
      Phone.set("mp", 100);
      save("a", 0);
      Phone.set("h_hp", 0);
      Phone.set("mp", 0);
      load("a", 0);
      assertEquals(95, Phone.get("h_hp"));
      assertEquals(100, Phone.get("mp"));

      Phone.set("gold", 999);
      Phone.array("pt")[0] = 9;
      Phone.array("pt")[1] = 3;
      Phone.set("w_rng", 4);
      save("b", 1);
      Phone.set("gold", 0);
      Phone.array("pt")[0] = Phone.array("pt")[1] = 0;
      Phone.set("w_rng", 0);
      load("b", 1);
      assertEquals(999, Phone.get("gold"));
      assertArrayEquals(new int[] {9, 3}, Phone.array("pt"));
      assertEquals(4, Phone.get("w_rng"));

      Phone.set("stage", 21);
      Phone.set("h_x", 23);
      Phone.set("chap", 2);
      Phone.set("h_y", 1);
      save("c", 2);
      Phone.set("stage", 0);
      Phone.set("h_x", 0);
      Phone.set("chap", 0);
      load("c", 2);
      assertEquals(21, Phone.get("stage"));
      assertEquals(23, Phone.get("h_x"));
      assertEquals(2, Phone.get("chap"));
      // Play always resumes on the bottom row.
      assertEquals(5, Phone.get("h_y"));

      Phone.set("game_speed", 84);
      Phone.set("h_speed", 3);
      Phone.set("vol", 0);
      Phone.set("vib", 1);
      // Saving to "f" rather than "e" leaves "e" empty for the defaults test.
      save("f", 3);
      Phone.set("game_speed", 0);
      Phone.set("h_speed", 0);
      Phone.set("vib", 0);
      load("f", 3);
      assertEquals(84, Phone.get("game_speed"));
      assertEquals(3, Phone.get("h_speed"));
      assertEquals(0, Phone.get("vol"));
      assertEquals(1, Phone.get("vib"));

      // A second save overwrites the one record of the store.
      Phone.set("h_hp", 30);
      save("a", 0);
      // The single record of "a" now holds hp 30 and mp 100 as the one number 30100.
      assertEquals(Integer.valueOf(30100), Phone.record("a"));
  }
}
