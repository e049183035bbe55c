/*
 * Shows the current rival's profile in a panel that moves between two positions. attach builds the
 * widget tree once from skin entries and keeps the value labels in a RivalLabels holder. show
 * fills those labels from the session's rival Rank, and hide derives the two offsets. The running
 * flag, set by show and cleared by finishHide, is shared with the three click listeners, which
 * call back into show, finishHide and sendReminder. attach must run before show, and setListener
 * must be called before the screen is shown, because show calls the ChatWindow listener and the
 * close task calls its onBlur.
 */
package northern.captain.seabattle.chat;

import com.badlogic.gdx.f.a.b.f;
import com.badlogic.gdx.f.a.b.g;
import com.badlogic.gdx.f.a.b.u;
import com.badlogic.gdx.f.a.b.v;
import northern.captain.core.ActionSequence;
import northern.captain.core.MessageDispatcher;
import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.GameState;
import northern.captain.seabattle.ResourceTable;
import northern.captain.seabattle.actions.BlinkAction;
import northern.captain.seabattle.actions.PulseAction2;
import northern.captain.seabattle.actions.SlideAction;
import northern.captain.seabattle.actions.WaveAction;
import northern.captain.seabattle.armory.OfficerWidget;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.Notice;

public class RivalScreen extends BaseWidget {
    /**
     * Scale for the officer panel; it stays 1.0 until attach reads it from the rival_face skin
     * table.
     */
    protected float scale;
    /**
     * attach first sets this from the lower bar table; hide then replaces it with the root's value
     * minus that, and show and applyOffset pass it to content.
     */
    protected float bottomY;
    protected RivalLabels labels;
    protected float topY;
    protected OfficerWidget infoPanel;
    ActionSequence sequence;
    ChatWindow listener;
    /**
     * True from show until the next finishHide; it makes finishHide act once per showing and tells
     * ToggleClickListener which way to switch.
     */
    boolean running;
    // taps on the rival window to the right of this x also send a reminder
    int notifyThreshold;

    private Runnable updateTask;
    /**
     * Time of the last sent reminder in milliseconds; because it starts at 0, the first reminder
     * always passes the time check.
     */
    private long lastNotifyTime;

    public final void setListener(ChatWindow listener)
    {
        this.listener = listener;
    }

    public RivalScreen(String name)
    {
        super(name);
        this.scale = 1.0F;
        this.running = false;
        this.weaponOrder = new int[] { 0, 1, 4, 2, 3, 5 };

        // Built once and reused by every finishHide as the on-finished callback.
        this.updateTask = new ScreenCloseTask(this);
        this.lastNotifyTime = 0L;
    }

    @Override
    public final void attach(GameBase screen, WidgetResources res)
    {
        super.attach(screen, res);
        // The label holders are created here, so calling show before attach would reach null label
        // fields.
        this.labels = new RivalLabels(this);
        this.infoPanel = new OfficerWidget();
        this.infoPanel.loadSkin();

        // The sequence uses 0.2 wave spacing, a pulse action on enter and a blink action on exit;
        // hide later calls updateWave with 0.4.
        sequence = new ActionSequence();
        sequence.setWaveSpacing(0.2F);
        sequence.setWaveAction(new WaveAction(1.0F));
        sequence.setEnterAction(new PulseAction2());
        sequence.setExitAction(new BlinkAction());

        u outerTable = new u();
        v layer = res.uiSkin.createTable("rival_win", res.atlas);
        outerTable.c(layer.m(), layer.n());
        outerTable.e(layer);
        this.content.e(outerTable).g().h().a(layer.m()).b(layer.n());

        // This value is provisional; hide recomputes topY from the root.
        this.topY = layer.l();

        u tableDisplay = new u();
        v figure = res.uiSkin.createTable("rival_but_win", null);

        f lines = res.uiSkin.createImage("rival_line", res.atlas);
        figure.e(lines).g().h().h(lines.l()).a(lines.m()).b(lines.n());

        lines = res.uiSkin.createImage("rival_but_shadow", res.atlas);
        figure.e(lines).g().h().h(lines.l()).a(lines.m()).b(lines.n());

        lines = res.uiSkin.createImage("rival_line2", res.atlas);
        figure.e(lines).g().h().h(lines.l()).a(lines.m()).b(lines.n()).l().c();

        tableDisplay.c(figure.m(), figure.n());
        figure.Y();
        tableDisplay.e(figure);



        this.content.O();
        this.content.e(tableDisplay).g().l().c().b(tableDisplay.n());

        v button = new v();
        v icon = res.uiSkin.createButton("show_rival_but", res.atlas);
        button.e(icon).a(icon.m()).b(icon.n()).i(icon.k()).h(icon.l()).g().h().k();
        button.Y();
        tableDisplay.e(button);

        // Stored here so that hide can turn it into the lower offset.
        this.bottomY = tableDisplay.n();
        // Registering show_rival_but with the sequence attaches the toggle handler to that button.
        this.sequence.addItem(1, icon, new ToggleClickListener(this));
        layer.a(com.badlogic.gdx.f.a.l.enabled);
        // Any tap on the rival window hides the screen, and taps past notifyThreshold also send a
        // reminder.
        layer.a(new ThresholdClickListener(this));
        v image = res.uiSkin.createTable("rival_face", null);
        // The rival_face entry supplies the officer panel scale, and updateStatus applies it
        // before the panel is added below.
        this.scale = image.r();
        updateStatus(this.scale);
        layer.e(this.infoPanel.getTable()).g().j().h(image.l()).k(image.k()).a(image.m()).b(image.n()).k();

        // Measured once here from the rival_win and rival_face tables; ThresholdClickListener
        // compares the tap x against it.
        this.notifyThreshold = ((int)(layer.m() - image.k() - image.m()));
        // Taps on the face area send a reminder, subject to the throttle, and hide the screen
        // whatever the x position.
        image.a(new ReminderClickListener(this));

        v weapon = new v();
        weapon.Y();
        outerTable.e(weapon);
        weapon.Q().g().h();

        g uiElement = res.uiSkin.createLabel("name_val");
        this.labels.nameValue = uiElement;
        weapon.e(uiElement).g().h().i(uiElement.k()).h(uiElement.l()).l();
        weapon.O();

        uiElement = res.uiSkin.createLabel("rank_val");
        this.labels.rankValue = uiElement;
        weapon.e(uiElement).g().j().k(uiElement.k()).h(uiElement.l()).l();
        weapon.O();
        f item = res.uiSkin.createImage("info_line", res.atlas);
        weapon.e(item).l().g().i(item.k()).k(item.l()).b(item.n()).c();
        weapon.O();

        v localTable = new v();

        g uiString = res.uiSkin.createLabel("games_lbl");
        localTable.e(uiString).i().h().i(uiString.k()).h(uiString.l());

        uiString = res.uiSkin.createLabel("games_val");
        this.labels.gamesValue = uiString;
        localTable.e(uiString).i().h().i(uiString.k()).h(uiString.l());

        uiString = res.uiSkin.createLabel("wins_lbl");
        localTable.e(uiString).i().h().i(uiString.k()).h(uiString.l());

        uiString = res.uiSkin.createLabel("wins_val");
        this.labels.winsValue = uiString;
        localTable.e(uiString).i().h().i(uiString.k()).h(uiString.l());

        uiString = res.uiSkin.createLabel("luck_lbl");
        localTable.e(uiString).i().h().i(uiString.k()).h(uiString.l());

        uiString = res.uiSkin.createLabel("luck_val");
        this.labels.luckValue = uiString;
        localTable.e(uiString).i().h().i(uiString.k()).h(uiString.l()).l();
        weapon.e(localTable).l().c().g().h();
        weapon.O();

        v subTable = new v();
        weapon.e(subTable).l().c();

        // The star images come from the FontSettings atlas instead of res.atlas; three of them are
        // added ahead of the star count label.
        f starIcon = res.uiSkin.createImage("star", FontSettings.instance.getAtlas());
        subTable.e(starIcon).g().h().a(starIcon.m()).b(starIcon.n()).i(starIcon.k()).h(starIcon.l());

        starIcon = res.uiSkin.createImage("star", FontSettings.instance.getAtlas());
        subTable.e(starIcon).g().h().a(starIcon.m()).b(starIcon.n()).i(3.0F).h(starIcon.l());

        starIcon = res.uiSkin.createImage("star", FontSettings.instance.getAtlas());
        subTable.e(starIcon).g().h().a(starIcon.m()).b(starIcon.n()).i(3.0F).h(starIcon.l());

        uiString = res.uiSkin.createLabel("star_val");
        this.labels.starValue = uiString;
        subTable.e(uiString).f().h().i(uiString.k()).h(uiString.l()).l();
        weapon.O();

        v numColumn = res.uiSkin.createTable("info_weap_tbl", res.atlas);
        f[] weapons = this.labels.weaponLines;

        // weaponLines keeps display order: slot i holds the image info_wp plus weaponOrder[i], so
        // slot 2 is info_wp4. show looks up the weapon counts through the same mapping.
        for (int i = 0; i < 6; i++)
        {
            int index = this.weaponOrder[i];
            f row = res.uiSkin.createImage("info_wp" + index, res.atlas);

            weapons[i] = row;
            numColumn.e(row).g().h().a(row.m()).b(row.n()).i(row.k()).h(row.l()).j(row.l());
        }

        uiString = resources.uiSkin.createLabel("rival_vers");
        this.labels.versusLabel = uiString;
        numColumn.e(uiString).l().i().j().k(uiString.k()).j(uiString.l());
        weapon.e(numColumn).k().b().h(numColumn.l());
    }

    /**
     * Falls back to a Rank built from "--" when the session has no rival, so show and updateStatus
     * can read it without null checks.
     */
    private static Rank getRivalStats()
    {
        Rank rank = GameBase.getInstance().getState().shipRoster.getSession().getRival();
        if (rank == null) rank = new Rank("--");
        return rank;
    }

    /**
     * In roster mode 0 the panel gets the fixed "an" entry with the player's shotsHit and 0. In
     * any other mode it gets the rival's title from rankIndex, together with the rival's level and
     * version.
     */
    private void updateStatus(float scale)
    {
        GameState data = GameBase.getInstance().getState();
        this.infoPanel.setScale(scale);
        if (data.shipRoster.getMode() == 0)
        {
            this.infoPanel.setOfficer("an", data.shotsHit, 0);
        }
        else
        {
            Rank pack = getRivalStats();
            this.infoPanel.setOfficer(ResourceTable.getInstance().getTitle(pack.rankIndex), pack.getLevel(), pack.getVersion());
        }
    }

    /**
     * Computes both offsets from the root: topY becomes root.n() minus content.n(), and bottomY
     * becomes root.n() minus the value attach stored. With 800, 300 and 60 this gives a topY of
     * 500 and a bottomY of 740. fadeIn and fadeOut are then rebuilt from these two values.
     */
    @Override
    public final void hide()
    {
        super.hide();

        this.root.X();
        float height = this.root.n();
        this.topY = (height - this.content.n());
        this.bottomY = (height - this.bottomY);

        this.root.f(this.content).j(this.topY);
        this.root.X();
        this.content.c(this.bottomY);


        fadeIn = new SlideAction(this.topY);
        fadeOut = new SlideAction(this.bottomY);
        this.sequence.updateWave(0.4F);
    }

    /**
     * Re-applies the lower offset computed by hide to content.
     */
    public final void applyOffset()
    {
        this.content.c(this.bottomY);
    }
    /**
     * Maps each display slot to a weapon type; for example, slot 2 shows type 4.
     */
    int[] weaponOrder;
    @Override
    public final void show()
    {
        // The labels are refilled only while the base widget reports not shown, but the running
        // flag and the listener calls are updated on every call.
        if (!shown)
        {
            GameState presenter = GameBase.getInstance().getState();
            Rank pack = getRivalStats();

            int wins = pack.getWins();
            // Losses are derived as games minus wins. With 7 wins in 10 games, 70 / 3 truncates to
            // 23 and luck shows 2.3; with no games the divisor is clamped to 1 and luck shows 0.0.
            int losses = pack.getGames() - wins;
            // wins per loss, shown with one decimal place
            int level = (int) (wins * 10.0F / Math.max(1, losses));

            this.labels.gamesValue.a(Integer.toString(pack.getGames()));
            this.labels.winsValue.a(Integer.toString(pack.getWins()));

            this.labels.rankValue.a(pack.getRankName());
            this.labels.luckValue.a(Float.toString(level / 10.0F));
            AssetPaths player = AssetPaths.Distances;
            // The rank label of a flagged rival id gets the darkRed colour from FontSettings.
            if (AssetPaths.isFlagged(presenter.shipRoster.getSession().getRivalId())) {
                this.labels.rankValue.A().b = FontSettings.instance.getColor("darkRed");
            }
            String name = pack.name;
            // Names longer than 14 characters are cut to their first 13. The tag is appended after
            // the cut, so the shown text can still exceed 14 characters.
            if (name.length() > 14) name = name.substring(0, 13);
            if (pack.tag != null)
            {
                name = name + " [" + pack.tag + "]";
            }
            this.labels.nameValue.a(name);

            this.labels.starValue.a(Integer.toString(pack.getStars()));
            this.labels.versusLabel.a(Integer.toString(pack.getVersion()));
            updateStatus(this.scale);
            // Each weapon image gets 0.5 when the rival's count for its weapon type is zero or
            // less, and 1.0 otherwise; the type is looked up through weaponOrder.
            for (int i = 0; i < 6; i++) this.labels.weaponLines[i].w().x = ((pack.getWeaponCount(this.weaponOrder[i]) <= 0) ? 0.5F : 1.0F);

            // Places content at topY and applies the lower offset, in the same way as hide.
            this.root.f(this.content).j(this.topY);
            this.root.X();
            this.content.c(this.bottomY);
        }
        this.running = true;
        super.show();
        this.listener.finishHide();
        this.listener.onFocus();
    }

    @Override
    public final void finishHide()
    {
        // The running guard means repeated calls register the close task and run the base hide
        // only once per showing.
        if (this.running)
        {
            this.running = false;
            this.setOnFinished(this.updateTask);
            super.finishHide();
        }
    }

    // sends at most one reminder every 20 seconds
    public final void sendReminder()
    {
        long time = System.currentTimeMillis();
        // Reminders go out only while it is not the player's turn, and the gap must be strictly
        // over 20000 ms. A call 15 s after the last reminder is dropped, and one at 20.001 s is
        // sent.
        if ((!this.screen.getState().shipRoster.isMyTurn()) && (time - this.lastNotifyTime > 20000L))
        {
            // The timestamp is stored before sending, so the throttle still applies if the send
            // throws.
            this.lastNotifyTime = time;
            this.screen.getState().shipRoster.getSession().send(new Notice(2));
            MessageDispatcher.post(0, "remNotified", false);
        }
    }

    public final void dispose()
    {
        // The null check makes dispose harmless before attach and on a second call.
        if (this.infoPanel != null)
        {
            this.infoPanel.dispose();
            this.infoPanel = null;
        }
    }

}
