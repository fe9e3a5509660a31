/*
 * Read-only holder for a lineup answer. Fields are filled by the SerializedName keys and exposed
 * only through getters, with no setters or logic. Any field, the lists included, may be null when
 * its key is missing, so callers check before iterating. Home and away data come in parallel
 * pairs: starters, substitutes, substitution events and injuries, each kept as a separate list per
 * side.
 */
package com.nortania.modules.match.business.soccer.detail.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lineup of a football match (second API host /mongo/match/lineup/football): both teams, formations,
 * starters, substitutes, substitutions and injuries. has_lineup "1" is the official lineup, "0" none.
 */
@Keep
public class LineUpNewResponse {
    /**
     * Kept as a string, so callers compare it with "1" or "0" as text; any other value matches
     * neither case.
     */
    @SerializedName("has_lineup")
    private String hasLineup;
    @SerializedName("referee_info")
    private String refereeInfo;
    @SerializedName("weather_info")
    private WeatherInfo weatherInfo;
    @SerializedName("home_team_info")
    private LineUpTeamInfo homeTeamInfo;
    @SerializedName("away_team_info")
    private LineUpTeamInfo awayTeamInfo;
    @SerializedName("home_formation")
    private String homeFormation;
    @SerializedName("away_formation")
    private String awayFormation;
    /**
     * Starters and substitute players share SoccerPlayerInfo, while the substitution events in the
     * substitute_info lists use TeamSubstituteInfo.
     */
    @SerializedName("home_starter_list")
    private List<SoccerPlayerInfo> homeStarterList;
    @SerializedName("away_starter_list")
    private List<SoccerPlayerInfo> awayStarterList;
    @SerializedName("home_substitute_list")
    private List<SoccerPlayerInfo> homeSubstituteList;
    @SerializedName("away_substitute_list")
    private List<SoccerPlayerInfo> awaySubstituteList;
    @SerializedName("home_substitute_info")
    private List<TeamSubstituteInfo> homeSubstituteInfo;
    @SerializedName("away_substitute_info")
    private List<TeamSubstituteInfo> awaySubstituteInfo;
    @SerializedName("home_player_injury")
    private List<SoccerPlayerInjuryInfo> homePlayerInjury;
    @SerializedName("away_player_injury")
    private List<SoccerPlayerInjuryInfo> awayPlayerInjury;
    @SerializedName("lineup_tips")
    private String lineupTips;

    /** Weather at the stadium. */
    @Keep
    public static class WeatherInfo {
        /**
         * The field name matches the JSON key directly, and this getter is the only way to read
         * it.
         */
        @SerializedName("weather_desc")
        private WeatherDescModel weather_desc;

        public WeatherDescModel getWeather_desc() {
            return weather_desc;
        }
    }

    /**
     * Getters return the stored references as they are: lists are not copied, so a caller that
     * changes a list changes this object too.
     */
    public String getHasLineup() { return hasLineup; }
    public String getRefereeInfo() { return refereeInfo; }
    public WeatherInfo getWeatherInfo() { return weatherInfo; }
    public LineUpTeamInfo getHomeTeamInfo() { return homeTeamInfo; }
    public LineUpTeamInfo getAwayTeamInfo() { return awayTeamInfo; }
    public String getHomeFormation() { return homeFormation; }
    public String getAwayFormation() { return awayFormation; }
    public List<SoccerPlayerInfo> getHomeStarterList() { return homeStarterList; }
    public List<SoccerPlayerInfo> getAwayStarterList() { return awayStarterList; }
    public List<SoccerPlayerInfo> getHomeSubstituteList() { return homeSubstituteList; }
    public List<SoccerPlayerInfo> getAwaySubstituteList() { return awaySubstituteList; }
    public List<TeamSubstituteInfo> getHomeSubstituteInfo() { return homeSubstituteInfo; }
    public List<TeamSubstituteInfo> getAwaySubstituteInfo() { return awaySubstituteInfo; }
    public List<SoccerPlayerInjuryInfo> getHomePlayerInjury() { return homePlayerInjury; }
    public List<SoccerPlayerInjuryInfo> getAwayPlayerInjury() { return awayPlayerInjury; }
    public String getLineupTips() { return lineupTips; }
}
