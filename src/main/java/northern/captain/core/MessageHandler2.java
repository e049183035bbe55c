/*
 * Dispatches incoming JSON messages by their "type" string and applies user and achievement data
 * to local records. handleMessage returns true for "mdf", after applying the user data, and for
 * the pro-package type, after opening any "uri" through the data store. "lcban" schedules two
 * delayed runnables but still returns false, as do unknown types and any JSON error, which is
 * swallowed. applyUserData merges the "u" object into the stored rank with the same name and saves
 * the registry, then hands "achs" to applyAchievements.
 */
package northern.captain.core;

import northern.captain.seabattle.GameBase;
import northern.captain.seabattle.listener.GameContext;
import northern.captain.seabattle.ui.AssetPaths;
import northern.captain.seabattle.game.Rank;
import northern.captain.seabattle.scores.UserRegistry;
import northern.captain.seabattle.scores.Achievement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageHandler2
{

  public static boolean handleMessage(final JSONObject json)
  {
      try
      {
          String msgType = json.getString("type");
          if (msgType.equals("mdf"))
          {
              applyUserData(json);
              return true;
          }
          else
          if (msgType.equals("northern.captain.seabattle.pro"))
          {
              if (json.has("uri"))
              {
                  String uri = json.getString("uri");
                  GameBase.getInstance().getDataStore().openUri(uri);
              }
              return true;
          } 
          else
          if (msgType.equals("lcban"))
          {
              // The notice runs at 13402 and the refresh at 23032, so the refresh follows the
              // notice by 9630.
              AssetPaths.Distances.schedule(new ShowWoowRunnable(), 13402L);
              SharedState.getInstance();
              AssetPaths.Distances.schedule(new RefreshRunnable(), 23032L);
          }
      }
      catch (JSONException e)
      {
      }
      return false;
  }

  public static void applyAchievements(final JSONObject json)
  {
      try
      {
          final JSONArray array = json.getJSONArray("achs");
          // A single Achievement object is reused and refilled from each array element in turn.
          final Achievement achievement = new Achievement();
          for (int i = 0; i < array.length(); i++)
          {
              achievement.fromJson(array.getJSONObject(i));
              GameContext.getInstance().getListener().onAchievement(achievement);
              // The profile is marked modified for each element, so an empty array leaves it
              // untouched.
              GameBase.getInstance().getProfile().modified = true;
          }
      }
      catch (final JSONException e)
      {
      }
  }

  public static void applyUserData(final JSONObject json) throws JSONException
  {
      if (json.has("u"))
      {
          final JSONObject userJson = json.getJSONObject("u");
          if (userJson != null)
          {
              // A temporary Rank is parsed only to learn the name for the registry lookup; the
              // stored record is then filled from the same JSON.
              final Rank rank = new Rank("null");
              rank.fromJson(userJson);
              final Rank rank2 = (Rank)UserRegistry.getInstance3().find(rank.name);
              rank2.fromJson(userJson);
              rank2.setCooldown(false);
              final String s = "User total coins: " + rank2.getCoins();
              UserRegistry.getInstance3().save((Preferences)null);
          }
      }
      if (json.has("achs"))
      {
          applyAchievements(json);
      }
  }
}
