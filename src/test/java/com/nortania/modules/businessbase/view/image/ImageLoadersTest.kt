/*
 * Starts the image loader, then loads one WebImageView with loadAvatar and a second with
 * loadWithRoundingPlaceholder, which takes two URLs. Each load must leave a placeholder on the
 * drawee hierarchy and a pipeline controller on the view. A circle rounding set on the second view
 * before loading must survive the load.
 */
package com.nortania.modules.businessbase.view.image

import com.facebook.drawee.backends.pipeline.PipelineDraweeController
import com.facebook.drawee.generic.RoundingParams
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.imageloader.WebImageView
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ImageLoadersTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startImageLibrary() = ImageLoaderManager.getInstance().init(context, "14")

    @Test
    fun avatarsAndRoundedImagesLoadWithTheirPlaceholders() {
        val avatar = WebImageView(context)
        avatar.loadAvatar("http://localhost:1/avatar.png")
        assertTrue(avatar.hierarchy.hasPlaceholderImage())
        assertTrue(avatar.controller is PipelineDraweeController)

        val round = WebImageView(context)
        // Rounding is set before the load, and the check afterwards confirms the load kept it as a
        // circle.
        round.setRoundingParmas(RoundingParams.asCircle())
        loadWithRoundingPlaceholder(round, "http://localhost:1/a.png", "http://localhost:1/b.png")
        assertTrue(round.roundingParams?.roundAsCircle == true)
        assertTrue(round.hierarchy.hasPlaceholderImage())
        assertTrue(round.controller is PipelineDraweeController)
    }
}
