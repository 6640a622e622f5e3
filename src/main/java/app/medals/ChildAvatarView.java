/*
 * Shows one child as an avatar image above a name. Both come from a bound child_avatar layout that
 * is centered horizontally in this vertical layout. setChild reads the avatar path from the user
 * and starts a Coil load into the image view when there is one, or tints the image light gray when
 * there is none. It then sets the name and stores the user, so getChild returns it.
 */
package app.medals;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;
import coil.Coil;
import coil.request.ImageRequest;
import nl.teltenix.child.databinding.ChildAvatarBinding;
import nl.teltenix.child.R;
import nl.teltenix.child.model.Avatar;

public final class ChildAvatarView extends LinearLayout {

    public ChildAvatarBinding binding;
    public nl.teltenix.child.model.User child;

    public ChildAvatarView(final Context context) {
        super(context, null, 0);

        {
            final View root = LayoutInflater.from(context).inflate(R.layout.child_avatar, null, false);
            final var avatarImageView = (ImageView) ViewBindings.findChildViewById(root, R.id.avatarImageView);
            if (avatarImageView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.avatarImageView)));
            }
            final var nameTextView = (TextView) ViewBindings.findChildViewById(root, R.id.nameTextView);
            if (nameTextView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.nameTextView)));
            }

            binding = ChildAvatarBinding.bind(root);
        }

        {
            // A wrap-content width lets the centering gravity take effect inside the vertical
            // parent.
            final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            {
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            }

            setOrientation(VERTICAL);
            addView(binding.getRoot(), layoutParams);

            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public final ChildAvatarBinding getBinding() {
        return binding;
    }

    public final nl.teltenix.child.model.User getChild() {
        return child;
    }

    public final void setBinding(final ChildAvatarBinding binding) {
        this.binding = binding;
    }

    public final void setChild(final nl.teltenix.child.model.User child) {
        // A null child, a child without an avatar, and an avatar without a path all end in the
        // gray branch below.
        final Avatar avatar = child != null ? child.getAvatar() : null;
        final String avatarUrl = avatar != null ? avatar.getFullPath() : null;

        if (avatarUrl != null) {
            final var imageRequest = new ImageRequest.Builder(getContext())
                    .data(Uri.parse(avatarUrl))
                    .target(binding.avatarImageView)
                    .build();

            // enqueue returns at once, and the image is drawn into the view when the load
            // finishes.
            Coil.imageLoader(getContext()).enqueue(imageRequest);

            // Clears any gray tint left from an earlier call that had no avatar.
            binding.avatarImageView.setColorFilter(Color.TRANSPARENT);
        } else {
            // No request is made here, so whatever drawable the view already holds is shown under
            // the gray tint.
            binding.avatarImageView.setColorFilter(Color.parseColor("#CCCCCC"));
        }

        binding.nameTextView.setText(child == null ? null : child.getDisplayName());
        final var nameTextView = binding.nameTextView;
        {
            final var views = new View[1];
            {
                views[0] = nameTextView;
            }
            // The font is applied again on every call. The flag is true here, unlike the other
            // calls shown in this package.
            AppUtils.applyFontToTextViews(getContext(), true, views);
        }

        this.child = child;
    }
}
