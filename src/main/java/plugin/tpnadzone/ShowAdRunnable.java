/*
 * Queued show task for an AdZone request; it reports video start to the owning loader before
 * showing the request.
 */
package plugin.tpnadzone;

import com.fractionalmedia.sdk.AdRequest;

class ShowAdRunnable implements Runnable
{

    final LuaLoader loader;
    final AdRequest request;

    ShowAdRunnable(LuaLoader loader, AdRequest request)
    {
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void run()
    {
        this.loader.notifyVideoStarted();
        this.request.Show();
    }
}
