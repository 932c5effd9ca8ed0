// Stand-in for the phone maker's vibration device (com.samsung.util.Vibration): there is no
// such device here, so each call prints one line naming how long the phone would vibrate.
package com.samsung.util;

public class Vibration
{
  public static void start(int duration, int strength)
  {
      System.out.println("Vibration: " + duration + " ms strength " + strength);
  }
}
