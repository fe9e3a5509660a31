package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** Goal-count statistics of the technical data (read as a whole, no fields of its own are read). */
@Keep
class GoalStatisticNumberModel
