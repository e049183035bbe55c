package northern.captain.seabattle.game;

import java.util.TimeZone;

import org.json.JSONObject;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.model.WebPlayer;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.engine.resources.FontSettings;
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

  public final String getRankName()
  {
    return getTitle(getLevel(), getRank()); }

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
