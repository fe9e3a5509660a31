/*
 * Callback that receives the tapped recommended-user presenter and its bound position.
 */
package com.nortania.modules.home.business.recommend.viewholders

interface RecUserItemClickListener {

    fun onItemClick(presenter: RecUserItemPresenter?, position: Int)

}
