/*
 * Lays out an icon and a title side by side. The constructor checks that both views exist, applies
 * the font, and adds the bound root centred vertically in this horizontal layout. setImageURL
 * queues a Coil load into the icon, and setTitle writes the text; each setter also stores its
 * value for its getter.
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

import nl.teltenix.child.databinding.ImageTitleRowBinding;
import nl.teltenix.child.R;
import app.util.AppUtils;

public final class ImageTitleRowView extends LinearLayout {
    public ImageTitleRowBinding binding;
    public String imageURL;
    public String title;


    public ImageTitleRowView(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.image_title_row, null, false);
        // missingId is advanced before each lookup, so the exception names whichever of icon or
        // title is absent first.
        int missingId = R.id.iconImageView;
        ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.iconImageView);
        if (iconImageView != null) {
            missingId = R.id.titleTextView;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
            if (titleTextView != null) {
                this.binding = ImageTitleRowBinding.bind(view);
                setOrientation(HORIZONTAL);
                TextView textView = binding.titleTextView;
                Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
                AppUtils.applyFontToTextViews(context, false, new View[]{textView});
                // The row keeps its content size and is centred on the cross axis of this
                // horizontal layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                addView(binding.getRoot(), params);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final ImageTitleRowBinding getBinding() {
        return binding;
    }

    public final String getImageURL() {
        return imageURL;
    }

    public final String getTitle() {
        return title;
    }

    public final void setBinding(ImageTitleRowBinding imageTitleRowBinding) {
        Intrinsics.checkNotNullParameter(imageTitleRowBinding, "<set-?>");
        this.binding = imageTitleRowBinding;
    }

    public final void setImageURL(String imageURL) {
        // A null URL queues nothing and leaves the earlier image showing. There is no comparison,
        // so every non-null call starts a new load, even for the same URL.
        if (imageURL != null) {
            Uri uri = Uri.parse(imageURL);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);
            imageRequestBuilder.data(uri);
            ImageView imageView = binding.iconImageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "iconImageView");
            imageRequestBuilder.target(imageView);
            ImageRequest request = imageRequestBuilder.build();
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            Coil.imageLoader(context2).enqueue(request);
        }
        // Stored even when null, so getImageURL may return null while an older image is still
        // displayed.
        this.imageURL = imageURL;
    }

    public final void setTitle(String title) {
        // The font was applied once in the constructor, so only the text changes here.
        binding.titleTextView.setText(title);
        this.title = title;
    }
}
