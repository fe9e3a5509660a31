package app.nav

import android.content.Intent
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.g
import com.sankuai.waimai.router.e.i

class ExternalWebHandler : g() {
    override fun d(request: i, callback: f) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setData(request.i())
        request.b().startActivity(intent)
    }

    override fun e(request: i): Boolean {
        return "1" == request.i().getQueryParameter("external_web")
    }
}
