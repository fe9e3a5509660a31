package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/** First-goal statistics of the technical data (read as a whole, no fields of its own are read). */
@Keep
class FirstGoalGradeModel
