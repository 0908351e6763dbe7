/*
 * Holds the webcam snapshot URL that WebcamFragment loads, plus an empty IconLoaded type.
 */
package de.renlerel.cfc.stadion;

public class Events
{
  public final static String webCamUrl = "http://www.football-club.example/fileadmin/images/webcam/snapshot.jpg";

  public static final class IconLoaded
  {
  }
}
