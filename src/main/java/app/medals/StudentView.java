/*
 * Shows a user's avatar above their display name. setStudent resolves an avatar URL through the
 * user's avatar object. When a URL exists, it queues a circle-cropped Coil load and clears the
 * tint; otherwise it tints the current image grey. Then it sets the name and applies the font. The
 * user is stored last, for getStudent.
 */
package app.medals;

import coil.transform.CircleCropTransformation;
import coil.Coil;
import coil.request.ImageRequest;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.Gravity;

import nl.teltenix.child.databinding.StudentBinding;
import nl.teltenix.child.model.Avatar;
import nl.teltenix.child.R;
import app.util.AppUtils;

/**
 * Shows a user's avatar and display name on a transparent background.
 */
public final class StudentView extends LinearLayout {
    public StudentBinding binding;
    /**
     * Last user passed to setStudent; it is kept only for the getter.
     */
    public nl.teltenix.child.model.User student;


    public StudentView(Context context) {
        super(context, null, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        View view = LayoutInflater.from(context).inflate(R.layout.student, null, false);
        // Each lookup first records its id, so the exception names the missing avatar or name
        // view.
        int missingId = R.id.avatarImageView;
        ImageView avatarImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.avatarImageView);
        if (avatarImageView != null) {
            missingId = R.id.nameTextView;
            TextView nameTextView = (TextView) ViewBindings.findChildViewById(view, R.id.nameTextView);
            if (nameTextView != null) {
                this.binding = StudentBinding.bind(view);
                setOrientation(VERTICAL);
                // The bound root is centred horizontally in this vertical layout.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL;
                addView(binding.getRoot(), params);
                setBackgroundColor(Color.TRANSPARENT);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final StudentBinding getBinding() {
        return binding;
    }

    public final nl.teltenix.child.model.User getStudent() {
        return student;
    }

    public final void setBinding(StudentBinding studentBinding) {
        Intrinsics.checkNotNullParameter(studentBinding, "<set-?>");
        this.binding = studentBinding;
    }

    public final void setStudent(nl.teltenix.child.model.User user) {
        String avatarUrl;
        Avatar avatar;
        // A null user and a user with no avatar both give a null URL; the avatar is fetched once,
        // inside the condition.
        if (user == null || (avatar = user.getAvatar()) == null) {
            avatarUrl = null;
        } else {
            avatarUrl = avatar.getFullPath();
        }
        if (avatarUrl != null) {
            Uri uri = Uri.parse(avatarUrl);
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            ImageRequest.Builder imageRequestBuilder = new ImageRequest.Builder(context);
            imageRequestBuilder.data(uri);
            ImageView imageView = binding.avatarImageView;
            Intrinsics.checkNotNullExpressionValue(imageView, "avatarImageView");
            imageRequestBuilder.target(imageView);
            // Crops the loaded picture to a circle before it reaches the view.
            imageRequestBuilder.transformations(new CircleCropTransformation());
            ImageRequest request = imageRequestBuilder.build();
            Context context2 = getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            Coil.imageLoader(context2).enqueue(request);
            // setColorFilter(int) uses SRC_ATOP mode, and a fully transparent colour leaves the
            // image unchanged, clearing an earlier grey tint.
            binding.avatarImageView.setColorFilter(Color.TRANSPARENT);
        } else {
            // No new image is requested: the drawable already in the view, if any, is tinted grey
            // in its opaque pixels.
            binding.avatarImageView.setColorFilter(Color.parseColor("#CCCCCC"));
        }
        // A null user clears the name.
        binding.nameTextView.setText(user != null ? user.getDisplayName() : null);
        Context context3 = getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        TextView textView = binding.nameTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "nameTextView");
        AppUtils.applyFontToTextViews(context3, false, new View[]{textView});
        // Stored after the view is filled.
        this.student = user;
    }
}
