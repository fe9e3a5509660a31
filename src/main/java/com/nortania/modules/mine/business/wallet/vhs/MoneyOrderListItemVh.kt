/*
 * Fills one wallet-order row from the MoneyOrderPresenter's item: subtype name, signed amount,
 * date, remark and price. A null presenter or a null item leaves the row's views as they were.
 */
package com.nortania.modules.mine.business.wallet.vhs

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.cell_wallet_order.*
import java.util.Locale

/**
 * @className: MoneyOrderListItemVh
 * @packageName: com.nortania.modules.mine.business.wallet.vhs
 */
class MoneyOrderListItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<MoneyOrderPresenter>(
        context,
        parent,
        R.layout.cell_wallet_order
    ) {
    override fun onBind(data: MoneyOrderPresenter?, position: Int) {

        data?.let {
            val item = it.itemData
            if (null == item) return@let
            val billType = orderTypeDes
            billType.text = item.subTypeName
            // Type "1" gives "+", type "2" gives "-", and any other type gives no sign. For
            // example, amount 50 with type "2" shows "-50".
            val typeSymbol = when (item.type) {
                "1" -> "+"
                "2" -> "-"
                else -> ""
            }
            orderChargeCoin.text = "$typeSymbol${item.amount}"
            orderDate.text = item.createdAt
            orderPayType.text = item.remark
            // The price is cleared when money is null or empty, so a reused row shows no stale
            // value.
            if (item.money?.isEmpty() == false) {
                orderMoney.text = String.format(Locale.CHINA,"￥%s",item.money)
            } else
                orderMoney.text = ""
        }

    }

}
