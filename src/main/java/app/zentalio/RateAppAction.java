/*
 * Keeps a singleton action that briefly points MarketLink at a fixed store URL and runs its init.
 */
package app.zentalio;

import northern.captain.core.ActionBase;
import northern.captain.core.MarketLink;
import northern.captain.seabattle.GameBase;

public final class RateAppAction extends ActionBase {
    
    public final static void initialize() {
        RateAppAction.instance = new RateAppAction();
    }

    protected final void runAction() {
        MarketLink link = MarketLink.getInstance(); 
        String url = link.getMarketUrl();
        link.setMarketUrl("market://details?id=com.example.zentalio");
        GameBase.getInstance();
        link.init();
        // Restores the URL that was set before, such as one stored by GameModule.sendResult.
        link.setMarketUrl(url);
    }
}
