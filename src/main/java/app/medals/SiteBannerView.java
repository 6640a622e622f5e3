/*
 * Shows a site's icon above its title on a white background. setSite derives the title from the
 * site, inserting a soft hyphen in two exact names, then applies the font and loads the icon with
 * Coil. setTitle writes the same text view directly, so whichever of setSite and setTitle runs
 * last decides the text shown.
 */
package app.medals;

import coil.Coil;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;
import android.graphics.Color;

import nl.teltenix.child.databinding.SiteBannerBinding;
import nl.teltenix.child.R;
import app.util.AppUtils;

public final class SiteBannerView extends LinearLayout {
    public SiteBannerBinding binding;
    /**
     * Last site passed to setSite; it is only stored, not compared.
     */
    public nl.teltenix.child.model.Site site;
    /**
     * Set only by setTitle; setSite changes the visible text but not this field.
     */
    public String title;


    public SiteBannerView(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.site_banner, null, false);
        // missingId names the first required view the layout lacks, icon first, then title.
        int missingId = R.id.iconImageView;
        ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconImageView);
        if (iconImageView != null) {
            missingId = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
            if (titleTextView != null) {
                this.binding = SiteBannerBinding.bind(view);
                setOrientation(VERTICAL);
                // The bound root is centred horizontally inside this vertical layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                addView(binding.getRoot(), params);
                setBackgroundColor(Color.WHITE);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final SiteBannerBinding getBinding() {
        return binding;
    }

    public final nl.teltenix.child.model.Site getSite() {
        return site;
    }

    public final String getTitle() {
        return title;
    }

    public final void setBinding(SiteBannerBinding siteBannerBinding) {
        Intrinsics.checkNotNullParameter(siteBannerBinding, "<set-?>");
        this.binding = siteBannerBinding;
    }

    public final void setSite(nl.teltenix.child.model.Site site) {
        String text;
        // A null site gives null text, which clears the title.
        if (site != null) {
            text = site.getText();
        } else {
            text = null;
        }
        // Soft hyphens let long subject names wrap
        if (Intrinsics.areEqual(text, "Levensbeschouwing")) {
            text = "Levens\u00adbeschouwing";
        } else if (Intrinsics.areEqual(text, "Aardrijkskunde")) {
            text = "Aardrijks\u00adkunde";
        }
        binding.titleTextView.setText(text);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        TextView textView = binding.titleTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
        // The font is reapplied on every call, after the text is set.
        AppUtils.applyFontToTextViews(context, false, new View[]{textView});
        String svgIconFileName = site != null ? site.getSvg_icon_file_name() : null;
        // A new image request is made on every call, with no comparison to the previous site.
        // Without a path the icon turns INVISIBLE and still takes up space.
        if (svgIconFileName != null) {
            // The file name is handed to Coil as a Uri with no base path added.
            Uri uri = Uri.parse(svgIconFileName);
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context2);
            imageRequestBuilder.data(uri);
            ImageView imageView = binding.iconImageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "iconImageView");
            imageRequestBuilder.target(imageView);
            ImageRequest request = imageRequestBuilder.build();
            Context context3 = getContext();
            Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
            Coil.imageLoader(context3).enqueue(request);
            binding.iconImageView.setVisibility(View.VISIBLE);
        } else {
            binding.iconImageView.setVisibility(View.INVISIBLE);
        }
        // Stored last; nothing in this view reads it back except getSite.
        this.site = site;
    }

    public final void setTitle(String title) {
        // This overwrites any text setSite put there, and the reverse is also true.
        binding.titleTextView.setText(title);
        this.title = title;
    }
}
