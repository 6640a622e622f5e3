/*
 * Builds a view that shows one about-page item's title. The constructor inflates the layout,
 * checks that the title view exists, binds it, adds the root as a child, then styles and fills the
 * title. It does all of this once, so nothing is refreshed afterwards.
 */
package app.medals;

import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.child.tasks.AboutPage;
import nl.teltenix.child.databinding.AboutThisAppBinding;
import nl.teltenix.child.R;
import app.util.AppUtils;

public final class AboutThisAppView extends RelativeLayout {
    public AboutThisAppBinding binding;
    public final AboutPage aboutThisAppItem;


    public AboutThisAppView(Context context, AboutPage aboutThisAppItem) {
        super(context, null, 0);
        // The item must be non-null; the check throws before any inflation happens.
        Intrinsics.checkNotNullParameter(aboutThisAppItem, "aboutThisAppItem");
        this.aboutThisAppItem = aboutThisAppItem;
        // Inflating with no parent and attachToRoot false leaves the root detached, so addView
        // below can attach it to this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.about_this_app, null, false);
        TextView titleTextView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
        if (titleTextView == null) {
            String resourceName = view.getResources().getResourceName(R.id.titleTextView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The cast requires the layout's root to be a LinearLayout; any other root type throws
        // ClassCastException here.
        LinearLayout layout = (LinearLayout) view;
        this.binding = AboutThisAppBinding.bind(layout);
        addView(layout);
        TextView textView = binding.titleTextView;
        Intrinsics.checkNotNullExpressionValue(textView, "titleTextView");
        AppUtils.applyFontToTextViews(context, false, new View[]{textView});
        // The title is read only here, so later changes to the item's title are not shown.
        binding.titleTextView.setText(aboutThisAppItem.getTitle());
    }

    public final AboutPage getAboutThisAppItem() {
        return aboutThisAppItem;
    }

    public final AboutThisAppBinding getBinding() {
        return binding;
    }

    public final void setBinding(AboutThisAppBinding aboutThisAppBinding) {
        Intrinsics.checkNotNullParameter(aboutThisAppBinding, "<set-?>");
        this.binding = aboutThisAppBinding;
    }
}
