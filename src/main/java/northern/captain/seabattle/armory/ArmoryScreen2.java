/*
 * Runs a shop screen where the player builds an order of items against a coin balance and billing
 * sends it on OK. onLeave queues the atlas and skin loads, loadSkinAssets and onResize read them
 * back, and onResize rebuilds the whole layout: background, screws, title row, user labels, coin
 * balance, item list and the cancel and OK buttons. onResize then asks billing for the balance and
 * the item list, with this screen as callback. changeCount, refreshCoins and getAvailable share
 * spentCoins, purchases and purchasedCounts, which together hold the order not yet sent. Billing
 * replies arrive through the PurchaseCallback methods, most of which act only while the screen
 * code is 87, and disposeStage and onHide release the assets and the callback.
 */
package northern.captain.seabattle.armory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import northern.captain.core.ActionProvider;
import northern.captain.core.ActionSequence;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.MessageHandler2;
import northern.captain.core.log.Logger;
import northern.captain.core.log.LoggerProvider;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.billing.Billing;
import northern.captain.seabattle.billing.BillingProviderBase;
import northern.captain.seabattle.billing.PurchaseCallback;
import northern.captain.seabattle.billing.PurchaseEntry;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.game.scores.SkuMapper;
import northern.captain.seabattle.rival.RivalChallengeBase;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.BreatheAction;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.actions.PulseAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.ui.actions.ScrollList;
import northern.captain.seabattle.actions.WaveAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

public final class ArmoryScreen2 extends RivalChallengeBase implements
        PurchaseCallback
{

    /**
     * Atlas read in loadSkinAssets through assets.atlasHandle; every image in onResize is cut from
     * it, and disposeStage sets it to null.
     */
    com.badlogic.gdx.graphics.g2d.ad armoryAtlas;
    DataFile armorySkin;
    private ActionSequence buttonController;
    ActionSequence secondController;
    private com.badlogic.gdx.f.a.b.g coinsLabel;
    /**
     * Balance last written to the coins label; refreshCoins compares the new balance with it to
     * choose between a plain update and an animated one.
     */
    private int lastCoins;
    private com.badlogic.gdx.f.a.b.v coinsTable;
    private ScrollList skuList;
    private ListAdapter selectionListener;
    Rank user;
    /**
     * Holds the handles of the loads queued in onLeave, read back in loadSkinAssets and onResize
     * and unloaded in disposeStage.
     */
    private BaseResult assets;
    /**
     * Game state captured in onResize; getAvailable reads its ship counts.
     */
    private GameState stock;
    /**
     * Rebuilt from scratch on each item list from billing, so repeated loads never pile up
     * duplicates.
     */
    List selectedItems;
    /**
     * Net coins of the pending order, price times delta summed over changeCount calls, subtracted
     * from the user's coins wherever a balance is shown or checked.
     */
    int spentCoins;
    /**
     * Pending order keyed by sku, one PurchaseEntry per sku whose quantity accumulates across
     * changeCount calls.
     */
    Map purchases;
    /**
     * Net quantity per weapon index in the pending order; with six slots, SkuMapper.weaponIndex
     * must give 0 to 5 for every item passed to changeCount.
     */
    int purchasedCounts[];
    private ActionProvider coinsFormatter;
    private ActionProvider ratioAnimator;

    public ArmoryScreen2(GameNavigator gamenavigator, GameState gamestate)
    {
        super(gamenavigator, gamestate);
        assets = new BaseResult();
        selectedItems = new ArrayList();
        selectionListener = new WeaponListAdapter2(this);
        purchasedCounts = new int[6];
        spentCoins = 0;
        purchases = new HashMap();
    }

    /**
     * Passes every incoming JSON object first to the base class and then to billing, and always
     * reports it as accepted.
     */
    @Override
    public final boolean acceptsJson(JSONObject jsonobject)
    {
        super.acceptsJson(jsonobject);
        BillingProviderBase.getInstance().getBilling().handleJson(jsonobject);
        return true;
    }

    /**
     * Reads the atlas through the handle stored by onLeave, so that load must be queued before
     * this runs; the base class load follows.
     */
    @Override
    public final void loadSkinAssets()
    {
        AssetService gameassets;
        gameassets = GameAssets.getInstance();
        gameassets.clear();
        armoryAtlas = (com.badlogic.gdx.graphics.g2d.ad) gameassets.get(assets.atlasHandle);
        super.loadSkinAssets();
    }

    /**
     * Queues the armory atlas and skin data and keeps their handles in assets for loadSkinAssets,
     * onResize and disposeStage.
     */
    @Override
    public final void onLeave()
    {
        super.onLeave();
        assets.atlasHandle = GameAssets.getInstance().loadAtlas("armory-atlas/atlas");
        assets.skinHandle = GameAssets.getInstance().loadData("armory");
    }

    /**
     * Rebuilds the screen from nothing each time, so any item list and pending order from before
     * are dropped and a fresh billing round is started.
     */
    @Override
    public final void onResize(int i, int j)
    {
        super.onResize(i, j);
        stage.d();
        selectedItems.clear();
        stock = GameBase.getInstance().getGameState();
        armorySkin = (DataFile) GameAssets.getInstance().get(assets.skinHandle);
        buttonController = new ActionSequence();
        // Buttons enter one after another 0.2 apart with a wave action; secondController below has
        // no spacing and no wave action.
        buttonController.setWaveSpacing(0.2F);
        buttonController.setWaveAction(new WaveAction(1.0F));
        buttonController.setEnterAction(new PulseAction2());
        buttonController.setExitAction(new BlinkAction());
        secondController = new ActionSequence();
        secondController.setWaveSpacing(0.0F);
        secondController.setEnterAction(new PulseAction2());
        secondController.setExitAction(new BlinkAction());
        DataFile datafile = armorySkin;
        com.badlogic.gdx.graphics.g2d.ad atlas = armoryAtlas;
        buildLayout(datafile);
        // The frame is fitted to the screen and each layer built below (background, screws, title
        // row, content) is added into it.
        com.badlogic.gdx.f.a.b.u frame = new com.badlogic.gdx.f.a.b.u();
        frame.a("gframe");
        AssetPaths.Distances.fitToScreen(frame);
        gameTable.e(frame).k().b();
        com.badlogic.gdx.f.a.b.v tableframe = new com.badlogic.gdx.f.a.b.v();
        tableframe.Y();
        frame.e(tableframe);
        // Background halves, top then bottom, each sized and padded from its own skin entry.
        com.badlogic.gdx.f.a.b.f region = datafile.getImage("bg_top", atlas);
        tableframe.e(region).l().i(region.k()).h(region.l()).g().h()
                .a(region.m()).b(region.n());
        tableframe.O();
        com.badlogic.gdx.f.a.b.f region1 = datafile.getImage("bg_bot", atlas);
        tableframe.e(region1).k().i(region1.k()).j(region1.l()).i().h()
                .a(region1.m()).b(region1.n());
        // Screws in five rows separated by row breaks: four top1, two top2, four top3, four bot1
        // and four bot2.
        com.badlogic.gdx.f.a.b.v tablescrews = new com.badlogic.gdx.f.a.b.v();
        tablescrews.Y();
        frame.e(tablescrews);
        com.badlogic.gdx.f.a.b.f region2 = datafile.getImage("screw_top1", atlas);
        tablescrews.e(region2).l().h().i(region2.k()).h(region2.l()).g()
                .a(region2.m()).b(region2.n());
        com.badlogic.gdx.f.a.b.f region3 = datafile.getImage("screw_top1", atlas);
        tablescrews.e(region3).l().f().h(region3.l()).g().a(region3.m())
                .b(region3.n());
        com.badlogic.gdx.f.a.b.f region4 = datafile.getImage("screw_top1", atlas);
        tablescrews.e(region4).l().f().h(region4.l()).g().a(region4.m())
                .b(region4.n());
        com.badlogic.gdx.f.a.b.f region5 = datafile.getImage("screw_top1", atlas);
        tablescrews.e(region5).l().j().k(region5.k()).h(region5.l()).g()
                .a(region5.m()).b(region5.n());
        tablescrews.O();
        com.badlogic.gdx.f.a.b.f region6 = datafile.getImage("screw_top2", atlas);
        tablescrews.e(region6).l().h().i(region6.k()).h(region6.l()).g()
                .a(region6.m()).b(region6.n()).a(2);
        com.badlogic.gdx.f.a.b.f region7 = datafile.getImage("screw_top2", atlas);
        tablescrews.e(region7).l().j().k(region7.k()).h(region7.l()).g()
                .a(region7.m()).b(region7.n()).a(2);
        tablescrews.O();
        com.badlogic.gdx.f.a.b.f region8 = datafile.getImage("screw_top3", atlas);
        tablescrews.e(region8).l().h().i(region8.k()).h(region8.l()).g()
                .a(region8.m()).b(region8.n());
        com.badlogic.gdx.f.a.b.f region9 = datafile.getImage("screw_top3", atlas);
        tablescrews.e(region9).l().f().h(region9.l()).g().a(region9.m())
                .b(region9.n());
        com.badlogic.gdx.f.a.b.f region10 = datafile.getImage("screw_top3", atlas);
        tablescrews.e(region10).l().f().h(region10.l()).g()
                .a(region10.m()).b(region10.n());
        com.badlogic.gdx.f.a.b.f region11 = datafile.getImage("screw_top3", atlas);
        tablescrews.e(region11).l().j().k(region11.k()).h(region11.l())
                .g().a(region11.m()).b(region11.n());
        tablescrews.O();
        com.badlogic.gdx.f.a.b.f region12 = datafile.getImage("screw_bot1", atlas);
        tablescrews.e(region12).k().h().i(region12.k()).j(region12.l())
                .i().a(region12.m()).b(region12.n());
        com.badlogic.gdx.f.a.b.f region13 = datafile.getImage("screw_bot1", atlas);
        tablescrews.e(region13).k().f().j(region13.l()).i()
                .a(region13.m()).b(region13.n());
        com.badlogic.gdx.f.a.b.f region14 = datafile.getImage("screw_bot1", atlas);
        tablescrews.e(region14).k().f().j(region14.l()).i()
                .a(region14.m()).b(region14.n());
        com.badlogic.gdx.f.a.b.f region15 = datafile.getImage("screw_bot1", atlas);
        tablescrews.e(region15).k().j().k(region15.k()).j(region15.l())
                .i().a(region15.m()).b(region15.n());
        tablescrews.O();
        com.badlogic.gdx.f.a.b.f region16 = datafile.getImage("screw_bot2", atlas);
        tablescrews.e(region16).l().h().i(region16.k()).j(region16.l())
                .i().a(region16.m()).b(region16.n());
        com.badlogic.gdx.f.a.b.f region17 = datafile.getImage("screw_bot2", atlas);
        tablescrews.e(region17).l().f().j(region17.l()).i()
                .a(region17.m()).b(region17.n());
        com.badlogic.gdx.f.a.b.f region18 = datafile.getImage("screw_bot2", atlas);
        tablescrews.e(region18).l().f().j(region18.l()).i()
                .a(region18.m()).b(region18.n());
        com.badlogic.gdx.f.a.b.f region19 = datafile.getImage("screw_bot2", atlas);
        tablescrews.e(region19).l().j().k(region19.k()).j(region19.l())
                .i().a(region19.m()).b(region19.n());
        com.badlogic.gdx.f.a.b.v tablebigcoin = new com.badlogic.gdx.f.a.b.v();
        tablebigcoin.Y();
        frame.e(tablebigcoin);
        // Title image is looked up by a localized key, followed by the large coin and the plus
        // button that leads to screen 13.
        com.badlogic.gdx.f.a.b.f region20 = datafile.getImage(datafile.getLocalizedKey("armory_name_"), atlas);
        tablebigcoin.e(region20).k().h().i(region20.k()).h(region20.l()).g()
                .a(region20.m()).b(region20.n());
        com.badlogic.gdx.f.a.b.f region21 = datafile.getImage("big_coin", atlas);
        tablebigcoin.e(region21).j().k(region21.k()).h(region21.l()).g()
                .a(region21.m()).b(region21.n());
        com.badlogic.gdx.f.a.b.v tableplus = datafile.getIconButton("plus_coin_but", atlas);
        tablebigcoin.e(tableplus).j().k(tableplus.k()).h(tableplus.l()).g()
                .a(tableplus.m()).b(tableplus.n());
        tableplus.b(true);
        // Ids 1 to 3 pair the plus, cancel and OK buttons with their listeners in
        // buttonController.
        buttonController.addItem(1, tableplus, new PlusCoinListener(this));
        com.badlogic.gdx.f.a.b.v tablecontentresult = new com.badlogic.gdx.f.a.b.v();
        tablecontentresult.Y();
        frame.e(tablecontentresult);
        com.badlogic.gdx.f.a.b.v tableuser = new com.badlogic.gdx.f.a.b.v();
        tablecontentresult.e(tableuser).g().h().l();
        // Name and rank labels come from the registry record of the current game state's player
        // name.
        user = (Rank) UserRegistry.getInstance3().getPlayer(GameBase.getInstance().getGameState().playerName);
        com.badlogic.gdx.f.a.b.g label = datafile.getLabel("user_lbl");
        label.a(user.name);
        tableuser.e(label).g().h().i(label.k()).h(label.l());
        tableuser.O();
        com.badlogic.gdx.f.a.b.g label1 = datafile.getLabel("user_rank_lbl");
        label1.a(user.getRankName());
        tableuser.e(label1).g().h().i(label1.k()).h(label1.l());
        com.badlogic.gdx.f.a.b.g label2 = datafile.getLabel("user_coins_lbl");
        com.badlogic.gdx.f.a.b.g user1 = label2;
        coinsLabel = label2;
        // This text is overwritten by the refreshCoins call near the end of this method.
        user1.a("89999");
        // The coins label gets its own table so refreshCoins can give the breathe action to the
        // table as a whole.
        coinsTable = new com.badlogic.gdx.f.a.b.v();
        coinsTable.e(coinsLabel).a(coinsLabel.m()).b(coinsLabel.n());
        coinsTable.b(true);
        tablecontentresult.e(coinsTable).g().j().k(coinsLabel.k())
                .h(coinsLabel.l());
        tablecontentresult.O();
        skuList = datafile.getList("skulist");
        tablecontentresult.e(skuList).k().b()
                .a(skuList.m()).i(skuList.k()).k(skuList.k())
                .h(skuList.l()).j(skuList.l()).a(2);
        skuList.a(selectionListener);
        tablecontentresult.O();
        com.badlogic.gdx.f.a.b.v tablecancel = datafile.getButton("cancel_but", atlas);
        tablecancel.b(true);
        tablecontentresult.e(tablecancel).i().h().i(tablecancel.k())
                .j(tablecancel.l()).l().a(tablecancel.m())
                .b(tablecancel.n());
        buttonController.addItem(2, tablecancel, new CancelListener(this));
        com.badlogic.gdx.f.a.b.v tableok = datafile.getButton("ok_but", atlas);
        tableok.b(true);
        tablecontentresult.e(tableok).i().j()
                .k(tableok.k()).j(tableok.l()).a(tableok.m())
                .b(tableok.n());
        buttonController.addItem(3, tableok, new OkListener(this));
        // Action factories used by refreshCoins: coinsFormatter builds the label action from the
        // target balance, ratioAnimator the table action.
        coinsFormatter = new PulseAction();
        ratioAnimator = new BreatheAction();
        user = (Rank) UserRegistry.getInstance3().getPlayer(GameBase.getInstance().getGameState().playerName);
        // With lastCoins at 0 the following refreshCoins animates from 0 to the balance, or just
        // shows 0 when the balance is 0.
        lastCoins = 0;
        refreshCoins();
        buttonController.updateWave(0.6F);
        init();
        mainTable.X();
        resetPurchases();
        // Billing is connected, a progress dialog shown and this screen set as callback before the
        // two requests are made.
        Billing billing = BillingProviderBase.getInstance().getBilling();
        connect();
        showProgress("remConnectiing");
        billing.setCallback(this);
        // The balance first: the list refreshes the coins from the record it brings.
        billing.requestBalance();
        billing.requestSkus();
    }

    /**
     * Drops the whole pending order, keeping the map, the per index counts and the spent total in
     * step with each other.
     */
    private void resetPurchases()
    {
        purchases.clear();
        for(int i = 0; i < purchasedCounts.length; i++)
            purchasedCounts[i] = 0;

        spentCoins = 0;
    }

    /**
     * Re-reads the registry record each call so balance changes applied elsewhere show up.
     * Example: 500 coins with 120 spent gives 380; if lastCoins is 400 the label first shows 400
     * and gets an action aimed at 380, the table gets a breathe action, and lastCoins becomes 380.
     * When the new value equals lastCoins the label is just set.
     */
    final void refreshCoins()
    {
        user = (Rank) UserRegistry.getInstance3().getPlayer(GameBase.getInstance().getGameState().playerName);
        int i = user.getCoins();
        int j = i - spentCoins;
        if(j == lastCoins)
        {
            coinsLabel.a(Integer.toString(j));
            return;
        } else
        {
            // Show the old value and animate towards the new one
            coinsLabel.a(java.lang.Integer.toString(lastCoins));
            coinsLabel.a(coinsFormatter.createAction(j));
            coinsTable.a(ratioAnimator.createAction(0.0F));
            lastCoins = j;
            return;
        }
    }

    /**
     * Releases both loads queued in onLeave and drops the references; skuList is null afterwards,
     * which onItemsUpdated checks.
     */
    @Override
    public final void disposeStage()
    {
        super.disposeStage();
        GameAssets.getInstance().unload(assets.atlasHandle);
        GameAssets.getInstance().unload(assets.skinHandle);
        armoryAtlas = null;
        armorySkin = null;
        buttonController = null;
        skuList = null;
    }

    /**
     * Removes this screen as billing callback, pairing the setCallback calls in onResize and
     * confirmPurchases.
     */
    @Override
    public final void onHide()
    {
        super.onHide();
        BillingProviderBase.getInstance().getBilling().clearCallback(this);
    }

    /**
     * Always refuses the immediate leave; instead the screen fades out and BlockTask then leaves
     * and navigates to screen 18.
     */
    @Override
    public final boolean canLeave()
    {
        runWithFadeOut(new BlockTask(this));
        return false;
    }

    /**
     * Quantity of weapon index i: owned count minus the game state's ship count plus what the
     * order adds. Example: owns 3, ship count 1, ordered 2 gives 4, so changeCount refuses a delta
     * of -5.
     */
    int getAvailable(int i)
    {
        return user.getItemCount(i) - stock.chat.shipCounts[i] + purchasedCounts[i];
    }

    // Leaves directly when nothing is selected, otherwise sends the selection to billing
    final void confirmPurchases()
    {
        // done stays true when the map is empty or every entry is back at 0, as after adding and
        // then removing the same item.
        boolean done = true;
        for(Iterator iterator = purchases.values().iterator(); iterator.hasNext(); ) {
            if(((PurchaseEntry)iterator.next()).quantity != 0) {
                done = false;
                break;
            }
        }
        if(done) {
            // Nothing to buy: leave screen 18, then after the fade RetryTask navigates to it.
            navigator.leaveScreen(18);
            runWithFadeOut(new RetryTask(this));
        }else{
            Billing billing = BillingProviderBase.getInstance().getBilling();
            // Entries go into a new list, so later changes to the map do not change which entries
            // were handed to billing.
            List list = new ArrayList();
            list.addAll(purchases.values());
            connect();
            showProgress("remConnectiing");
            billing.setCallback(this);
            billing.sendPurchases(list);
        }
    }

    // Changes the selected amount of an item if coins and stock allow it
    final void changeCount(ShopItem item, int delta)
    {
        Billing billing = BillingProviderBase.getInstance().getBilling();
        PurchaseEntry entry = (PurchaseEntry) purchases.get(item.sku);
        // Coins check comes first: refused when the balance after the pending order and this
        // change would be negative. Example: 100 coins, 30 spent, price 25: delta 2 leaves 20 and
        // passes, delta 3 leaves -5 and plays sound 6.
        if(user.getCoins() - spentCoins - item.price * delta < 0)
        {
            GameBase.getInstance().getSoundPlayer().play(6, true);
        } else
        {
            // Stock check: refused when getAvailable for the item's weapon index would drop below
            // zero.
            int index = SkuMapper.weaponIndex(item.sku);
            if(getAvailable(index) + delta < 0)
            {
                GameBase.getInstance().getSoundPlayer().play(6, true);
            } else
            {
                // First change for a sku creates its entry with quantity delta, later ones add to
                // it; an entry brought back to 0 stays in the map, and confirmPurchases counts it
                // as nothing to buy.
                if(entry == null)
                {
                    PurchaseEntry created = new PurchaseEntry(billing, item.sku, delta, item.price);
                    purchases.put(item.sku, created);
                } else
                {
                    entry.quantity += delta;
                }
                // The spent total and per index count move with the entry, then the label is
                // refreshed towards the new balance.
                spentCoins += item.price * delta;
                purchasedCounts[index] += delta;
                refreshCoins();
            }
        }
    }

    /**
     * Opens an info dialog for the item with the given text and count using armoryAtlas, so
     * loadSkinAssets must have run.
     */
    final void buyItem(ShopItem item, String text, int count)
    {
        new ItemInfoDialog(item, text, count, armoryAtlas).show();
    }

    // Only reacts while the current screen code is 87
    private static boolean isReady()
    {
        return GameBase.getInstance().getResources().getScreenCode() == 87;
    }

    /**
     * Closes the progress dialog, keeps only list items whose imageUrl is "I", then refreshes the
     * balance and the list and asks for a redraw.
     */
    @Override
    public final void onItemsLoaded(List list)
    {
        if(isReady())
        {
            if(dialog != null)
                dialog.dismiss();
            selectedItems.clear();
            for(Iterator iterator = list.iterator(); iterator.hasNext(); )
            {
                ShopItem shopitem = (ShopItem)iterator.next();
                if("I".equals(shopitem.imageUrl))
                    selectedItems.add(shopitem);
            }

            refreshCoins();
            skuList.aa();
            skuList.Z();
            AssetPaths.Distances.requestRender();
        }
    }

    /**
     * Every error code closes the dialog and refreshes the balance and list; code 0 also logs each
     * sku with a nonzero quantity, drops the pending order and leaves screen 18, navigating after
     * the fade.
     */
    @Override
    public final void onError(int i)
    {
        if(isReady())
        {
            if(dialog != null)
                dialog.dismiss();
            refreshCoins();
            skuList.aa();
            AssetPaths.Distances.requestRender();
            if(i == 0)
            {
                Logger logger = LoggerProvider.getInstance().getLogger();
                for(Iterator iterator = purchases.entrySet().iterator(); iterator.hasNext(); )
                {
                    Map.Entry entry = (Map.Entry)iterator.next();
                    if(((PurchaseEntry)entry.getValue()).quantity != 0)
                        logger.infoCode((String)entry.getKey(), ((PurchaseEntry)entry.getValue()).quantity);
                }

                // The reset comes after the log loop because the loop reads the entries it clears.
                resetPurchases();
                navigator.leaveScreen(18);
                runWithFadeOut(new NavigateRunnable(this));
            }
        }
    }

    /**
     * Repaints the list only; skuList is null after disposeStage, so the check skips it then.
     */
    @Override
    public final void onItemsUpdated(List list)
    {
        if(isReady())
        {
            if(dialog != null)
                dialog.dismiss();
            if(skuList != null)
                skuList.Z();
            AssetPaths.Distances.requestRender();
        }
    }

    /**
     * Unlike the other callbacks this runs whatever the screen code is, closing the dialog and
     * showing the notice as message type 1.
     */
    @Override
    public final void onNotice(Notice notice)
    {
        if(dialog != null)
            dialog.dismiss();
        AssetPaths.Distances.requestRender();
        GameBase.getInstance();
        MessageDispatcher.showMessage(1, GameBase.getSoundEngine(), notice);
    }

    /**
     * Applies the user data in the reply, then refreshes the balance; a JSONException is ignored
     * and the refresh still runs on whatever the registry holds.
     */
    @Override
    public final void onOrderResult(int i, JSONObject jsonobject)
    {
        if(isReady())
        {
            if(dialog != null)
                dialog.dismiss();
            AssetPaths.Distances.requestRender();
            try
            {
                MessageHandler2.applyUserData(jsonobject);
            }
            catch(JSONException jsonexception) { }
            refreshCoins();
        }
    }
}
