/*
 * Getter-only holder for one timeline event; values come in through the SerializedName keys, and
 * any getter may return null.
 */
package com.nortania.modules.match.business.soccer.detail.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * One text event of the live timeline (goal, card, substitution, phase change ...).
 */
@Keep
public class MatchSoccerPhaseEvent {
    @SerializedName("id")
    private String id;
    /**
     * typeId is a boxed Integer, so unboxing a missing value into an int throws; compare it as an
     * object or check for null first.
     */
    @SerializedName("type_id")
    private Integer typeId;
    @SerializedName("goal_type")
    private String goal_type;
    @SerializedName("time_show")
    private String time_show;
    @SerializedName("text")
    private String text;
    @SerializedName("color")
    private String color;

    public String getId() {
        return id;
    }

    public Integer getTypeId() {
        return typeId;
    }

    public String getGoal_type() {
        return goal_type;
    }

    public String getTime_show() {
        return time_show;
    }

    public String getText() {
        return text;
    }

    public String getColor() {
        return color;
    }
}
