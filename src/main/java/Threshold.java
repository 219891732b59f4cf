import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.awt.Insets;

/**************************************************************************
 * This applet displays the threshold value as a percentage bar graph
 * (blue fill on a light gray background).
 *
 **************************************************************************/
public class Threshold extends Applet
{
  //====================================================
  // init()
  //
  // Initialize applet variables and components.
  //====================================================
  public void init()
  {
    // get parameter
    percentUsed = atoi(getParameter("Percent"));

    // The image path is resolved against the page URL, and loading continues asynchronously after
    // init() returns.
    Image image = getImage(getDocumentBase(), "images/graphbk.gif");

    // add display canvas
    canvas = new PtrCanvas(percentUsed, image);
    canvas.setBackground(APP_BACKGROUND);
    // Colors must be set before the first paint, since paint() uses them without null checks.
    canvas.setBarGraphColors(BAR_BACKGRND_COLOR, BAR_NORMAL_COLOR,
      BAR_TEXT_LT_COLOR, BAR_TEXT_DK_COLOR);
    setLayout(new BorderLayout());
    add("Center", canvas);

    // size applet
    resize(APP_WIDTH, APP_HEIGHT);

  } // init()

  //====================================================
  // start()
  //
  // Start applet.  Called after init() and when app
  // is restarted from the page.
  //====================================================
  public void start()
  {
    // redraw image
    canvas.repaint();

  } // start()

  //====================================================
  // stop()
  //
  // Stop applet.  Nothing to release.
  //====================================================
  public void stop()
  {
  } // stop()

  //====================================================
  // getInsets()
  //
  // Return suggested margins for this Applet.
  // assist in Layout design
  //====================================================
  public Insets getInsets()
  {
    // Asks for a one-pixel margin on every side of the applet.
    return new Insets(1, 1, 1, 1);
  } // getInsets()

  //====================================================
  // atoi()
  //
  // Convert a string to integer.  Return 0 for bad data.
  //====================================================
  public int atoi(String value)
  {
    // The default is returned for null, blank or non-numeric input, so a bad value cannot be told
    // apart from a real 0.
    int retVal = 0;
    if (value == null)
    {
      return retVal;
    } // if missing
    try
    {
      // Leading and trailing spaces in the parameter are accepted.
      value = value.trim();
      retVal = Integer.parseInt(value);

    } // try
    catch (NumberFormatException exception)
    {
    } // catch

    return retVal;
  } // atoi()

  //====================================================
  // LOCAL VARIABLES
  //====================================================
  private int percentUsed;
  private PtrCanvas canvas;

  //===============================
  // CONSTANTS
  //===============================
  public static final Color APP_BACKGROUND = Color.white;
  public static final Color BAR_NORMAL_COLOR = Color.blue;
  public static final Color BAR_BACKGRND_COLOR = Color.lightGray;
  public static final Color BAR_TEXT_LT_COLOR = Color.white;
  public static final Color BAR_TEXT_DK_COLOR = Color.black;
  public static final int APP_WIDTH = 300;
  public static final int APP_HEIGHT = 25;


} // Threshold
