package northern.captain.seabattle.game;

import java.util.TimeZone;

import org.json.JSONObject;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.model.WebPlayer;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.ui.style.FontSettings;
import northern.captain.seabattle.scores.PlayerRecord;

public class Rank
  extends PlayerRecord
  implements WebPlayer
{
  private static String[] rankTitlesLow = { "rankSailor", "rankPetty", "rankMasterPetty", "rankWarrant" };
  private static String[] rankTitlesHigh = { "rankEnsign", "rankLieutenant", "rankLieutenantCommander", "rankCommander",
      "rankCaptain", "rankRearAdmiral", "rankAdmiral", "rankFleetAdmiral", "rankHonoredFleetAdmiral" };
  /**
   * Indexed by level and by level plus 1, so level must stay below the last index; the pro table
   * is used when isPro is true.
   */
  private static int[] scoreLow = { 10, 10, 50, 100, 200, 500, 1000, 3000, 50000, 500000 };
  /**
   * Non-pro thresholds; levels 1 to 3 start at 10, 70 and 250, matching updateLevel.
   */
  private static int[] scoreHigh = { 10, 10, 70, 250, 500, 500, 500, 500, 500, 500 };
  private boolean isPro;
  // board size the computer plays on at its level (ResourceTable sizes)
  public int size;
  // cooldowns counted by the saved game state ("cc")
  private int cooldownCount = 0;

  public final String getRankName()
  {
    return getTitle(getLevel(), getRank()); }

  public final String getRankTitle() { return getRankName(); }

  public final String getTitle() { return getRankName(); }

  // the title for a rank level, as getTitle(level, version)
  public static String formatRank(int rank, int revision) { return getTitle(rank, revision); }

  // the index of the rank title, that is the level; beating this captain gains it plus one star
  public final int getRankIndex() { return getLevel(); }

  // the computer's rank level (ResourceTable counts)
  public final void setCount(int level) { setLevel(level); }

  // the level is worked out again from the score
  public final void recalculate() { updateLevel(); }

  public final int getPrice() { return getCoins(); }

  // the star rating is kept in the points
  public final int getStars() { return getPoints(); }

  public final int getStarCount() { return getPoints(); }

  public final String getStarsText() { return Integer.toString(getPoints()); }

  public final int getStarsGained() { return getPointsGained(); }

  // the weapons the captain owns: the limit of each in a game, -1 when he has none to use
  public final int getCount(int index) { return getItemCount(index); }

  public final int getValue(int index) { return getItemCount(index); }

  public final int getWeaponCount(int index) { return getItemCount(index); }

  public final int getShipLimit(int index) { return getItemCount(index); }

  // made on this device, not imported or sent by the server
  public final boolean isOwnProfile() {
    return this.device != null && this.device.equals(AssetPaths.Distances.getDeviceName());
  }

  public final int getCooldownCount() { return this.cooldownCount; }

  public final void setCooldownCount(int count) { this.cooldownCount = count; }

  public final boolean isCapped() {
    int divider = this.isPro ? scoreLow[getLevel()] : scoreHigh[getLevel()];
    // Capped only when the score equals the current level's value exactly and that value is
    // positive.
    return (divider == getScore()) && (divider > 0);
  }

  public final String getProgressText() {
    StringBuilder builder = new StringBuilder(Integer.toString(getScore()));
    if (this.isPro) {
      // The gap to the next threshold is shown only below the top level: 8 for pro, 3 otherwise.
      if (getLevel() < 8) {
        builder.append(" (+");
        builder.append(nextThreshold() - getScore());
        builder.append(")");
      }
    } else if (getLevel() < 3) {
      builder.append(" (+");
      builder.append(nextThreshold() - getScore());
      builder.append(")");
    }

    return builder.toString();
  }

  public final boolean isBlocked() { return this.blocked; }

  // The server gave the player a number once it knew him
  @Override
  public final boolean isOnline() { return getPlayerId() > 0; }

  // True once two minutes have passed since the cooldown started
  public final boolean checkCooldown() {
    boolean result = true;
    if ((this.cooldownStart != 0L) && (System.currentTimeMillis() - this.cooldownStart <= 120000L)) {
      result = false;
    } else {
      this.blocked = true;
    }
    return result;
  }

  public final void setCooldown(boolean reset) { if (reset) {
      this.cooldownStart = 0L;
    } else {
      this.cooldownStart = System.currentTimeMillis();
      this.blocked = false;
    }
  }
  private long cooldownStart = 0L;
  private boolean blocked = false;

  @Override
  public final void setRank(int i) {
    super.setRank(i);
    AssetPaths engine = AssetPaths.Distances;
    this.isPro = AssetPaths.isProMode(i);
  }

  @Override
  public final void fromJson(JSONObject obj)
  {
    super.fromJson(obj);
    // Country codes of two characters or fewer are replaced with the device's code.
    if (this.countryCode == null || this.countryCode.length() <= 2) {
      this.countryCode = AssetPaths.Distances.getCountryCode();
    }
    // An offset of 1440 minutes marks an unset time zone and is replaced by the device's raw
    // offset.
    if (this.timeZone == 1440) {
      this.timeZone = ((int)(TimeZone.getDefault().getRawOffset() / 60000L));
    }
  }

  public Rank(String name) {
    super(name);
    this.device = AssetPaths.Distances.getDeviceName();
    this.kind = GameSession.DEFAULT_KIND;
    init();
  }

  public Rank(String name, String match, String info) {
    super(name, match, info);
    init();
  }

  private void init() { this.countryCode = AssetPaths.Distances.getCountryCode();
    this.timeZone = ((int)(TimeZone.getDefault().getRawOffset() / 60000L));
    setRank(GameBase.getInstance().version); }

  public static String getTitle(int rank, int revision) {
    AssetPaths engine = AssetPaths.Distances;
    String[] items = AssetPaths.isProMode(revision) ? rankTitlesHigh : rankTitlesLow;
    // Out-of-range ranks are clamped to the last title; negative ranks are not handled.
    rank = rank >= items.length ? items.length - 1 : rank;
    return FontSettings.instance.getString(items[rank]);
  }

  private int nextThreshold() {
    return this.isPro ? scoreLow[(getLevel() + 1)] : scoreHigh[(getLevel() + 1)];
  }

  @Override
  public void updateLevel() {
    if (this.isPro) {
      super.updateLevel();
    }
    else {
      int score = getScore();
      if (score >= 250)
        setLevel(3);
      else if (score >= 70)
        setLevel(2);
      else if (score >= 10) {
        setLevel(1);
      } else
        setLevel(0);
    }
  }
}
