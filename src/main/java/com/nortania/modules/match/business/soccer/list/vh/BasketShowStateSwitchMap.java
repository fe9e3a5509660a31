/*
 * Maps BasketShowState ordinals to case numbers: SHOW_STATE_PLAYING 1, SHOW_STATE_OVER 2,
 * SHOW_STATE_MID 3; any state not listed reads 0.
 */
package com.nortania.modules.match.business.soccer.list.vh;

import com.nortania.modules.match.business.basket.model.BasketShowState;

// Case indexes for switches over BasketShowState.
public final class BasketShowStateSwitchMap {
    /**
     * Indexed by ordinal, one slot per BasketShowState constant.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[BasketShowState.values().length];

    static {
        $EnumSwitchMapping$0[BasketShowState.SHOW_STATE_PLAYING.ordinal()] = 1;
        $EnumSwitchMapping$0[BasketShowState.SHOW_STATE_OVER.ordinal()] = 2;
        $EnumSwitchMapping$0[BasketShowState.SHOW_STATE_MID.ordinal()] = 3;
    }
}
