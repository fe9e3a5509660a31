/*
 * Turns the two packed strings of a basketball list response, tournament_info and match_info, into
 * lists of tournament and match models. Records are split on "!!" and fields within a record on
 * "^", and each field is read by its fixed position. Both list properties parse lazily on first
 * read. Match parsing reads tournamentList, so tournaments are parsed first and attached to each
 * match by tournament id. The raw strings must be set before either list is first read.
 */
package com.nortania.modules.match.business.basket.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.match.business.matchcommon.model.CommonMatchTeamModel
import com.nortania.modules.match.business.matchcommon.model.MatchBaseTournamentModel

/**
 *@description 篮球列表
 */

@Keep
class MatchBasketListResponse {


    /**
     * Raw match records; bsketInfo uses only records with at least 62 fields.
     */
    @SerializedName("match_info")
    var match_info:String? = null

    /**
     * Raw tournament records; getList reads the first ten fields of each record by position.
     */
    @SerializedName("tournament_info")
    var tournament_info:String? = null

    @SerializedName("server_time")
    var serverTime: Long? = null

    /**
     * The result is cached only while it is non-empty. An empty parse is not remembered, so every
     * read calls getList again. Once the list is filled, later changes to tournament_info are not
     * picked up.
     */
    var tournamentList = arrayListOf<MatchBaseTournamentModel>()
        get() {
            if(field.isEmpty()) field = getList()
            return field
        }

    /**
     * Uses the same lazy caching as tournamentList, so a response with no record of 62 or more
     * fields parses match_info again on every read.
     */
    var matchList = arrayListOf<MatchBasketModel>()
        get() {
            if(field.isEmpty()) field = bsketInfo()
            return field
        }

    private fun getList():ArrayList<MatchBaseTournamentModel>{
        val list = arrayListOf<MatchBaseTournamentModel>()
        // Filtering out empty pieces drops the gaps left by doubled or trailing separators. For
        // example, "a^b!!!!c^d" splits into "a^b", "" and "c^d", and only the two real records
        // remain. A null tournament_info gives an empty list.
        tournament_info?.split("!!")?.filter {
            it.isNotEmpty()
        }?.forEach {
            val itemArray = it.split("^")
            val model = MatchBaseTournamentModel()
            model.tournamentId = itemArray[0]
            model.cnAlias = itemArray[1]
            model.enAlias = itemArray[2]
            model.level = itemArray[3]
            model.isHot = itemArray[4]
            model.abbr = itemArray[5]
            model.tournamentColor = itemArray[6]
            // A reverse value that is not a number becomes 0 rather than null, and so does rank at
            // index 9.
            model.reverse = itemArray[7].toIntOrNull() ?: 0
            val imageM = CommonImageModel()
            // The record carries only the logo URL, which is wrapped in a new image model.
            imageM.url = itemArray[8]
            model.logo = imageM
            model.rank = itemArray[9].toIntOrNull()?: 0

            list.add(model)
        }
        return list
    }

    fun bsketInfo():ArrayList<MatchBasketModel>{
        val list = arrayListOf<MatchBasketModel>()
        match_info?.split("!!")?.filter {
            it.isNotEmpty()
        }?.forEach { item ->
            val itemArray = item.split("^")
            // Records shorter than 62 fields are skipped without notice, and any fields after
            // index 61 are ignored.
            if(itemArray.size >=62){
                val model = MatchBasketModel()

                // The nested models are created first so the safe-call assignments below always
                // take effect. tournament keeps this empty instance when no tournament id matches.
                model.homeInfo = CommonMatchTeamModel()
                model.awayInfo = CommonMatchTeamModel()
                model.allScore = BasketScoreModel()
                model.halfScore = BasketScoreModel()
                model.normalScore = BasketScoreModel()
                model.tournament = MatchBaseTournamentModel()

                val partScore1 = BasketPartScoreModel()
                val partScore2 = BasketPartScoreModel()
                val partScore3 = BasketPartScoreModel()
                val partScore4 = BasketPartScoreModel()
                val partScoreOt = BasketPartScoreModel()
                val partScoreList = arrayListOf<BasketPartScoreModel>()

                model.matchId = itemArray[0]
                model.tournamentId = itemArray[1]
                // startTime, status and statusCode stay null when their field is empty or not a
                // number.
                model.startTime = itemArray[2].toLongOrNull()
                model.sportId = itemArray[3]
                model.timeRemaining = itemArray[4]
                model.timeRunning = itemArray[5]
                model.timeUpdate = itemArray[6]
                model.status = itemArray[7].toIntOrNull()
                model.statusCode = itemArray[8].toIntOrNull()
                model.extra = itemArray[9]

                model.homeInfo?.teamId = itemArray[10]
                model.homeInfo?.cnAlias = itemArray[11]
                model.homeInfo?.enAlias = itemArray[12]

                model.awayInfo?.teamId = itemArray[13]
                model.awayInfo?.cnAlias = itemArray[14]
                model.awayInfo?.enAlias = itemArray[15]


                // Fields 16 to 18 hold the home team's half, normal and all scores, and fields 19
                // to 21 hold the away team's scores in the same order.
                model.halfScore?.team1 = itemArray[16].toIntOrNull()
                model.normalScore?.team1 = itemArray[17].toIntOrNull()
                model.allScore?.team1 = itemArray[18].toIntOrNull()

                model.halfScore?.team2 = itemArray[19].toIntOrNull()
                model.normalScore?.team2 = itemArray[20].toIntOrNull()
                model.allScore?.team2 = itemArray[21].toIntOrNull()

                // Period scores stay strings. Home values sit at indexes 22 to 26 and away values
                // five places later, at 27 to 31, so period 3 pairs index 24 with 29. The list
                // always holds five entries: periods 1 to 4, then overtime.
                partScore1.type = BasketPartScoreModel.PART_1
                partScore1.team1 = itemArray[22]
                partScore1.team2 = itemArray[27]
                partScoreList.add(partScore1)

                partScore2.type = BasketPartScoreModel.PART_2
                partScore2.team1 = itemArray[23]
                partScore2.team2 = itemArray[28]
                partScoreList.add(partScore2)

                partScore3.type = BasketPartScoreModel.PART_3
                partScore3.team1 = itemArray[24]
                partScore3.team2 = itemArray[29]
                partScoreList.add(partScore3)

                partScore4.type = BasketPartScoreModel.PART_4
                partScore4.team1 = itemArray[25]
                partScore4.team2 = itemArray[30]
                partScoreList.add(partScore4)

                partScoreOt.type = BasketPartScoreModel.PART_OT
                partScoreOt.team1 = itemArray[26]
                partScoreOt.team2 = itemArray[31]
                partScoreList.add(partScoreOt)

                model.partScores = partScoreList


                model.color_no = itemArray[32]
                model.is_color_match = itemArray[33]
                model.hasAnim = itemArray[34]
                model.isVideo = itemArray[35]
                model.articleNum = itemArray[36]

                //开局欧赔
                model.isOPECLocked = itemArray[37]
                //初盘欧赔主胜
                model.firstEuropeanLossWin = itemArray[38]
                //初盘欧赔平赔
                model.firstEuropeanLossFlat = itemArray[39]
                //初盘欧赔客负
                model.firstEuropeanLossNegative = itemArray[40]
                //或即欧赔主胜
                model.immediateEuropeanLossWin = itemArray[41]
                //或即欧赔平赔
                model.immediateEuropeanLossFlat = itemArray[42]
                //或即欧赔客负
                model.immediateEuropeanLossNegative = itemArray[43]

                //开局亚盘
                model.isAreaLocked = itemArray[44]
                //初盘亚盘主胜
                model.firstAreaLossWin = itemArray[45]
                //初盘亚盘平赔
                model.firstAreaLossFlat = itemArray[46]
                //初盘亚盘客负
                model.firstAreaLossNegative = itemArray[47]
                //或即亚盘主胜
                model.immediateAreaLossWin = itemArray[48]
                //或即亚盘平赔
                model.immediateAreaLossFlat = itemArray[49]
                //或即亚盘客负
                model.immediateAreaLossNegative = itemArray[50]

                //开局大小
                model.is_big_small_locked = itemArray[51]
                //初盘大小主胜
                model.first_ball_big = itemArray[52]
                //初盘大小平赔
                model.first_ball_flat = itemArray[53]
                //初盘大小客负
                model.first_ball_small = itemArray[54]
                //或即大小主胜
                model.immediateBallBig = itemArray[55]
                //或即大小平赔
                model.immediateBallFlat = itemArray[56]
                //或即大小客负
                model.immediateBallSmall = itemArray[57]

                // A collect flag that is not a number counts as 0.
                model.isCollect = itemArray[58].toIntOrNull() ?: 0

                model.homeTeamRank = itemArray[59]
                model.awayTeamRank = itemArray[60]

                model.informationCount = itemArray[61]


                // 赋值赛事信息
                tournamentList.forEach {  tournamentModel ->
                    if(tournamentModel.tournamentId == itemArray[1]){
                        model.tournament = tournamentModel
                    }
                }
                list.add(model)
            }
        }
        return list
    }



}
