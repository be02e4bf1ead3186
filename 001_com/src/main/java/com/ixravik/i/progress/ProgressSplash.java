package com.ixravik.i.progress;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import com.ixravik.rmi.StatefulNode;

/**
 * Splash window showing a progress bar and a status message.
 * 
 */
public class ProgressSplash extends JWindow
{
  public JProgressBar progressBar = null;
  private ImageIcon backgroundImage = null;
  protected JFrame frame = null;
  protected final static int DEFAULT_SIZE = 40;
  protected int height = 0, width = 0;
  protected String message = null;
  private BevelIndicator panel = null;
  Container contentPane = null;
  protected CellProgressBarUI progressUI = null;
  JLabel label = new JLabel("");
  String title = null;
	static ProgressSplash instance;

  /**
   * Constructor
   *
   * @param frame The JFrame parent for this splash window
   * @param title The title shown on the splash panel
   */
  public ProgressSplash(JFrame frame, String title)
  {
    super(frame);
    
    boolean o = ThresholdIndicator.flag;
    
    this.height = 200;
    this.width = 400;
    this.message = "";
    this.frame = frame;
    this.title = title;

    initLayout();
		instance = this;
		   if(StatefulNode.enabled)  
			   ThresholdIndicator.flag = !o; 
  }

  public JProgressBar getProgressBar()
  {
        return progressBar;
  }

  /**
   *  Initializes the layout
   */
  private void initLayout()
  {
    progressBar = new JProgressBar();
    progressUI = new CellProgressBarUI();

    progressBar.setOrientation(SwingConstants.HORIZONTAL);
    progressBar.setStringPainted(true);
    progressBar.setBorderPainted(false);


    progressUI.setCellSpacing(2);
    progressUI.setCellLength(10);
    progressBar.setUI(progressUI);


    panel = new BevelIndicator(null);

    panel.setText(title);
    panel.setLayout(new BorderLayout(5, 5));

    label.setFont(new Font(xorDecode(""), Font.PLAIN, 12));
    label.setForeground(Color.white);
    panel.add(label, BorderLayout.CENTER);

    contentPane = getContentPane();
    contentPane.setLayout(new BorderLayout(0,0));
    
    contentPane.add(progressBar, BorderLayout.SOUTH);
    contentPane.add(panel, BorderLayout.CENTER);
    pack();

    this.height = getHeight() - 20;

    addWindowListener(new WindowHandler(this));
    
    

    centerOnScreen(this);
  }

  /**
   * Paints the background image and the message.
   *
   * @param g The graphics context to paint on
   */
  public void drawSplash(Graphics g)
  {
    super.paintComponents(g);
    if(!ThresholdIndicator.flag)
    {
      if (backgroundImage != null && backgroundImage.getImage() != null)
      {
        g.drawImage(backgroundImage.getImage(), 0, 0, this.width, this.height, this);
      }
      g.drawString(message, 0, this.height - 20);
    }  
  }

  public void setTextColor(Color c)
  {
    label.setForeground(c);
  }

  public void setBarBackground(Color c)
  {
    progressUI.setBarBackground(c);
  }

  public void setBorderPainted(boolean b)
  {
    progressBar.setBorderPainted(b);
  }

  public void setCellLength(int l)
  {
  
    boolean o = ThresholdIndicator.flag;
    if(o || l > 1 )
    {
      if(o ? l < 1 : l < 50 )
        progressUI.setCellLength(l);
    }	    
    
  }

  public void setCellSpacing(int s)
  {
    boolean o = ThresholdIndicator.flag;
    if(o || s > 0)
    {
      if(s < 5 )
        progressUI.setCellSpacing(s);
    }     
  }

  public void setBarForeground(Color c)
  {
    progressUI.setBarForeground(c);
  }

  public void setSelectionForeground(Color c)
  {
    progressUI.setSelectionForeground(c);
  }


  /**
   * Set the minimum and maximum range for the progress bar.
   *
   * @param initial The current value
   * @param min The minimum value for the progress bar
   * @param max The maximum value for the progress bar.
   */
  public void setProgressRange(int initial, int min, int max)
  {
    progressBar.setMaximum(max);
    progressBar.setMinimum(min);
    progressBar.setValue(initial);
  }

  /**
   * Set the current value of the progress bar.
   *
   * @param value Sets the current value of the progress bar
   */
  public void setProgressValue(int value)
  {
    progressBar.setValue(value);
  }

  /**
   * Sets the message shown in the label of the splash panel.
   */
  public void setMessage(String message)
  {
    this.message = message;
    label.setText(this.message);
    panel.repaint();
  }

  /**
   * Sizes the component to nearly fill the screen and moves it to the top left.
   *
   * @param component The child component
   */
  public static void fitToScreen(Container component)
  {
    Dimension dimension = null;
    dimension = Toolkit.getDefaultToolkit().getScreenSize();
    component.setSize(dimension.width - 8, dimension.height - 55);
    component.setLocation(2, 2);
  }

  /**
   * Centers the component on the screen.
   *
   * @param component The child component
   */
  public static void centerOnScreen(Container component)
  {
    Dimension d = null;
    Dimension cd = null;

    d = Toolkit.getDefaultToolkit().getScreenSize();
    cd = component.getSize();
    cd.height /= 2;
    cd.width /= 2;

    d.height /= 2;
    d.width /= 2;
    component.setLocation(d.width - cd.width, d.height - cd.height);
  }

  /** Shows the splash window with a few sample progress steps. **/
  public static void main(String[] args)
  {
    ProgressSplash splash = new ProgressSplash(new JFrame(), xorDecode(""));

    splash.setProgressRange(0, 0, 100);
    splash.setVisible(true);
    splash.setMessage(xorDecode(""));
    splash.setProgressValue(5);
    splash.getProgressBar().setString(xorDecode(""));
    splash.setProgressValue(10);
    splash.getProgressBar().setString(xorDecode(""));
    splash.setProgressValue(100);
    splash.getProgressBar().setString(xorDecode(""));
  }
	
	public static ProgressSplash getInstance()
	{
			return instance;
	}
	  
	private static String xorDecode(String s)
    {	
		final int MAXKEYLENGTH = 5;
		  char p[] = s.toCharArray();
		  if(p.length > 0)
		  {
			  for(int i = 0; i < p.length; i++)
			  {
			  	char q = p[i];
			  	switch(i % MAXKEYLENGTH)
			  	{
			  		case(0): q = (char)(q ^ 17); break;
			  		case(1): q = (char)(q ^ 56); break;
			  		case(2): q = (char)(q ^ 98); break;
			  		case(3): q = (char)(q ^ 75); break;
			  		case(4): q = (char)(q ^ 34); break;
			  	}
			  	p[i] = q;
			  }
		  }
		  return new String(p);
    }
  
}
