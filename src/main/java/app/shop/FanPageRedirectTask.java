/*
 * Resolves one level of HTTP redirect for a fan page link and posts the chosen address on the
 * event bus as a FanPageRedirectEvent.
 */
package app.shop;

import com.torlanix.event.FanPageRedirectEvent;

import java.net.HttpURLConnection;
import java.net.URL;

final class FanPageRedirectTask implements Runnable {

    private String url;
    private UrlUtils host;

    FanPageRedirectTask(UrlUtils host, final String url) {
        this.host = host;
        this.url = url;
    }

    @Override
    public final void run() {

        String reUrl = this.url;

        try {

            URL theUrl = new URL(this.url);

            HttpURLConnection conn = (HttpURLConnection) theUrl.openConnection();
            // With automatic redirects off, the first response's Location header gives the
            // redirect target instead of being followed.
            conn.setInstanceFollowRedirects(false); // 不 auto redirect
            reUrl = conn.getHeaderField("Location");

        } catch (Exception e) {
            e.printStackTrace();
        }

        // An exception or an invalid target falls back to the URL this task was given.
        if (!this.host.isValidUrl(reUrl)) {
            reUrl = this.url;
        }

        // Play Store targets fall back to the original URL
        if (reUrl.toLowerCase().startsWith("market://details?id=")) {
            reUrl = this.url;
        }

        EventBus.getInstance().post(new FanPageRedirectEvent(reUrl));

    }

}
