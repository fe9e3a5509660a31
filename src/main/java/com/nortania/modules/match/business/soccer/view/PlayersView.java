/*
 * Lays out the players of one formation line in up to five slot views inflated from a layout
 * resource. The caller passes the whole squad, the player count of each line as strings, and which
 * line to draw. setValue adds up the counts of the lines before that line to find where its
 * position numbers start. It then scans the squad and hands each player whose position string
 * matches to one of the slots. The hasSearchKey flag picks a left-to-right or a mirrored slot
 * order, and each slot the line uses is then shown or hidden by whether it holds player info.
 */
package com.nortania.modules.match.business.soccer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortania.modules.match.business.soccer.detail.model.SoccerPlayerInfo;
import com.nortania.sk.R;

import java.util.List;

/**
 * 球员站位布局
 */
public class PlayersView extends FrameLayout {

    /**
     * Delegates with no attributes so that the slot layout is inflated in one place only, the
     * three-argument constructor.
     */
    public PlayersView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Passes a zero default style attribute down the chain, so a view declared in XML also gets
     * the inflated slot layout.
     */
    public PlayersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayersView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly to this
        // FrameLayout. Because of that, findChild, and therefore setValue, can reach the five slot
        // ids right after construction.
        LayoutInflater.from(getContext()).inflate(R.layout.view_play_position, this);
    }

    /**
     * Thin wrapper over findViewById on this view's own subtree. It returns null when the id is
     * not present in the inflated layout.
     */
    public View findChild(int res) {
        return this.findViewById(res);
    }

    /**
     * Shows the players of one formation line. {@code total} is the 1-based index of the line in
     * {@code stringList}; the positions of the preceding lines are skipped, and the order of the
     * slots is mirrored when {@code hasSearchKey} is false.
     */
    public void setValue(List<SoccerPlayerInfo> squad, List<String> stringList, int total, boolean hasSearchKey, StringSelectListener listener) {
        // The slots are looked up again on every call rather than cached. Each cast throws
        // ClassCastException if the layout's view with that id is not a PlayerView.
        PlayerView player1 = (PlayerView) findChild(R.id.tvPlayer01);
        PlayerView player2 = (PlayerView) findChild(R.id.tvPlayer02);
        PlayerView player3 = (PlayerView) findChild(R.id.tvPlayer03);
        PlayerView player4 = (PlayerView) findChild(R.id.tvPlayer04);
        PlayerView player5 = (PlayerView) findChild(R.id.tvPlayer05);

        // For the first line nothing comes before it, so its position strings start at "2". The
        // later branches reach the same numbering by adding the preceding counts to an offset
        // before adding 2.
        if (total == 1) {
            // The entry at index total minus 1 is this line's player count. Only "1" to "5" are
            // handled; any other string, such as "6" or "", matches no case, and the method
            // returns without touching any slot.
            switch (stringList.get(0)) {
                // A single player sits in the only slot. Mirroring one slot changes nothing, so
                // hasSearchKey is only forwarded to setName here.
                case "1":
                    // Every squad entry is tested, so the order of the squad does not matter for
                    // placement. If two players share position "2", setName is called on the same
                    // slot once for each of them, in squad order.
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if ("2".equals(playerInfo.getPosition())) {
                            player1.setName(playerInfo, hasSearchKey, listener);
                        }
                    }
                    // Only the slot this case uses gets its visibility set. Slots 2 to 5 keep
                    // whatever visibility they already had.
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    break;
                // Positions "2" and "3" fill two slots. With hasSearchKey, "2"→slot 1 and "3"→slot
                // 2; without it the order is reversed, so "2"→slot 2 and "3"→slot 1.
                case "2":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if ("2".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // The mirror of the previous check: position "3" goes to slot 2 in the
                        // forward order and to slot 1 in the reversed order.
                        if ("3".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    // A slot is hidden when no matching player was found for it, for example when
                    // the squad has no entry at position "3". Both slots used by a two-player line
                    // are checked.
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    break;
                // Positions "2", "3" and "4" fill three slots. The reversed order swaps only the
                // outer slots: "2" goes to slot 3 and "4" goes to slot 1.
                case "3":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if ("2".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // The middle position of an odd-sized line maps to the middle slot in both
                        // orders, so hasSearchKey is not checked for it.
                        if ("3".equals(playerInfo.getPosition())) {
                            player2.setName(playerInfo, hasSearchKey, listener);
                        }
                        if ("4".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    // Three slots are evaluated. Slots 4 and 5 are left as they are, which matters
                    // when the same view has shown a wider line before.
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    break;
                // Four positions, "2" to "5", map to slots 1 to 4 in the forward order. In the
                // reversed order they map to slots 4 to 1, so the slot number is 5 minus the
                // offset from "2".
                case "4":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if ("2".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if ("3".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // Position "4" is the third of the four: it goes to slot 3 in the forward
                        // order, or to slot 2 in the reversed order (5 minus 3).
                        if ("4".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // The last of four positions goes to slot 4 in the forward order, or to
                        // slot 1 in the reversed order.
                        if ("5".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    // All four slots of the line are checked. Slot 5 keeps its previous
                    // visibility.
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    break;
                // Five positions, "2" to "6", fill all five slots. In the reversed order position
                // p goes to slot 8 minus p, so "2"→5, "3"→4, "4"→3, "5"→2 and "6"→1.
                case "5":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if ("2".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if ("3".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if ("4".equals(playerInfo.getPosition())) {
                            // Position "4" is the centre of five and stays in slot 3 in both
                            // orders.
                            player3.setName(playerInfo, hasSearchKey, listener);
                        }
                        if ("5".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // The fifth position lands in slot 5 in the forward order, or in slot 1 in
                        // the reversed order.
                        if ("6".equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    // Only the five-player case decides the visibility of every slot. The narrower
                    // cases leave the unused higher slots alone.
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    if (player5.getPlayerInfo() == null) {
                        player5.setVisibility(GONE);
                    } else {
                        player5.setVisibility(VISIBLE);
                    }
                    break;
            }
        } else if (total == 2) {
            // The offset is the player count of the first line, parsed as an int. For stringList
            // ["4","4","2"] and total 2, the offset is 4, so this line's positions start at "6". A
            // non-numeric first entry throws NumberFormatException.
            int gk = Integer.parseInt(stringList.get(0));
            // The second entry holds this line's count. An unmatched value leaves every slot
            // untouched, as in the first-line branch.
            switch (stringList.get(1)) {
                case "1":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        // With the offset added, the single player of this line has position
                        // offset+2. With a first line of 4, that is "6".
                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            player1.setName(playerInfo, hasSearchKey, listener);
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    break;
                // Two players at offset+2 and offset+3. With an offset of 3, "5" and "6" go to
                // slots 1 and 2, or to slots 2 and 1 in the reversed order.
                case "2":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    // Visibility depends on each used slot holding a player after the scan. A
                    // missing position string hides that slot.
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    break;
                // Three players at offset+2 to offset+4. With an offset of 4 they are "6", "7" and
                // "8", and only the outer two swap slots in the reversed order.
                case "3":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // The middle of three, offset+3, always lands in slot 2.
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            player2.setName(playerInfo, hasSearchKey, listener);
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    break;
                // Four players at offset+2 to offset+5. For ["4","4","2"] and total 2, the offset
                // is 4: forward "6"→1, "7"→2, "8"→3, "9"→4; reversed "6"→4, "7"→3, "8"→2, "9"→1.
                case "4":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // The last of four, offset+5, goes to slot 4 in the forward order, or to
                        // slot 1 in the reversed order.
                        if (String.valueOf(gk + 5).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    break;
                // Five players at offset+2 to offset+6. With an offset of 3, these are "5" to "9",
                // and "7" is the fixed centre in slot 3.
                case "5":
                    for (SoccerPlayerInfo playerInfo : squad) {
                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            player3.setName(playerInfo, hasSearchKey, listener);
                        }

                        if (String.valueOf(gk + 5).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        // offset+6 is the fifth position of the line. It goes to slot 5 in the
                        // forward order, or to slot 1 in the reversed order.
                        if (String.valueOf(gk + 6).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    if (player5.getPlayerInfo() == null) {
                        player5.setVisibility(GONE);
                    } else {
                        player5.setVisibility(VISIBLE);
                    }
                    break;
            }
        } else if (total == 3) {
            // The offset for the third line is the sum of the first two counts. For ["4","3","3"]
            // it is 7, so the third line starts at position "9". Each of the first two entries
            // must parse as an int.
            int gk = Integer.parseInt(stringList.get(0)) + Integer.parseInt(stringList.get(1));
            // The third entry is this line's count. Because string equality is used against the
            // computed position, a squad position written as "09" would not match "9".
            switch (stringList.get(2)) {
                case "1":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        // The lone player of the third line is found at offset+2, for example "9"
                        // when the first two lines hold 4 and 3 players.
                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            player1.setName(playerInfo, hasSearchKey, listener);
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    break;
                // Same two-slot mirroring as the earlier lines, with positions shifted by the sum
                // of the two preceding counts.
                case "2":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    break;
                // For ["4","3","3"] the offset is 7, so positions "9", "10" and "11" fill the
                // slots. "10" stays in slot 2, and "9" and "11" swap ends when hasSearchKey is
                // false.
                case "3":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            player2.setName(playerInfo, hasSearchKey, listener);
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    break;
                // Four players at offset+2 to offset+5. For ["3","2","4"] the offset is 5, so
                // positions "7" to "10" go to slots 1 to 4, or to slots 4 to 1 in the reversed
                // order.
                case "4":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 5).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    break;
                // Five players at offset+2 to offset+6. For ["3","2","5"] the offset is 5, giving
                // "7" to "11", with "9" fixed in slot 3.
                case "5":
                    for (SoccerPlayerInfo playerInfo : squad) {
                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            player3.setName(playerInfo, hasSearchKey, listener);
                        }

                        if (String.valueOf(gk + 5).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 6).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    if (player5.getPlayerInfo() == null) {
                        player5.setVisibility(GONE);
                    } else {
                        player5.setVisibility(VISIBLE);
                    }
                    break;
            }
        } else if (total == 4) {
            // The offset is the sum of the three preceding counts. For ["4","2","3","1"] it is 9,
            // so the fourth line starts at position "11". The list must have at least four
            // entries, or get(3) throws IndexOutOfBoundsException.
            int gk = Integer.parseInt(stringList.get(0)) + Integer.parseInt(stringList.get(1)) + Integer.parseInt(stringList.get(2));
            switch (stringList.get(3)) {
                case "1":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        // The single player of the fourth line has position offset+2, which is
                        // "11" in the 4-2-3-1 example.
                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            player1.setName(playerInfo, hasSearchKey, listener);
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    break;
                // Two slots for offset+2 and offset+3. For ["3","4","1","2"] the offset is 8, so
                // "10" and "11" go to slots 1 and 2, or to slots 2 and 1 in the reversed order.
                case "2":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    break;
                // Three players at offset+2 to offset+4, with offset+3 fixed in the middle slot in
                // both orders.
                case "3":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            player2.setName(playerInfo, hasSearchKey, listener);
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    break;
                // Four players at offset+2 to offset+5. With an offset of 6, positions "8" to "11"
                // map forward to slots 1 to 4, or in reverse to slots 4 to 1.
                case "4":
                    for (SoccerPlayerInfo playerInfo : squad) {

                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player3.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 5).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    break;
                // Five players at offset+2 to offset+6, filling every slot. In the reversed order,
                // slot number equals 8 minus the distance of the position from the offset.
                case "5":
                    for (SoccerPlayerInfo playerInfo : squad) {
                        if (String.valueOf(gk + 2).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 3).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 4).equals(playerInfo.getPosition())) {
                            player3.setName(playerInfo, hasSearchKey, listener);
                        }

                        if (String.valueOf(gk + 5).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player4.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player2.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                        if (String.valueOf(gk + 6).equals(playerInfo.getPosition())) {
                            if (hasSearchKey) {
                                player5.setName(playerInfo, hasSearchKey, listener);
                            } else {
                                player1.setName(playerInfo, hasSearchKey, listener);
                            }
                        }
                    }
                    // All five slots are shown or hidden here according to whether a matching
                    // player was found for them.
                    if (player1.getPlayerInfo() == null) {
                        player1.setVisibility(GONE);
                    } else {
                        player1.setVisibility(VISIBLE);
                    }
                    if (player2.getPlayerInfo() == null) {
                        player2.setVisibility(GONE);
                    } else {
                        player2.setVisibility(VISIBLE);
                    }
                    if (player3.getPlayerInfo() == null) {
                        player3.setVisibility(GONE);
                    } else {
                        player3.setVisibility(VISIBLE);
                    }
                    if (player4.getPlayerInfo() == null) {
                        player4.setVisibility(GONE);
                    } else {
                        player4.setVisibility(VISIBLE);
                    }
                    if (player5.getPlayerInfo() == null) {
                        player5.setVisibility(GONE);
                    } else {
                        player5.setVisibility(VISIBLE);
                    }
                    break;
            }
        }
    }
}
