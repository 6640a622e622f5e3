/*
 * A screen header that inflates a nav bar and a title area into itself and drives them through
 * properties. Each custom setter writes straight into the bound views: button visibility, the
 * medal badge, the breadcrumb row, Coil image loads, the progress view and click wrappers. Every
 * custom setter reads binding, so the constructor has to bind before any of them runs. The
 * constructor also hides the title area until a non-empty title arrives. refreshBackButton
 * rebuilds the back label from cached typefaces and backButtonTitle.
 */
package nl.teltenix.child.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AlignmentSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import coil.imageLoader
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import app.compose.MedalBadge
import app.fragment.GroupTaskHandler
import app.medals.ImageTitleRowView
import app.ui.listeners.ViewClickHelper
import app.webui.CustomTypefaceSpan
import support.FontCache
import medals.BreadCrumbListener
import nl.teltenix.child.databinding.DefaultLayoutHeaderBinding
import nl.teltenix.child.R
import nl.teltenix.child.model.BreadCrumb
import nl.teltenix.child.model.ItemResult
import utils.Utils

class DefaultLayoutHeader : LinearLayout {
    /**
     * Hiding uses GONE for the back button, so it gives up its space. The home button uses
     * INVISIBLE, so it keeps its slot and the rest of the bar does not shift.
     */
    var backButtonHidden: Boolean = false
        set(value) {
            if (value) {
                binding.navBar.backBtn.visibility = View.GONE
                binding.navBar.homeNavBarBtn.visibility = View.INVISIBLE
            } else {
                binding.navBar.backBtn.visibility = View.VISIBLE
                binding.navBar.homeNavBarBtn.visibility = View.VISIBLE
            }
            field = value
        }
    var iconsHidden: Boolean = false
        set(value) {
            if (value) {
                binding.navBar.iconLayout.visibility = View.INVISIBLE
            } else {
                binding.navBar.iconLayout.visibility = View.VISIBLE
            }
            field = value
        }
    /**
     * Each change rebuilds the whole back button label; a null or empty title falls back to the
     * back string.
     */
    var backButtonTitle: String? = null
        set(value) {
            field = value
            refreshBackButton()
        }
    /**
     * Only bronze, silver, gold and gold-plus show the badge, composed as MedalBadge with that
     * color. Outline, any other color, a missing earned medal and a null result all hide it.
     */
    var medalItemResult: ItemResult? = null
        set(value) {
            if (value != null) {
                when (val color = value.earnedMedal?.color) {
                    "bronze", "silver", "gold", "gold-plus" -> {
                        binding.header.earnedMedalView.setContent {
                            MedalBadge(color)
                        }
                        binding.header.earnedMedalView.visibility = View.VISIBLE
                    }
                    "outline" -> {
                        binding.header.earnedMedalView.visibility = View.GONE
                    }
                    else -> {
                        binding.header.earnedMedalView.visibility = View.GONE
                    }
                }
            }
            else {
                binding.header.earnedMedalView.visibility = View.GONE
            }
            field = value
        }
    /**
     * Null or empty hides the whole title area, not just the text view; setting "" after "Maths"
     * hides it again.
     */
    var title: String? = null
        set(value) {
            binding.header.titleTextView.text = value
            field = value
            if (value == null || value.isEmpty()) {
                binding.header.root.visibility = View.GONE
            } else {
                binding.header.root.visibility = View.VISIBLE
            }
        }
    var breadCrumbListener: BreadCrumbListener? = null
    /**
     * This flag is read only inside the breadCrumbs setter. It must be set before the crumbs, and
     * changing it later does not redraw the row.
     */
    var hideBreadCrumbs: Boolean = false
    var breadCrumbs: List<BreadCrumb>? = null
        set(value) {
            // If the container is not a LinearLayout, the setter returns before storing, so the
            // field keeps its old list.
            val container = binding.navBar.breadCrumbsLayout as? LinearLayout ?: return

            // Old crumb views are cleared first, so hiding the crumbs or passing null leaves an
            // empty row.
            container.removeAllViews()
            if (hideBreadCrumbs || value == null) {
                field = value
                return
            }

            // Crumbs without an id are skipped, but index still counts them. With three crumbs
            // where the first has no id, the second gets a start margin though it is shown first,
            // and the third, as the last, gets no click handler.
            value.forEachIndexed { index, breadCrumb ->
                if (breadCrumb.id != null) {
                    val breadCrumbView = ImageTitleRowView(context)

                    breadCrumbView.setImageURL(breadCrumb.imageURL)
                    breadCrumbView.setTitle(breadCrumb.title)
                    // The final crumb gets no click handler; only earlier crumbs go back to their
                    // destination, through breadCrumbListener.
                    if (index < value.size - 1) {
                        ViewClickHelper.setClickListener(breadCrumbView, GroupTaskHandler(this, 1, breadCrumb))
                    }

                    val breadCrumbViewLayoutParams = LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                    )
                    if (index > 0) {
                        breadCrumbViewLayoutParams.marginStart = context.resources.getDimension(R.dimen.spacingNormal).toInt()
                    }

                    container.addView(breadCrumbView, breadCrumbViewLayoutParams)
                }
            }
            field = value
        }

    /**
     * A non-null URL is parsed and queued with Coil into the header image. The view is shown right
     * away, before the load finishes; null hides it.
     */
    var imageURL: String? = null
        set(value) {
            val imageView = binding.header.imageView
            if (value != null) {
                val imageUri = Uri.parse(value)
                val imageRequest = ImageRequest.Builder(context)
                    .data(imageUri)
                    .target(imageView)
                    .build()
                context.imageLoader.enqueue(imageRequest)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
            field = value
        }

    /**
     * The result is passed on to the progress view, null included, and that view is shown only for
     * a non-null result.
     */
    var itemResult: ItemResult? = null
        set(value) {
            val exerciseProgressView = binding.header.exerciseProgressView
            exerciseProgressView.itemResult = value
            if (value != null) {
                exerciseProgressView.visibility = View.VISIBLE
            } else {
                exerciseProgressView.visibility = View.GONE
            }
            field = value
        }

    /**
     * Null loads the default avatar drawable itself. While a URL loads, the same drawable is the
     * placeholder, and the image is cropped to a circle.
     */
    var userAvatarImageUrl: String? = null
        set(value) {
            val imageRequest = ImageRequest.Builder(context)
                .data(value ?: R.drawable.default_avatar)
                .target(binding.navBar.signOutImageView)
                .placeholder(R.drawable.default_avatar)
                .transformations(CircleCropTransformation())
                .build()
            context.imageLoader.enqueue(imageRequest)
            field = value
        }

    /**
     * Each listener setter installs a new wrapper through ViewClickHelper that forwards to the
     * given listener. A null listener still installs a wrapper, which then does nothing on click.
     */
    var onHomeNavBarBtnClickListener: View.OnClickListener? = null
        set(listener) {
            ViewClickHelper.setClickListener(binding.navBar.homeNavBarBtn) { listener?.onClick(it) }
            field = listener
        }
    var onUserNavBarBtnClickListener: View.OnClickListener? = null
        set(listener) {
            ViewClickHelper.setClickListener(binding.navBar.signOutBtn) { listener?.onClick(it) }
            field = listener
        }
    var onAwardsNavBarBtnClickListener: View.OnClickListener? = null
        set(listener) {
            ViewClickHelper.setClickListener(binding.navBar.awardsNavBarBtn) { listener?.onClick(it) }
            field = listener
        }
    var onInfoNavBarBtnClickListener: View.OnClickListener? = null
        set(listener) {
            ViewClickHelper.setClickListener(binding.navBar.infoNavBarBtn) { listener?.onClick(it) }
            field = listener
        }
    var onGoBackClickListener: View.OnClickListener? = null
        set(listener) {
            ViewClickHelper.setClickListener(binding.navBar.backBtn) { listener?.onClick(it) }
            field = listener
        }

    /**
     * Assigned in the constructor; as a lateinit, reading it earlier throws.
     */
    lateinit var binding: DefaultLayoutHeaderBinding

    constructor (
        context: Context,
        attrs: AttributeSet?
    ) : super(
        context,
        attrs
    ) {
        // The layout is inflated without a parent, so its root's own layout params are dropped. It
        // is then added with full width and wrapped height.
        val view = LayoutInflater.from(context).inflate(R.layout.default_layout_header, null, false)

        // Binds the header and nav bar layouts; a missing required view throws with its resource name.
        binding = DefaultLayoutHeaderBinding.bind(view)
        val rootLayout = binding.root
        addView(
            rootLayout,
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // The integer resource area picks which neutral background the title gets; any value other
        // than 1 takes the false branch.
        if (resources.getInteger(R.integer.area) == 1) {
            Utils.setNeutralBackground(context, true, binding.header.titleTextView)
        } else {
            Utils.setNeutralBackground(context, false, binding.header.titleTextView)
        }

        // The title area starts hidden, matching a null title.
        binding.header.root.visibility = View.GONE
        binding.header.exerciseProgressView.showBackground = true
        binding.navBar.infoNavBarBtn.setColorFilter(Color.WHITE)

        // Gives the back button its default label before any backButtonTitle is set.
        refreshBackButton()
    }

    /**
     * Builds the label as an icon glyph in the solid icon font at 1.1 times size, then the title
     * in the semibold font, centered. Each span covers only its own part, because the title span
     * starts where the icon span ends.
     */
    fun refreshBackButton() {
        val spannableBuilder = SpannableStringBuilder()
        var spannableStart = spannableBuilder.length
        spannableBuilder.append("\uf053")
        spannableBuilder.setSpan(
            RelativeSizeSpan(1.1f),
            spannableStart,
            spannableBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Typefaces are created once and cached in FontCache. The application context keeps the cache
        // from holding this view's context.
        if (FontCache.fontAwesomeSolid == null) {
            FontCache.fontAwesomeSolid = Typeface.createFromAsset(context.applicationContext.assets, "fa-solid-900.ttf")
        }
        spannableBuilder.setSpan(
            CustomTypefaceSpan(FontCache.fontAwesomeSolid),
            spannableStart,
            spannableBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val spannedTitle = if (backButtonTitle.isNullOrEmpty()) {
            context.getString(R.string.back)
        } else {
            backButtonTitle
        }
        spannableStart = spannableBuilder.length
        // The three spaces fall inside the title span, so they also take the semibold font and the
        // centering.
        spannableBuilder.append("   $spannedTitle")
        if (FontCache.sourceSansSemiBold == null) {
            FontCache.sourceSansSemiBold = Typeface.createFromAsset(context.applicationContext.assets, "SourceSansPro-SemiBold.ttf")
        }
        spannableBuilder.setSpan(
            CustomTypefaceSpan(FontCache.sourceSansSemiBold),
            spannableStart,
            spannableBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            spannableStart,
            spannableBuilder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.navBar.backBtn.text = spannableBuilder
    }
}
