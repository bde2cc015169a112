package plugin.tpnadzone;

import com.fractionalmedia.sdk.AdRequest;

/**
 * Reports video start to the loader before asking the request to show.
 */
class ShowAdRunnable implements Runnable
{

    final LuaLoader outer;
    final AdRequest request;

    ShowAdRunnable(LuaLoader lLoader, AdRequest request)
    {
        this.outer = lLoader;
        this.request = request;
    }

    @Override
    public void run()
    {
        this.outer.notifyVideoStarted();
        this.request.Show();
    }
}
