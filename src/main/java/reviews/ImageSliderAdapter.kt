/*
 * Pager adapter that shows one page per review file. Pages with a video source show the video
 * thumbnail and a play overlay, and open HTMLActivity on tap; other pages show the plain image.
 * Each page is inflated fresh in instantiateItem and removed in destroyItem, and the page view
 * itself serves as the key object that isViewFromObject compares against.
 */
package reviews

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import app.R

import com.bumptech.glide.Glide
import com.qualaro.robin.activity.HTMLActivity
import com.qualaro.robin.kotlin.data.model.response.ReviewFile

class ImageSliderAdapter(private val context: Context, private val imageAndVideos: ArrayList<ReviewFile>) :
    PagerAdapter() {

    private var inflater: LayoutInflater? = null


    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return imageAndVideos.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view == `object`
    }


    @SuppressLint("InflateParams")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The inflater is fetched again for every page, so the field only ever holds the latest
        // one.
        inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // inflate the slider page
        val viewLayout = inflater!!.inflate(R.layout.activity_image_slider, null)
        val imgIcon = viewLayout.findViewById<ImageView>(R.id.ivReviewImage)
        val ivPlay = viewLayout.findViewById<ImageView>(R.id.play_video)
        try {
            // A null or empty videoSrc counts as an image page.
            if (imageAndVideos[position].videoSrc != null && imageAndVideos[position].videoSrc!!.length > 0) {
                ivPlay.visibility = View.VISIBLE
                Glide.with(context).load(imageAndVideos[position].videoThumbnail).into(imgIcon)
                // The listener captures this page's position, so a tap opens the file that was
                // bound when the page was built.
                imgIcon.setOnClickListener {
                    val intent = Intent(context, HTMLActivity::class.java)
                    // The video source is passed under the "html" extra, with an empty title, a
                    // progress wheel and a hidden title bar.
                    intent.putExtra("html", imageAndVideos[position].videoSrc)
                    intent.putExtra("title", "")
                    intent.putExtra("progresswheel_enabled", true)
                    intent.putExtra("hide_titlebar", true)
                    context.startActivity(intent)
                }
            } else {
                ivPlay.visibility = View.GONE
                Glide.with(context).load(imageAndVideos[position].imageSrc).into(imgIcon)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Add the page to the ViewPager
        container.addView(viewLayout, 0)
        return viewLayout
    }
}
