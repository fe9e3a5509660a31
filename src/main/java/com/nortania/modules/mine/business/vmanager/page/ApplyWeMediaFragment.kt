/*
 * Runs a shop-owner application form, where the user fills in text fields, picks a province, city
 * and county, and uploads an avatar, ID card images, a consignee card and a QR code before
 * submitting through ApplyPresenter. Setup happens in initAfterCreate, which creates the presenter
 * last and calls loadAll; results come back through the ApplyView overrides showControlBean,
 * showAreas, showShop, showError and onApplySuccess. Image picks start a picker activity tagged
 * with a flag and the event key "page_media_apply", and the LiveEventBus observer on that same key
 * routes each finished upload to onImageUploaded. The uploaded paths and chosen region names live
 * in private fields shared by the completeness checks, the apply button's look and the submit
 * call.
 */
package com.nortania.modules.mine.business.vmanager.page

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.mine.business.view.ActionSheetDialog
import com.nortania.modules.mine.business.vmanager.model.ApplyControlRequestBean
import com.nortania.modules.mine.business.vmanager.model.ApplyShopModel
import com.nortania.modules.mine.business.vmanager.model.AreaCity
import com.nortania.modules.mine.business.vmanager.model.AreaModel
import com.nortania.modules.mine.business.vmanager.model.AreaProvince
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import mine.vmanager.presenter.ApplyPresenter
import mine.vmanager.view.ApplyView
import com.nortania.modules.mine.business.vmanager.wedgit.ApplyInputItemView
import com.nortania.modules.mine.business.vmanager.wedgit.InputWatchGroup
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

/**
 * The visibility of the region, address, ID card and consignee layouts doubles as the record of
 * which optional fields the server requires, so showControlBean decides what isShopInfoComplete
 * checks.
 */
class ApplyWeMediaFragment : BaseFragment(), ApplyView {

  /**
   * Stays null until the end of initAfterCreate, so submit clicks before then do nothing because
   * of the safe call.
   */
  private var presenter: ApplyPresenter? = null

  /**
   * Builds an action sheet where position 1 opens the camera, 2 opens the gallery and 0 hides the
   * sheet. The flag travels to the picker and comes back in CommonImageUploadResp.flag. The third
   * argument is true only for the avatar or QR keys, and "page_media_apply" must match the
   * LiveEventBus key observed in initAfterCreate.
   */
  private fun showCardImageDialog(flag: String) {
    val tx = ActionSheetDialog(
      requireContext(), R.style.ActionSheetDialogStyle
    )
    tx.setOnItemClickListener(object : ActionSheetDialog.OnItemClickListener {
      override fun onItemClick(position: Int) {
        when (position) {
          1 -> {
            SelectImageActivity.startCamera(
              context, flag, flag == iconKey || flag == qrKey, "page_media_apply"
            )
          }

          2 -> {
            SelectImageActivity.startGallery(
              context, flag, flag == iconKey || flag == qrKey, "page_media_apply"
            )
          }

          0 -> {
            tx.hide()
          }
        }
      }
    })
  }

  /**
   * Same sheet layout as showCardImageDialog, but it goes through QRCodeSelectImageActivity; it is
   * only wired to the QR frame.
   */
  private fun showQrImageDialog(flag: String) {
    val tx = ActionSheetDialog(
      requireContext(), R.style.ActionSheetDialogStyle
    )
    tx.setOnItemClickListener(object : ActionSheetDialog.OnItemClickListener {
      override fun onItemClick(position: Int) {
        when (position) {
          1 -> {
            QRCodeSelectImageActivity.launchCamera(
              context, flag, flag == iconKey || flag == qrKey, "page_media_apply"
            )
          }

          2 -> {
            QRCodeSelectImageActivity.launchGallery(
              context, flag, flag == iconKey || flag == qrKey, "page_media_apply"
            )
          }

          0 -> {
            tx.hide()
          }
        }
      }
    })
  }

  /**
   * Checks the always-required text inputs in order and stops at the first empty one. The phone
   * must be exactly 11 characters, so "1380013800" (10 characters) fails. The merchant name is not
   * checked here.
   */
  private fun isPersonalInfoComplete(): Boolean {
    val nickName = requireView().findViewById<ApplyInputItemView>(R.id.applyNickNameView).input
    if (nickName.isNullOrEmpty()) return false

    val personDesc = requireView().findViewById<TextView>(R.id.applyPersonDesc).text?.toString()
    if (personDesc.isNullOrEmpty()) return false

    val realName = requireView().findViewById<ApplyInputItemView>(R.id.applyRealName).input
    if (realName.isNullOrEmpty()) return false

    val cardNumber = requireView().findViewById<ApplyInputItemView>(R.id.applyCardNumber).input
    if (cardNumber.isNullOrEmpty()) return false

    val phone = requireView().findViewById<ApplyInputItemView>(R.id.applyPhone).input
    return !phone.isNullOrEmpty() && phone.length == 11
  }

  /**
   * The avatar, description and QR code are always required. Region, address, ID card images and
   * consignee card are required only while their layouts are VISIBLE. Region names are tested only
   * against null, so an empty string from showShop passes.
   */
  private fun isShopInfoComplete(): Boolean {
    if (avatarUrl.isNullOrEmpty()) return false

    val personDesc = requireView().findViewById<TextView>(R.id.applyPersonDesc).text?.toString()
    if (personDesc.isNullOrEmpty()) return false

    if (requireView().findViewById<LinearLayout>(R.id.regionControlLayout).visibility == VISIBLE) {
      if (provinceName == null) return false
      if (cityName == null) return false
      if (areaName == null) return false
    }

    val address = requireView().findViewById<TextView>(R.id.applyEditAddress).text?.toString()
    if (requireView().findViewById<LinearLayout>(R.id.addressControlLayout).visibility == VISIBLE) {
      if (address.isNullOrEmpty()) return false
    }

    if (requireView().findViewById<LinearLayout>(R.id.idCardControlLayout).visibility == VISIBLE) {
      if (cardFrontPath.isNullOrEmpty()) return false
      if (cardBackPath.isNullOrEmpty()) return false
    }

    if (requireView().findViewById<LinearLayout>(R.id.daiXControlLayout).visibility == VISIBLE) {
      if (consigneePath.isNullOrEmpty()) return false
    }

    if (qrPath.isNullOrEmpty()) return false

    return true
  }

  /**
   * Only swaps the background to show readiness; the button stays clickable, and its click handler
   * runs both checks again before submitting.
   */
  private fun updateApplyButton() {
    val applyButton = requireView().findViewById<TextView>(R.id.applyButton)
    if (isPersonalInfoComplete() && isShopInfoComplete()) {
      applyButton.background = resources.getDrawable(R.drawable.bg_mine_button_main)
    } else {
      applyButton.background = resources.getDrawable(R.drawable.bg_apply_button_disable)
    }
  }

  /**
   * Last step of the cascade. An empty or null county list returns at once, which leaves areaName
   * null after showProvinceDialog cleared it, so the region check fails until a city with counties
   * is picked.
   */
  private fun showCountyDialog(cityList: List<AreaModel>?) {
    if (cityList.isNullOrEmpty()) return

    val districtArray = cityList.map { it.name }.toTypedArray()
    val builder = AlertDialog.Builder(requireContext())
      .setTitle("请选择县")
      .setItems(districtArray) { dialog, which ->
        areaName = cityList[which].name
        if (isSafeState()) {
          dialog.dismiss()
        }
        // The region label is refreshed only here, once all three levels are chosen, so picking
        // just a province or city leaves the old label on screen.
        requireView().findViewById<TextView>(R.id.applyAreaText).text =
          "$provinceName/$cityName/$areaName"
        updateApplyButton()
      }

    if (isSafeState()) {
      builder.show()
    }
  }

  /**
   * Stores the chosen city, then passes that city's child list to showCountyDialog, so each choice
   * opens the next level.
   */
  private fun showCityDialog(cities: List<AreaCity>?) {
    if (cities.isNullOrEmpty()) return

    val cityArray = cities.map { it.name }.toTypedArray()
    val builder = AlertDialog.Builder(requireContext())
      .setTitle("请选择市/区")
      .setItems(cityArray) { dialog, which ->
        cityName = cities[which].name

        if (isSafeState()) {
          dialog.dismiss()
        }
        showCountyDialog(cities[which].child)
      }

    if (isSafeState()) {
      builder.show()
    }
  }

  /**
   * Does nothing until showAreas has stored a non-empty province list.
   */
  private fun showProvinceDialog() {
    prov ?: return
    if (prov.isNullOrEmpty()) return
    val provinceArray = prov?.map { it.name }?.toTypedArray()
    val builder = AlertDialog.Builder(requireContext())
      .setTitle("请选择省份")
      .setItems(provinceArray) { dialog, which ->
        provinceName = null
        cityName = null
        areaName = null

        provinceName = prov!![which].name

        if (isSafeState()) {
          dialog.dismiss()
        }
        // Index `which` refers to the same prov list the names were taken from, so the list must
        // not change while the dialog is open.
        showCityDialog(prov!![which].child)
      }
    if (isSafeState()) {
      builder.show()
    }
  }


  /**
   * Each layout is shown only when the matching control field is non-empty; a null bean hides all
   * four, which makes those fields optional in isShopInfoComplete.
   */
  override fun showControlBean(controlRequestBean: ApplyControlRequestBean?) {
    requireView().findViewById<LinearLayout>(R.id.regionControlLayout).visibility = if (controlRequestBean?.area.isNullOrEmpty()) GONE else VISIBLE
    requireView().findViewById<LinearLayout>(R.id.addressControlLayout).visibility = if (controlRequestBean?.address.isNullOrEmpty()) GONE else VISIBLE
    requireView().findViewById<LinearLayout>(R.id.idCardControlLayout).visibility = if (controlRequestBean?.cardImg.isNullOrEmpty()) GONE else VISIBLE
    requireView().findViewById<LinearLayout>(R.id.daiXControlLayout).visibility = if (controlRequestBean?.consigneeCard.isNullOrEmpty()) GONE else VISIBLE
  }

  override fun showError(error: String) {
    ArenaToast.toast(error)
  }

  /**
   * Mutable copy of the province tree from showAreas. Null means not loaded yet.
   */
  private var prov: MutableList<AreaProvince>? = null
  override fun showAreas(prov: List<AreaProvince>?) {
    // Pairs with the showLoading call made just before loadAll in initAfterCreate.
    dismissLoading()
    this.prov = prov?.toMutableList()
  }

  override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {

    requireView().findViewById<TextView>(R.id.commonTopCount).text = "店主入驻"
    val model = UserLoginManager.instance.baseInfo

    // Seeds the avatar from the logged-in profile, so the avatar requirement is already met if the
    // profile has one.
    avatarUrl = model?.avatar?.url
    requireView().findViewById<WebImageView>(R.id.avatarImg)?.setImageURI(model?.avatar?.url)
    requireView().findViewById<ApplyInputItemView>(R.id.applyNickNameView).setInputContent(
      model?.nickName
    )

    requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
      activity?.finish()
    }

    // Only the four editable inputs are watched. The description and address are TextViews changed
    // through onActivityResult, which calls updateApplyButton itself.
    val inputWatchGroup = InputWatchGroup.create()
    inputWatchGroup.addTexts(
      requireView().findViewById<ApplyInputItemView>(R.id.applyNickNameView).edit,
      requireView().findViewById<ApplyInputItemView>(R.id.applyRealName).edit,
      requireView().findViewById<ApplyInputItemView>(R.id.applyCardNumber).edit,
      requireView().findViewById<ApplyInputItemView>(R.id.applyPhone).edit
    )
    inputWatchGroup.setCallback { updateApplyButton() }
    inputWatchGroup.attach()

    // Runs the completeness checks again at click time. The non-null assertions on avatarUrl and
    // the description depend on those checks having just passed. isEdit comes from whether the
    // user is already a merchant.
    requireView().findViewById<TextView>(R.id.applyButton).setIntervalClickListener {
      if (isPersonalInfoComplete() && isShopInfoComplete()) {
        presenter?.submitApply(
          isEdit = UserLoginManager.instance.isMerchant(),
          nickName = requireView().findViewById<ApplyInputItemView>(R.id.applyNickNameView).input,
          merchantName = requireView().findViewById<ApplyInputItemView>(R.id.applyMerchantNameView).input,
          iconUrl = avatarUrl!!,
          desc = requireView().findViewById<TextView>(R.id.applyPersonDesc).text?.toString()!!,
          realName = requireView().findViewById<ApplyInputItemView>(R.id.applyRealName).input,
          cardNumber = requireView().findViewById<ApplyInputItemView>(R.id.applyCardNumber).input,
          mobile = requireView().findViewById<ApplyInputItemView>(R.id.applyPhone).input,
          province = provinceName,
          city = cityName,
          area = areaName,
          address = requireView().findViewById<TextView>(R.id.applyEditAddress).text?.toString(),
          cardImgFront = cardFrontPath,
          cardImgBack = cardBackPath,
          consigneeCard = consigneePath,
          qrCode = qrPath
        )
      } else {
        ArenaToast.toast("您的信息尚未完善，请继续完善。")
      }
    }

    //用户头像上传
    requireView().findViewById<LinearLayout>(R.id.userHeaderImg).setIntervalClickListener { showCardImageDialog(iconKey) }
    //证件图片
    requireView().findViewById<FrameLayout>(R.id.applyImageForm).setIntervalClickListener { showCardImageDialog(cardFrontKey) }
    // Each frame passes its own key, which decides the field that onImageUploaded fills when the
    // upload event returns.
    requireView().findViewById<FrameLayout>(R.id.applyImageBack).setIntervalClickListener { showCardImageDialog(cardBackKey) }
    requireView().findViewById<FrameLayout>(R.id.applyCardConsignee).setIntervalClickListener { showCardImageDialog(consigneeKey) }
    requireView().findViewById<FrameLayout>(R.id.applyQrFrame).setIntervalClickListener { showQrImageDialog(qrKey) }

    // Bound to the fragment's lifecycle. Only events with upResult == true are handled; failed
    // uploads are dropped without any message. flag and imageUrl are asserted non-null.
    LiveEventBus.get("page_media_apply", CommonImageUploadResp::class.java)
      .observe(this, object : Observer<CommonImageUploadResp> {
        override fun onChanged(commonImageUploadResp: CommonImageUploadResp) {
          if (commonImageUploadResp.upResult == true) {
            onImageUploaded(
              commonImageUploadResp.flag!!,
              commonImageUploadResp.imagePath,
              commonImageUploadResp.imageUrl!!
            )
          }
        }
      })

    requireView().findViewById<LinearLayout>(R.id.applyLocationSelector).setIntervalClickListener { showProvinceDialog() }
    // Opens the editor with type 1 and the current description; types 1 and 2 match the branches
    // in onActivityResult.
    requireView().findViewById<LinearLayout>(R.id.applyInputDesc).setIntervalClickListener {
      ApplyEditPage.start(requireActivity(), 1, requireView().findViewById<TextView>(R.id.applyPersonDesc).text.toString())
    }
    // Type 2 edits the address and always starts from an empty string, not the current address.
    requireView().findViewById<LinearLayout>(R.id.applyShopAddress).setIntervalClickListener {
      ApplyEditPage.start(requireActivity(), 2, "")
    }
    // The presenter is assigned only after loadAll, so callbacks that come in during loadAll still
    // go to this view through attachView.
    val applyPresenter = ApplyPresenter(requireContext(), UserLoginManager.instance.isMerchant())
    showLoading()
    applyPresenter.attachView(this)
    applyPresenter.loadAll()
    presenter = applyPresenter
  }


  /**
   * Prefills the form from an existing shop; null leaves the form as it is. It replaces the
   * profile avatar with icon_url and writes the stored image values straight into the path fields,
   * so a loaded shop can pass the checks without new uploads.
   */
  override fun showShop(shopModel: ApplyShopModel?) {
    shopModel ?: return
    requireView().findViewById<ApplyInputItemView>(R.id.applyNickNameView).setInputContent(
      shopModel.nick_name
    )
    requireView().findViewById<ApplyInputItemView>(R.id.applyMerchantNameView).setInputContent(
      shopModel.merchant_name
    )
    avatarUrl = shopModel.icon_url
    requireView().findViewById<WebImageView>(R.id.avatarImg).setImageURI(shopModel.icon_url)
    requireView().findViewById<TextView>(R.id.applyPersonDesc).text = shopModel.desc
    requireView().findViewById<ApplyInputItemView>(R.id.applyRealName).setInputContent(
      shopModel.real_name
    )
    requireView().findViewById<ApplyInputItemView>(R.id.applyCardNumber).setInputContent(
      shopModel.card_number
    )
    requireView().findViewById<ApplyInputItemView>(R.id.applyPhone).setInputContent(
      shopModel.mobile
    )

    provinceName = shopModel.province
    cityName = shopModel.city
    areaName = shopModel.area

    requireView().findViewById<TextView>(R.id.applyAreaText).text =
      "${shopModel.province}/${shopModel.city}/${shopModel.area}"
    requireView().findViewById<TextView>(R.id.applyEditAddress).text = shopModel.address
    cardFrontPath = shopModel.card_img_front
    Glide.with(requireContext()).load(shopModel.card_img_front)
      .into(requireView().findViewById<ImageView>(R.id.applyCardFormImg))
    // The hint text over each image is shown only when that image value is non-empty.
    requireView().findViewById<TextView>(R.id.applyCardFormText).visibility =
      if (shopModel.card_img_front.isNullOrEmpty()) GONE else VISIBLE
    cardBackPath = shopModel.card_img_back
    Glide.with(requireContext()).load(shopModel.card_img_back)
      .into(requireView().findViewById<ImageView>(R.id.applyCardBackImg))
    requireView().findViewById<TextView>(R.id.applyCardBackText).visibility =
      if (shopModel.card_img_back.isNullOrEmpty()) GONE else VISIBLE
    consigneePath = shopModel.consignee_card
    Glide.with(requireContext()).load(shopModel.consignee_card)
      .into(requireView().findViewById<ImageView>(R.id.applyCardConsigneeImage))
    requireView().findViewById<TextView>(R.id.applyCardConsigneeText).visibility =
      if (shopModel.consignee_card.isNullOrEmpty()) GONE else VISIBLE
    qrPath = shopModel.qr_code
    Glide.with(requireContext()).load(shopModel.qr_code)
      .into(requireView().findViewById<ImageView>(R.id.applyQrImage))
    requireView().findViewById<TextView>(R.id.applyQrText).visibility =
      if (shopModel.qr_code.isNullOrEmpty()) GONE else VISIBLE
    // Needed because setInputContent and the path fields may already make the form complete.
    updateApplyButton()

  }


  /**
   * Values sent as image fields on submit. Uploads store the returned path, while the profile and
   * showShop store their own values.
   */
  private var avatarUrl: String? = null
  private var cardFrontPath: String? = null
  private var cardBackPath: String? = null
  private var consigneePath: String? = null
  private var qrPath: String? = null

  /**
   * Set by the province/city/county dialogs or by showShop, and read by isShopInfoComplete and
   * submitApply.
   */
  private var provinceName: String? = null
  private var cityName: String? = null
  private var areaName: String? = null
  /**
   * Handles request 123 only. resultCode -1 is Activity.RESULT_OK. A type of 1 updates the
   * description, and any other value, including a missing extra (null), updates the address,
   * possibly to null.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      123 -> {
        if (resultCode == -1) {
          val edit = data?.extras?.getString("edit")
          val type = data?.extras?.getInt("type")
          if (type == 1) {
            requireView().findViewById<TextView>(R.id.applyPersonDesc).text = edit
          } else {
            requireView().findViewById<TextView>(R.id.applyEditAddress).text = edit
          }
          updateApplyButton()
        }
      }
    }
  }

  /**
   * Lets the presenter release its work when the fragment is destroyed.
   */
  override fun onDestroy() {
    super.onDestroy()
    presenter?.onDestroy()
  }

  /**
   * Flag strings sent to the picker activities and matched in onImageUploaded.
   */
  private val iconKey = "iconUrl"

  private val cardFrontKey = "card_front"
  private val cardBackKey = "card_back"

  private val consigneeKey = "shop_consignee"

  private val qrKey = "shop_qr"

  /**
   * Sends the upload to a field by flag; an unknown flag changes nothing except running
   * updateApplyButton. The avatar shows imageUrl but stores path, while the other images also load
   * imageUrl and store path, and their hint text is made visible.
   */
  @SuppressLint("ResourceAsColor")
  fun onImageUploaded(flag: String, path: String?, imageUrl: String) {
    when (flag) {
      iconKey -> {
        requireView().findViewById<WebImageView>(R.id.avatarImg).setImageURI(imageUrl)
        avatarUrl = path
      }

      cardFrontKey -> {
        cardFrontPath = path
        Glide.with(this).load(imageUrl)
          .into(requireView().findViewById<ImageView>(R.id.applyCardFormImg))
        requireView().findViewById<TextView>(R.id.applyCardFormText).visibility = VISIBLE

      }

      cardBackKey -> {
        cardBackPath = path
        Glide.with(this).load(imageUrl)
          .into(requireView().findViewById<ImageView>(R.id.applyCardBackImg))
        requireView().findViewById<TextView>(R.id.applyCardBackText).visibility = VISIBLE
      }

      consigneeKey -> {
        consigneePath = path
        Glide.with(this).load(imageUrl)
          .into(requireView().findViewById<ImageView>(R.id.applyCardConsigneeImage))
        requireView().findViewById<TextView>(R.id.applyCardConsigneeText).visibility = VISIBLE

      }

      qrKey -> {
        qrPath = path
        Glide.with(this).load(imageUrl)
          .into(requireView().findViewById<ImageView>(R.id.applyQrImage))
        requireView().findViewById<TextView>(R.id.applyQrText).visibility = VISIBLE
      }
    }
    updateApplyButton()
  }

  /**
   * Opens the success screen and closes the host activity, so the form cannot be sent a second
   * time from this screen.
   */
  override fun onApplySuccess() {
    ApplySuccessActivity.start(requireContext())
    activity?.finish()
  }

  /**
   * Layout that must contain every view id used through requireView().
   */
  override fun getLayoutId(): Int {
    return R.layout.apply_we_media_fragment
  }
}
