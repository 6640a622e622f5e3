/*
 * Builds a tab from an inflated badge_tab layout that holds a title text and a count badge.
 * setTitle, setBadge and setActive each change the bound views first and then store the value, so
 * the getters return what is on screen. The constructor must finish before any setter is called,
 * because every setter goes through binding.
 */
package app.medals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.util.AppUtils;
import nl.teltenix.child.databinding.BadgeTabBinding;
import nl.teltenix.child.R;
import androidx.appcompat.content.res.AppCompatResources;

public final class BadgeTabView extends RelativeLayout {
    public BadgeTabBinding binding;

    private String title;

    private Integer badge;

    public boolean active;

    public BadgeTabView(final Context context, final boolean zeroStartPadding) {
        super(context, null, 0);

        {
            // Inflated without a parent so the root can be attached below with addView. Each
            // required child is looked up first, so a layout that lacks one fails here with its
            // resource name instead of later in bind.
            final View root = LayoutInflater.from(context).inflate(R.layout.badge_tab, null, false);
            final var badgeTextView = (TextView) ViewBindings.findChildViewById(root, R.id.badgeTextView);
            if (badgeTextView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.badgeTextView)));
            }
            final var titleTextView = (TextView) ViewBindings.findChildViewById(root, R.id.titleTextView);
            if (titleTextView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.titleTextView)));
            }

            binding = BadgeTabBinding.bind(root);
        }

        // Only the field is set here. The badge view keeps whatever visibility the layout gives it
        // until setBadge runs.
        badge = 0;

        {
            final View badgeTabRoot = binding.getRoot();
            {
                // Clears the left padding only and keeps the top, right and bottom padding from
                // the layout.
                if (zeroStartPadding) {
                    badgeTabRoot.setPadding(0, badgeTabRoot.getPaddingTop(), badgeTabRoot.getPaddingRight(), badgeTabRoot.getPaddingBottom());
                }
            }
            addView(badgeTabRoot);
        }

        {
            final var views = new View[2];
            {
                views[0] = binding.titleTextView;
                views[1] = binding.badgeTextView;
            }
            AppUtils.applyFontToTextViews(context, false, views);
        }

        // With clipping off, children such as the badge may draw past this layout's bounds and
        // padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    public final boolean getActive() {
        return active;
    }

    public final Integer getBadge() {
        return badge;
    }

    public final BadgeTabBinding getBinding() {
        return binding;
    }

    public final String getTitle() {
        return title;
    }

    public final void setActive(final boolean active) {
        // Swaps the text color list and the background drawable together, so active and inactive
        // styles never mix.
        if (active) {
            binding.titleTextView.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.badge_tab_text_active));
            binding.titleTextView.setBackgroundResource(R.drawable.day_tab_active);
        } else {
            binding.titleTextView.setTextColor(AppCompatResources.getColorStateList(getContext(), R.color.badge_tab_text));
            binding.titleTextView.setBackgroundResource(R.drawable.day_tab_inactive);
        }

        this.active = active;
    }

    public final void setBadge(final Integer badge) {
        // String.valueOf writes a null badge as the text "null", but the check below hides the
        // view in that case. INVISIBLE keeps the badge's space in the layout, as it does for 0.
        binding.badgeTextView.setText(String.valueOf(badge));

        if (badge == null || badge == 0) {
            binding.badgeTextView.setVisibility(View.INVISIBLE);
        } else {
            binding.badgeTextView.setVisibility(View.VISIBLE);
        }

        this.badge = badge;
    }

    public final void setBinding(final BadgeTabBinding binding) {
        this.binding = binding;
    }

    public final void setTitle(final String title) {
        binding.titleTextView.setText(title);

        this.title = title;
    }
}
