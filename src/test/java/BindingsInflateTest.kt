import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.R
import ba.*
import databinding.*
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsInflateTest {
    @Test
    fun everyBindingFindsItsViews() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_ShopApp)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        assertNotNull(ItemKeyValueBinding.inflate(inflater, parent, false).valueText)
        assertNotNull(ItemLabelCountBinding.inflate(inflater, parent, false).productCountText)
        assertNotNull(ItemPushAnalyticsBinding.inflate(inflater, parent, false).campaignImage)
        assertNotNull(ItemClientBinding.inflate(inflater, parent, true).logoImage)
        assertNotNull(ItemReviewMediaBinding.inflate(inflater, parent, false).ivPlayVideo)
        val review = ItemReviewBinding.inflate(inflater, parent, false)
        review.ratingBar.score = 3.5f
        assertNotNull(review.ivPlay)
        assertNotNull(inflater.inflate(R.layout.activity_image_slider, null).findViewById(R.id.play_video))
    }
}
