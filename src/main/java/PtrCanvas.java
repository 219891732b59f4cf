import java.awt.Canvas;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

/**************************************************************************
 * This class displays a percentage bar graph drawn over a background
 * image, with the percentage shown as overlay text.
 *
 **************************************************************************/
class PtrCanvas extends Canvas 
{
  //==============================================
  // LOCAL VARIABLES
  //==============================================
  private int barPercent;       // bar level (0-100)
  private Font font;

  /**
   * Constructor.
   *
   * Get data & graph bar offset for image display.
   */
  public PtrCanvas(int barPercent, Image backgroundImage)
  {
    // if data in range then use it else zero
    if ( (barPercent>=0) && (barPercent<=100) )
    {
      // For example 45 gives "45%"; the text is never empty, so paint() always draws it.
      percentText = barPercent + "%";
    } // if data within range
    else
    {
      // bad data: display "Not Available"
      barPercent = 0;
      // Out-of-range input is stored as 0, so paint() takes the 0% branch and draws this text at
      // the left of an empty bar in the dark color.
      percentText = "Not Available";
    } // data out of range

    // save member variables
    this.barPercent = barPercent;
    imageBuffer = null;
    imageGraphics = null;
    this.backgroundImage = backgroundImage;

    // create font
    font = new Font("Arial", Font.PLAIN, FONT_SIZE);

  } // PtrCanvas()

  //====================================================
  // Configuration variables
  //====================================================
  private int xOffset = 0;
  private Image imageBuffer;
  private Graphics imageGraphics;
  private Image backgroundImage;
  private int barX;
  private int barY;
  private String percentText;
  private Color barBackgndColor;
  private Color barNormalColor;
  private Color barTextLtColor;
  private Color barTextDkColor;

  //====================================================
  // setBarGraphColors
  //
  // Select bar graph colors for specified application.
  //
  //====================================================
  public void setBarGraphColors
  (Color backgndColor, Color normalColor, Color textLtColor, Color textDkColor)
  {
    barBackgndColor = backgndColor;
    barNormalColor = normalColor;
    barTextLtColor = textLtColor;
    barTextDkColor = textDkColor;
  } // setBarGraphColors()

  //====================================================
  // update
  //
  // Prepare to redraw the canvas.
  //
  //====================================================
  public void update(Graphics graphics)
  {
    // Skips the default clear before paint(); the whole buffer is copied over the canvas each
    // time, so clearing would only add flicker.
    paint(graphics);
  } // update()

  //====================================================
  // imageUpdate()
  //
  // Call back for asynchronous image loading - get
  // called as the image is loaded.
  //====================================================
  public boolean imageUpdate(Image image,
                         int infoflags,
                         int x,
                         int y,
                         int width,
                         int height)
  {
    // Redraws only once the background image is fully loaded; partial loads are not shown.
    if ((infoflags & ALLBITS) != 0)
    {
      // run graphics.  Let paint() do the drawing...
      repaint();
    } // if all bits collected

    // stop further updates once complete or aborted
    if ((infoflags & (ALLBITS | ABORT)) != 0)
    {
      // Returning false tells AWT to stop sending updates for this image, after a full load or an
      // abort.
      return false;
    } // if done

    return true;

  } // imageUpdate()

  //====================================================
  // paint()
  //
  // Draw the bar in the canvas.
  //====================================================
  public void paint(Graphics graphics)
  {
    // ensure correct image
    barY = 0;
    barX = 0;
    int width = Threshold.APP_WIDTH;
    int height = Threshold.APP_HEIGHT;

    // The buffer is built once at the fixed applet size and reused on every later paint.
    if (imageBuffer == null)
    {
      // create new image buffer
      imageBuffer = createImage(width, height);

      // release old graphics object if present
      if (imageGraphics != null)
      {
        imageGraphics.dispose();
      } // if old gfx object found

      // create new graphics object
      imageGraphics = imageBuffer.getGraphics();
    } // if no buffer


    // draw background image
    imageGraphics.drawImage(backgroundImage, 0, 0, this);

    // draw bar graph in img buffer
    int barWidth = 250;
    // Centers the 250 pixel bar in the 300 pixel buffer, so barX is 25.
    barX = (width - barWidth) / 2;
    int barHeight = Threshold.APP_HEIGHT;
    // Fill width in pixels, scaled from 250; for example 45% gives (int)(0.45 * 250) = 112, and
    // 100% fills all 250.
    int barPercentX = (int) (barPercent / 100.0 * barWidth);
    Color textColor = barTextLtColor;
    imageGraphics.setColor(barNormalColor);
    // The filled part and the gray remainder together always cover exactly barWidth pixels.
    imageGraphics.fillRect(barX, barY, barPercentX, barHeight);
    imageGraphics.setColor(barBackgndColor);
    imageGraphics.fillRect(barX + barPercentX, barY, barWidth - barPercentX,
      barHeight);
    if (percentText.length() > 0)
    {
      imageGraphics.setFont(font);
      FontMetrics fontMetrics =
        imageGraphics.getFontMetrics(font);
      int textAscent = fontMetrics.getAscent();
      // Right-aligns the text on the end of the fill; at small percentages this would start left
      // of the bar, which is why the branches below move it.
      int textPercentX = barPercentX - fontMetrics.
      stringWidth(percentText) + barX;
      // Centers the text vertically; with a 25 pixel bar and an ascent of 12 the baseline is at
      // (25 - 12) / 2 + 12 = 18.
      int textY = barY + (barHeight - textAscent) / 2 + textAscent;

      // text normally sits right-aligned inside the filled bar; for 0%
      // it starts at the left of the bar and below 20% it follows the
      // filled part, drawn in the dark text color.
      if (barPercent == 0)
      {
        textPercentX = barX + 5;
        textColor = barTextDkColor;
      } // 0%
      else if (barPercent < 20)
      {
        // Below 20% the text starts 5 pixels past the end of the fill, over the light gray part,
        // so it switches to the dark color to stay readable.
        textPercentX = barPercentX + barX + 5;
        textColor = barTextDkColor;
      } // 20%

      imageGraphics.setColor(textColor);
      imageGraphics.drawString(percentText, textPercentX, textY);
    } // if percent text

    // draw image buffer
    graphics.drawImage(imageBuffer, 0, 0, this);

  } // paint()

  //====================================================
  // FONT_SIZE
  //
  // Font Size of the overlay text.
  //
  //====================================================
  public static final int FONT_SIZE = 12;

} // PtrCanvas
