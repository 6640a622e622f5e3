/*
 * Shows an award icon loaded from a URL with Coil. The constructor inflates and binds the award
 * layout. setAwardUrl queues an image load into the icon only when the URL differs from the stored
 * one, and hides the icon when given null. awardUrl holds the last value passed in, which makes
 * repeated calls with the same URL cheap.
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
import android.widget.RelativeLayout;

import nl.teltenix.child.databinding.AwardBinding;
import nl.teltenix.child.R;

public final class AwardView extends RelativeLayout {
    public AwardBinding binding;
    /**
     * Last value given to setAwardUrl; it starts as null and is compared against on the next call.
     */
    public String awardUrl;


    public AwardView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.award, null, false);
        ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconImageView);
        // findChildViewById returns null when the layout lacks the id, and the exception then
        // names the missing resource.
        if (iconImageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.iconImageView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = AwardBinding.bind(view);
    }

    public final String getAwardUrl() {
        return awardUrl;
    }

    public final AwardBinding getBinding() {
        return binding;
    }

    public final void setAwardUrl(String awardUrl) {
        if (awardUrl != null) {
            // An unchanged URL queues no request and leaves visibility as it was. For example, "a"
            // then "a" gives one load, while "a", null, "a" gives two, because null was stored in
            // between.
            if (!Intrinsics.areEqual(awardUrl, this.awardUrl)) {
                Uri uri = Uri.parse(awardUrl);
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);
                imageRequestBuilder.data(uri);
                ImageView imageView = binding.iconImageView;
                Intrinsics.checkNotNullExpressionValue(imageView, "iconImageView");
                imageRequestBuilder.target(imageView);
                ImageRequest request = imageRequestBuilder.build();
                // Needed because an earlier null call left the icon INVISIBLE; the image itself
                // only arrives once the queued request completes.
                binding.iconImageView.setVisibility(View.VISIBLE);
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                Coil.imageLoader(context2).enqueue(request);
            }
        } else {
            // INVISIBLE hides the icon but keeps its space in the layout.
            binding.iconImageView.setVisibility(View.INVISIBLE);
        }
        // Stored after the branch so that the comparison above always sees the previous call's
        // value.
        this.awardUrl = awardUrl;
    }

    public final void setBinding(AwardBinding awardBinding) {
        Intrinsics.checkNotNullParameter(awardBinding, "<set-?>");
        this.binding = awardBinding;
    }
}
