import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import org.junit.Test;

/**************************************************************************
 * Starts the applet as a host does, with a stub that hands it the
 * Percent parameter and the project root as document base, then paints
 * its canvas into a 300x25 image and reads the bar's pixels.
 *
 **************************************************************************/
public class ThresholdTest
{
  @Test
  public void inRangeFillsBarWithWhiteTextAtItsEnd() throws Exception
  {
    BufferedImage image = render("45");
    // (int)(0.45 * 250) = 112 pixels of fill from x=25
    assertArrayEquals(new int[] {25, 136}, span(image, Color.blue));
    assertArrayEquals(new int[] {137, 274}, span(image, Color.lightGray));
    int[] text = span(image, Color.white);
    assertTrue(text[0] > 25 && text[1] <= 136 && text[1] > 130);
    assertNull(span(image, Color.black));
  }

  @Test
  public void smallValuesPutDarkTextPastTheFill() throws Exception
  {
    BufferedImage image = render("10");
    // (int)(0.10 * 250) = 25 pixels of fill, x=25 to 49.
    assertArrayEquals(new int[] {25, 49}, span(image, Color.blue));
    int[] text = span(image, Color.black);
    assertTrue(text[0] >= 55 && text[0] <= 58);

    image = render("0");
    assertNull(span(image, Color.blue));
    text = span(image, Color.black);
    assertTrue(text[0] >= 30 && text[0] <= 33 && text[1] < 60);
  }

  @Test
  public void outOfRangeShowsNotAvailable() throws Exception
  {
    BufferedImage image = render("150");
    assertNull(span(image, Color.blue));
    int[] text = span(image, Color.black);
    // "Not Available" reaches far past where "0%" ends
    assertTrue(text[0] >= 30 && text[0] <= 33 && text[1] > 90);
  }

  @Test
  public void badParameterReadsAsZeroAndSpacesAreTrimmed() throws Exception
  {
    int[] zero = bar(render("0"));
    // Null and unparsable input must draw pixel for pixel the same as "0".
    assertArrayEquals(zero, bar(render(null)));
    assertArrayEquals(zero, bar(render("abc")));
    assertArrayEquals(bar(render("45")), bar(render(" 45 ")));
  }

  @Test
  public void imageUpdateStopsOnceLoadedOrAborted() throws Exception
  {
    Canvas canvas = start("45");
    // True asks for further updates while the image is only partly loaded.
    assertTrue(canvas.imageUpdate(null, ImageObserver.SOMEBITS, 0, 0, 300, 25));
    assertFalse(canvas.imageUpdate(null, ImageObserver.ALLBITS, 0, 0, 300, 25));
    assertFalse(canvas.imageUpdate(null, ImageObserver.ABORT, 0, 0, 300, 25));
  }

  //====================================================
  // start()
  //
  // Join the applet to a stub and a Frame, run init()
  // and start(), and return its canvas.
  //====================================================
  private static Canvas start(String percent) throws Exception
  {
    // The working directory becomes the document base, so paths the applet resolves against it
    // only work when tests run from the project root.
    URL base = new File("").getAbsoluteFile().toURI().toURL();
    // Only getImage gets an answer; every other call returns null, which throws
    // NullPointerException if that method returns a primitive.
    AppletContext context = (AppletContext) Proxy.newProxyInstance(
      AppletContext.class.getClassLoader(), new Class<?>[] {AppletContext.class},
      (proxy, method, args) -> method.getName().equals("getImage")
        ? Toolkit.getDefaultToolkit().getImage((URL) args[0]) : null);
    // Every getParameter call gets the same value whatever name is asked for, so a null percent
    // stands for a missing parameter.
    AppletStub stub = (AppletStub) Proxy.newProxyInstance(
      AppletStub.class.getClassLoader(), new Class<?>[] {AppletStub.class},
      (proxy, method, args) ->
        method.getName().equals("getParameter") ? percent
        : method.getName().equals("getDocumentBase") ? base
        : method.getName().equals("getAppletContext") ? context : null);
    Canvas[] canvas = new Canvas[1];
    // on the event thread, so no repaint runs beside the test's paint
    EventQueue.invokeAndWait(() ->
    {
      Threshold applet = new Threshold();
      applet.setStub(stub);
      Frame frame = new Frame();
      frame.add(applet);
      // This gives the applet a peer without showing the frame; Frame throws HeadlessException
      // where no display exists.
      frame.addNotify();
      applet.init();
      applet.start();
      // The canvas must be the applet's first child.
      canvas[0] = (Canvas) applet.getComponent(0);
    });
    return canvas[0];
  } // start()

  //====================================================
  // render()
  //
  // Paint the started applet's canvas into an image.
  //====================================================
  private static BufferedImage render(String percent) throws Exception
  {
    Canvas canvas = start(percent);
    BufferedImage image = new BufferedImage(Threshold.APP_WIDTH,
      Threshold.APP_HEIGHT, BufferedImage.TYPE_INT_RGB);
    // Painting directly rather than through repaint captures exactly one paint in the image.
    EventQueue.invokeAndWait(() -> canvas.paint(image.getGraphics()));
    return image;
  } // render()

  //====================================================
  // span()
  //
  // First and last x inside the 250 pixel bar where the
  // color is found, or null where it is not.
  //====================================================
  private static int[] span(BufferedImage image, Color color)
  {
    int[] found = null;
    // x runs 25 to 274, the 250 pixels of the bar.
    for (int x = 25; x < 275; x++)
    {
      for (int y = 0; y < image.getHeight(); y++)
      {
        // Only exact matches count, so blended text edges are skipped.
        if (image.getRGB(x, y) == color.getRGB())
        {
          // Keeps only the first and last hit, so gaps inside a color do not split the span.
          found = (found == null) ? new int[] {x, x} : new int[] {found[0], x};
        } // if color
      } // for y
    } // for x
    return found;
  } // span()

  //====================================================
  // bar()
  //
  // The pixels of the 250 pixel bar.
  //====================================================
  private static int[] bar(BufferedImage image)
  {
    return image.getRGB(25, 0, 250, image.getHeight(), null, 0, 250);
  } // bar()

} // ThresholdTest
