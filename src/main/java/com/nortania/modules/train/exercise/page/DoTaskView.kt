/*
 * Declares how task detail and certificate results reach a screen; either result may arrive null.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.train.exercise.model.CertificateModel
import com.nortania.modules.train.exercise.model.TaskInfoModel

interface DoTaskView : BaseMvpContract.IMvpView {
    /** 任务详情数据 */
    fun showTaskInfo(model: TaskInfoModel?)

    /** 证书数据 */
    fun showCertificateResult(data: CertificateModel?)
}
