/*
 * Start-up screen that lays out the title image and a progress bar, then loads on a separate
 * thread started by the constructor. run loads bundled images, settings and stored calendars. With
 * a saved, signed-in account it starts a LoginRequest, whose success opens CalendarLoadScreen.
 * Without one, it waits for the progress bar to move and opens a DeferredScreen around
 * CalendarLoadProvider, the same route a failed login takes through onFailure.
 */
package unnamed;

import com.evdavia.pgt.core.GameCanvas;

import javax.microedition.lcdui.Image;

/**
 * The application's splash screen.
 */
public final class  SplashScreen extends BaseScreen implements TaskCallback, Runnable
{
    private LoginRequest loginTask;
    private ProgressBar progressBar;

    public SplashScreen()
    {
        //empty screen
        super (null);
        this.hasCommandBar = false;
        this.getBody().showScrollbar = false;
        this.overlay = true;

        Image titleImage = ImageLoader.getImage ("title2");

        Log.trace();

        //calculate spacer size
        int spacerHeight = (GameCanvas.current.getHeight() - titleImage.getHeight() - 8 - 50) / 4;

        // spacerHeight = (screen height - image height - 8 - 50) / 4 with integer division; e.g.
        // 320 and 100 give 162 / 4 = 40, and the gap above the progress bar is half of that, 20.
        addToBody (new Spacer (10, spacerHeight));
        
        addToBody (new ImageComponent (titleImage));

        //add progressbar
        addToBody (new Spacer (10, spacerHeight / 2));
        
        addToBody (progressBar = new ProgressBar (118, 8));
        addToBody (new Spacer (10, spacerHeight));
        addToBody (FeedParser.createMessage ("by www.calendar-maker.example"));

        Thread thread = new Thread (this);
        thread.start();
    }

    public void run()
    {
        //load menu images and settings
        try
        {
            ImageLoader.loadBundled (new String[]{"loader0", "loader1", "loader2", "loader3", "loader4", "loader5", "cal_little"}, new String[0]);
            CalendarSettings.loadSettings();
            CalendarSettings.loadCalendars();

            if (AccountSession.getInstance().loadAccount() && AccountSession.getInstance() .signedIn)
            {
                this.loginTask = new LoginRequest (AccountSession.getInstance().getUsername(), AccountSession.getInstance().getPassword());

                //jump to next step
                loginTask.setListener (this);
                loginTask.start();
                // Returning skips the wait below; the login callback picks the next screen.
                return;
            }
        } catch (Exception e) {
            // A loading error falls through to the deferred route instead of stopping start-up.
            e.printStackTrace();
        }

        //at this point: jump to the deferred screen
        try
        {
            // Polls every 100 ms until the progress bar reports nonzero progress; wait needs this
            // object's monitor, hence the synchronized block.
            while (progressBar.progress == 0)
            {
                synchronized (this)
                {
                    wait (100);
                }
            }
        } catch (Exception e) {            
        }

        onFailure();
    }

    public void onSuccess()
    {
        //show calendar loader
        showWithMode (new CalendarLoadScreen(), -1000);
    }

    public void onFailure()
    {
        showWithMode (new DeferredScreen (new CalendarLoadProvider (this, -1000)), -1000);
    }
}
