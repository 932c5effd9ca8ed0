// Stand-in for the phone maker's sound device (com.samsung.util.AudioClip): there is no such
// device here, so each call prints one line naming what the phone would play or stop.
package com.samsung.util;

import java.io.IOException;
import java.io.InputStream;

public class AudioClip
{
  private String name;

  /**
   * Loads sound file name from the class path, as the phone loads it from the application; a
   * missing file fails the same way.
   */
  public AudioClip(int type, String name) throws IOException
  {
      InputStream in = AudioClip.class.getResourceAsStream(name);
      if(in == null)
          throw new IOException("no sound " + name);
      in.close();
      this.name = name;
  }

  public void play(int loop, int volume)
  {
      System.out.println("AudioClip: play " + name + " loop " + loop + " volume " + volume);
  }

  public void stop()
  {
      System.out.println("AudioClip: stop " + name);
  }
}
