package com.nortania.modules.match.business.matchcommon.view

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list layout of the match detail pages.
 */
class CustomLinearLayoutManager(context: Context) : LinearLayoutManager(context)
