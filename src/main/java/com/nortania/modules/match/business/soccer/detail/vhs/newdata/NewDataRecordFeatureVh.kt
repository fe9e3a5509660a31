/*
 * Shows the fixed record-feature layout; binding leaves its views as inflated and uses neither the
 * presenter nor the position.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 战绩特点 Vh
 */
class NewDataRecordFeatureVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<NewDataRecordFeaturePresenter>(context, parent, R.layout.item_new_data_record_feature) {
    override fun onBind(data: NewDataRecordFeaturePresenter?, position: Int) {
    }
}
