/*
 * Shows the shop as a scrolling list of purchasable items and runs purchases through the billing
 * provider. onLeave queues the atlas and shop data loads, load fetches the atlas, and layout
 * builds the framed UI, binds SlotListAdapter to the weapons list, registers this screen as the
 * billing callback and requests the item list. The item, order and error replies dismiss the open
 * dialog, hide the waiting indicator and refresh the coin label from the player's Rank.
 * SlotListAdapter reads weapons, dataFile, atlas and rowSequence directly, so these must be set
 * before the list refreshes.
 */
package northern.captain.seabattle.armory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import com.badlogic.gdx.graphics.g2d.ad;

import northern.captain.core.ActionSequence;
import northern.captain.core.MessageDispatcher;
import northern.captain.core.MessageHandler2;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.billing.Billing;
import northern.captain.seabattle.billing.BillingProviderBase;
import northern.captain.seabattle.billing.PurchaseCallback;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.Notice;
import northern.captain.seabattle.scores.ShopItem;
import northern.captain.seabattle.scores.PlayerRecord;
import northern.captain.seabattle.screen.GameNavigator;
import northern.captain.seabattle.rival.RivalChallengeBase;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.ListAdapter;
import northern.captain.seabattle.actions.PulseAction;
import northern.captain.seabattle.ui.actions.ScrollList;
import northern.captain.seabattle.actions.WaveAction;
import northern.captain.seabattle.assets.AssetService;
import northern.captain.seabattle.assets.DataFile;
import northern.captain.seabattle.assets.GameAssets;

public final class ArmoryScreen extends RivalChallengeBase implements PurchaseCallback {
	
	/**
	 * Shows the player's coins minus coinTotal; refreshRank rewrites it during layout and after
	 * item, order and error replies.
	 */
	private g coinsLabel;
	private ScrollList weaponList;
	private ActionSequence okSequence;
	private GameState serverState;
	/**
	 * Package-visible so SlotListAdapter can build row images from it; taken from
	 * assets.dataHandle in layout and nulled in disposeStage.
	 */
	DataFile dataFile;
	/**
	 * Atlas that row and dialog images are drawn from; read by SlotListAdapter and the info
	 * dialogs, nulled in disposeStage.
	 */
	ad atlas;
	/**
	 * Holds the atlas and data handles that onLeave loads and disposeStage unloads; load and
	 * layout fetch the assets through them.
	 */
	private BaseResult assets = new BaseResult();
	/**
	 * Shop items from the latest onItemsLoaded, in delivery order; SlotListAdapter sizes the list
	 * by it and indexes rows into it.
	 */
	List weapons = new ArrayList();
	/**
	 * One adapter for the screen's lifetime, bound to the weapon list on every layout.
	 */
	private ListAdapter slotAdapter = new SlotListAdapter(this);
	private Rank rank;
	
	public ArmoryScreen(GameNavigator navigator, GameState serverState) {
		super(navigator, serverState);
	}

	@Override
	public boolean acceptsJson(JSONObject object) {
		// Lets the base class consume the JSON first, then hands the same object to billing; the
		// result is true regardless of either call.
		super.acceptsJson(object);
		Billing billing = BillingProviderBase.getInstance().getBilling();
		billing.updateFromJson(object);
		
		return true;
	}

	@Override
	public void load() {
		// Clears the asset service, then fetches the atlas by the handle stored in onLeave, before
		// the base load runs.
		AssetService assetService = GameAssets.getInstance();
		assetService.clear();
		
		atlas = (ad) assetService
				.get(assets.atlasHandle);
		
		super.load();
	}

	@Override
	public void onLeave() {
		super.onLeave();
		
		// Queues the atlas and shop data loads; the handles are kept so load, layout and
		// disposeStage can fetch and unload the same assets.
		assets.atlasHandle = GameAssets.getInstance().loadAtlas("armory-atlas/atlas");
		assets.dataHandle = GameAssets.getInstance().loadData("shop");
	}
	
	@Override
	public void layout(int width, int height) {
		super.layout(width, height);
		
		stage.d();
		// Emptied so the list shows nothing stale until onItemsLoaded refills it from billing.
		weapons.clear();
		serverState = GameBase.getInstance().getState();

		// Fetches the shop data queued in onLeave; every image, label and button below is created
		// from it.
		dataFile = (DataFile) GameAssets.getInstance().get(assets.dataHandle);

		// OK button sequence: 0.2 wave spacing with a wave action, pulse on enter and blink on
		// exit.
		okSequence = new ActionSequence();
		okSequence.setWaveSpacing(0.2f);
		WaveAction wave = new WaveAction(1.0f);
		okSequence.setWaveAction(wave);
		okSequence.setEnterAction(new PulseAction());
		okSequence.setExitAction(new BlinkAction());

		// Row sequence has zero wave spacing and no wave action; SlotListAdapter adds each row's
		// buy button to it and clears it on refresh.
		rowSequence = new ActionSequence();
		rowSequence.setWaveSpacing(0.0f);
		rowSequence.setEnterAction(new PulseAction());
		rowSequence.setExitAction(new BlinkAction());

		// Locals shadow the fields for the layout code below.
		DataFile dataFile = this.dataFile;
		ad atlas2 = this.atlas;

		buildLayout(dataFile);

		u table = new u();
		table.a("gframe");
		AssetPaths.Distances.applyFrame(table);
		gameTable.e(table).k().b();

		v background = new v();
		background.Y();
		table.e(background);

		f image = dataFile.createImage("bg_top", atlas2);
		background.e(image).l().i(image.k()).h(image.l()).g().h().a(image.m()).b(image.n());
		background.O();

		image = dataFile.createImage("bg_bot", atlas2);
		background.e(image).k().i(image.k()).j(image.l()).i().h().a(image.m()).b(image.n());

		v screws = new v();
		screws.Y();
		table.e(screws);

		image = dataFile.createImage("screw_top1", atlas2);
		screws.e(image).l().h().i(image.k()).h(image.l()).g().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_top1", atlas2);
		screws.e(image).l().f().h(image.l()).g().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_top1", atlas2);
		screws.e(image).l().f().h(image.l()).g().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_top1", atlas2);
		screws.e(image).l().j().k(image.k()).h(image.l()).g().a(image.m()).b(image.n());

		screws.O();

		image = dataFile.createImage("screw_top2", atlas2);
		screws.e(image).l().h().i(image.k()).h(image.l()).g().a(image.m()).b(image.n()).a(2);

		image = dataFile.createImage("screw_top2", atlas2);
		screws.e(image).l().j().k(image.k()).h(image.l()).g().a(image.m()).b(image.n()).a(2);

		screws.O();

		image = dataFile.createImage("screw_top3", atlas2);
		screws.e(image).l().h().i(image.k()).h(image.l()).g().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_top3", atlas2);
		screws.e(image).l().f().h(image.l()).g().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_top3", atlas2);
		screws.e(image).l().f().h(image.l()).g().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_top3", atlas2);
		screws.e(image).l().j().k(image.k()).h(image.l()).g().a(image.m()).b(image.n());

		screws.O();

		image = dataFile.createImage("screw_bot1", atlas2);
		screws.e(image).k().h().i(image.k()).j(image.l()).i().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_bot1", atlas2);
		screws.e(image).k().f().j(image.l()).i().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_bot1", atlas2);
		screws.e(image).k().f().j(image.l()).i().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_bot1", atlas2);
		screws.e(image).k().j().k(image.k()).j(image.l()).i().a(image.m()).b(image.n());

		screws.O();

		image = dataFile.createImage("screw_bot2", atlas2);
		screws.e(image).l().h().i(image.k()).j(image.l()).i().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_bot2", atlas2);
		screws.e(image).l().f().j(image.l()).i().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_bot2", atlas2);
		screws.e(image).l().f().j(image.l()).i().a(image.m()).b(image.n());

		image = dataFile.createImage("screw_bot2", atlas2);
		screws.e(image).l().j().k(image.k()).j(image.l()).i().a(image.m()).b(image.n());

		v inner = new v();
		inner.Y();
		table.e(inner);

		f top = dataFile.createImage(dataFile.localize("armory_name_"), atlas2);
		inner.e(top).k().h().i(top.k()).h(top.l()).g()
				.a(top.m()).b(top.n());

		f coins = dataFile.createImage("big_coin", atlas2);
		inner.e(coins).k().j().k(coins.k()).h(coins.l()).g()
				.a(coins.m()).b(coins.n());

		v smallUser = new v();
		smallUser.Y();
		table.e(smallUser);

		v smallCell = new v();
		smallUser.e(smallCell).g().h().l();

		// Rank supplies the player name, rank name and coin balance shown in the header.
		rank = (Rank) UserRegistry.getInstance()
				.findPlayer(GameBase.getInstance().getState().playerName);

		g userLbl = dataFile.createLabel("user_lbl");
		userLbl.a(rank.name);
		smallCell.e(userLbl).g().h().i(userLbl.k()).h(userLbl.l());

		smallCell.O();

		g rankLbl = dataFile.createLabel("user_rank_lbl");
		rankLbl.a(rank.getRankName());
		smallCell.e(rankLbl).g().h().i(rankLbl.k()).h(rankLbl.l());

		g coinLbl = dataFile.createLabel("user_coins_lbl");
		coinsLabel = coinLbl;
		// Initial text only; refreshRank below replaces it with the player's balance.
		coinLbl.a("89999");
		smallUser.e(coinLbl).g().j().k(coinLbl.k()).h(coinLbl.l());

		smallUser.O();

		weaponList = dataFile.createList("skulist");
		smallUser.e(weaponList).k().b().a(weaponList.m())
				.i(weaponList.k()).k(weaponList.k()).h(weaponList.l()).j(weaponList.l()).a(2);

		// Rows are pulled from weapons through this adapter, so the list stays empty until
		// onItemsLoaded.
		weaponList.setAdapter(slotAdapter);

		smallUser.O();

		v okButton = dataFile.createButton("ok_but", atlas2);

		okButton.b(true);
		smallUser.e(okButton).l().a(2).i()
				.j().k(okButton.k()).j(okButton.l()).a(okButton.m())
				.b(okButton.n());

		// The OK button joins okSequence at position 3; its touch fades out and opens screen 18.
		okSequence.addItem(3, okButton, new ConfirmTouchListener(this));

		// Stores the fresh Rank and fills the coin label.
		refreshRank();
		okSequence.updateWave(0.6f);

		finishLayout();

		gameTable.X();

		// Clears the slot cache, counts and coin total, so later refreshRank calls show the raw
		// coin count.
		resetSlots();

		Billing billing = BillingProviderBase.getInstance().getBilling();

		// Connects, then registers this screen as callback before requesting items, so the reply
		// arrives here.
		connect();
		billing.setCallback(this);

		int prepareResult = billing.requestItems();

		// Non-zero means the request did not start and the billing error is shown; zero shows a
		// progress message until a reply hides it.
		if (prepareResult != 0) {
			GameBase.getInstance();

			MessageDispatcher.showMessage(1, GameBase.getSoundEngine(), billing.getLastError());
		} else {
			showProgress("remConnectiing");
		}
	}

	
	private void resetSlots() {
		slotCache.clear();
		for (int i = 0; i < slotCounts.length; i++) {
			slotCounts[i] = 0;
		}
		coinTotal = 0;
	}
	
	/**
	 * Re-reads the player's Rank and shows coins minus coinTotal; e.g. 500 coins with coinTotal
	 * 120 shows 380.
	 */
	private void refreshRank() {
		rank = (Rank) UserRegistry.getInstance()
				.findPlayer(GameBase.getInstance().getState().playerName);
		coinsLabel
			.a(java.lang.Integer.toString(rank.getCoins() - coinTotal));
	}
	
	@Override
	public void disposeStage(){
		super.disposeStage();
		
		GameAssets.getInstance().unload(assets.atlasHandle);
		GameAssets.getInstance().unload(assets.dataHandle);
		atlas = null;
		dataFile = null;
		okSequence = null;
		weaponList = null;
	}

	@Override
	public void onHide() {
		super.onHide();
		
		// Detaches this screen from billing so no callback reaches it while hidden.
		BillingProviderBase.getInstance().getBilling().clearCallback(this);
	}

	@Override
	public boolean canLeave() {
		// Leaving is deferred: always returns false and lets CloseAndShow18Task leave and reopen
		// screen 18 after the fade-out.
		runWithFadeOut(new CloseAndShow18Task(this));
		
		return false;
	}
	
	@Override
	public void onItemsUpdated(List list) {
		AssetPaths.Distances.hideWaiting();
	}

	@Override
	public void onError(int response) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		// Refreshes coins and rows first; response 0 then also resets the slots, leaves screen 18
		// and fades out to it.
		refreshRank();
		weaponList.refresh();
		AssetPaths.Distances.hideWaiting();
		if (response == 0) {
			resetSlots();
			navigator.leaveScreen(18);
			runWithFadeOut(new ShowScreen18Runnable(this));
		}
	}

	@Override
	public void onItemsLoaded(List list) {
		if (dialog != null) {
			dialog.dismiss();
		}
		
		// Null before layout and after disposeStage, in which case the delivered items are
		// ignored.
		if (weaponList != null) {
			// Replaces rather than appends: previous items are dropped before the new list is
			// copied.
			weapons.clear();
			
			for(ShopItem it: (List<ShopItem>) list) {
				weapons.add(it);
			}
			refreshRank();
			weaponList.refresh();
			weaponList.scrollToTop();
			AssetPaths.Distances.hideWaiting();
		}
	}

	@Override
	public void onNotice(Notice n) {
		if (dialog != null) {
			dialog.dismiss();
		}
		AssetPaths.Distances.hideWaiting();
		
		GameBase.getInstance();
        
		// Shows the notice through MessageDispatcher after the progress UI is hidden.
		MessageDispatcher.showMessage(1, GameBase.getSoundEngine(), n);
	}
	
	@Override
	public void onOrderResult(int status, JSONObject object) {
		if (dialog != null) {
			dialog.dismiss();
		}

		AssetPaths.Distances.hideWaiting();

		// User data from the order reply is applied; a malformed object is ignored so the coin
		// label is still refreshed below.
		try {
			MessageHandler2.applyUserData(object);
		} catch (JSONException ex) {
		}

		refreshRank();

		// A non-zero status is shown as Notice 39 carrying that status.
		if (status != 0) {
			GameBase.getInstance();

			PlayerRecord config = GameBase.getSoundEngine();
			BillingProviderBase.getInstance().getBilling();

			MessageDispatcher.showMessage(1, config, new Notice(39, Integer.valueOf(status)));
		}
	}
	

	/**
	 * Package-visible for SlotListAdapter, which registers buy buttons into it and clears it in
	 * onRefresh.
	 */
	ActionSequence rowSequence;
	/**
	 * Six counters, zeroed by resetSlots.
	 */
	private int slotCounts[] = new int[6];
	/**
	 * Subtracted from the player's coins in refreshRank.
	 */
	private int coinTotal = 0;
	/**
	 * Emptied by resetSlots.
	 */
	private Map slotCache = new HashMap();
}
