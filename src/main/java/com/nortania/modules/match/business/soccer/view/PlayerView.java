/*
 * 球员视图：inflates a player layout, then setName fills it with the player's name, shirt number, a
 * starter or substitute icon and event badges. Badge choice is driven by the event type and goal
 * type codes in the player's event list. Child views are looked up through getCachedView, which
 * remembers each lookup by resource id. A tap forwards the player id to the listener given to
 * setName, but only once a player with a positive rating has been set.
 */
package com.nortania.modules.match.business.soccer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortania.modules.match.business.soccer.detail.model.EventSpecialModel;
import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerInfo;
import com.nortania.sk.R;

import java.util.HashMap;

/**
 * 球员信息展示类
 */
public final class PlayerView extends FrameLayout {

    /**
     * Null until setName runs, so a tap before that is ignored.
     */
    private SoccerPlayerInfo playerInfo = null;
    private StringSelectListener clickListener = null;

    public PlayerView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the layout's children reachable through findViewById in
        // getCachedView.
        LayoutInflater.from(getContext())//
            .inflate(R.layout.match_player_view, this);
        initAttributes(context, attrs);

        setOnClickListener(v -> {
            playerClicked(v);
        });
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Null when the view is built from code through the one-argument constructor.
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context//
            .obtainStyledAttributes(attrs, R.styleable.PlayerView);

        typedArray.getBoolean(0, true);

        // Recycling returns the TypedArray to the pool; it must not be read after this.
        typedArray.recycle();
    }

    private void playerClicked(View v) {
        // Rating must be non-null and above zero: a player with rating null or 0 never triggers
        // the listener.
        if (playerInfo != null && playerInfo.getRating() != null && playerInfo.getRating() > 0) {
            if (clickListener != null) {
                clickListener.onSelect(playerInfo.getPlayerId());
            }
        }
    }

    public SoccerPlayerInfo getPlayerInfo() {
        return playerInfo;
    }

    /**
     * Maps resource id to child view; created lazily on the first getCachedView call.
     */
    private HashMap viewCache;

    public View getCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View v = (View)viewCache.get(resId);
        // A missing id is stored as null, and that null causes a fresh findViewById on every later
        // call.
        if (v == null) {
            v = findViewById(resId);
            viewCache.put(resId, v);
        }
        return v;
    }

    /**
     * 设置球员信息及事件图标
     */
    public void setName(SoccerPlayerInfo playerInfo, Boolean isStart, StringSelectListener listener) {
        // Badges are only ever made visible here, never hidden, so badges shown by an earlier call
        // stay visible; playerInfo must be non-null.
        this.playerInfo = playerInfo;
        clickListener = listener;
        TextView tv_name = (TextView)getCachedView(R.id.tv_name);
        TextView tv_number = (TextView)getCachedView(R.id.tv_number);
        ImageView iv_photo = (ImageView)getCachedView(R.id.iv_photo);
        ImageView iv_red_card = (ImageView)getCachedView(R.id.iv_red_card);
        ImageView iv_change_out = (ImageView)getCachedView(R.id.iv_change_out);
        ImageView iv_yellow_card = (ImageView)getCachedView(R.id.iv_yellow_card);
        ImageView iv_change_in = (ImageView)getCachedView(R.id.iv_change_in);
        ImageView iv_goal = (ImageView)getCachedView(R.id.iv_goal);
        ImageView iv_own_goal = (ImageView)getCachedView(R.id.iv_own_goal);
        ImageView iv_penalty = (ImageView)getCachedView(R.id.iv_penalty);

        // A null or empty event list leaves all badges in their layout state.
        if (playerInfo.getEventList() != null && playerInfo.getEventList().size() > 0) {
            for (EventSpecialModel specialModel : playerInfo.getEventList()) {
                String typeId = specialModel.getTypeId();
                String goalType = specialModel.getGoalType();
                if (!TextUtils.isEmpty(typeId)) {
                    switch (typeId) {
                        case "9"://进球
                            // Only goal events are matched against this player's id; getPlayerId
                            // must be non-null here.
                            if (playerInfo.getPlayerId().equals(specialModel.getPlayerId())) {
                                // Goal type "2" shows the own-goal badge and "4" the penalty
                                // badge; e.g. typeId "9" with goalType "4" shows only iv_penalty,
                                // and any other goal type shows iv_goal.
                                if ("2".equals(goalType)) {
                                    iv_own_goal.setVisibility(VISIBLE);
                                } else if ("4".equals(goalType)) {
                                    iv_penalty.setVisibility(View.VISIBLE);
                                } else {
                                    iv_goal.setVisibility(View.VISIBLE);
                                }
                            }
                            break;
                        case "22"://黄色
                            // Card and substitution codes show their badge without comparing the
                            // event's player id.
                            iv_yellow_card.setVisibility(VISIBLE);
                            break;
                        case "23"://红卡
                            iv_red_card.setVisibility(VISIBLE);
                            break;
                        case "18"://换下
                            iv_change_out.setVisibility(VISIBLE);
                            break;
                        case "21"://换上
                            iv_change_in.setVisibility(VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        tv_number.setText(playerInfo.getShirtNumber());
        // isStart is unboxed, so passing null throws a NullPointerException.
        if (isStart) {
            iv_photo.setImageResource(R.mipmap.match_icon_player_start);
        } else {
            iv_photo.setImageResource(R.mipmap.match_icon_player_sub);
        }

        tv_name.setText(playerInfo.getPlayerName());
    }
}
