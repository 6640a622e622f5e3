package app.medals;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.SiteTileBinding;
import app.util.AppUtils;

public final class SiteTileView extends LinearLayout {
    public SiteTileBinding binding;
    public nl.teltenix.child.model.Site site;
    public String title;


    public SiteTileView(Context context) {
        super(context, null, 0);
        x8.o_2.O(context, "context");
        View view = LayoutInflater.from(context).inflate(2131558573, null, false);
        // missingId moves forward as each lookup succeeds, so the exception names the first view
        // that was absent.
        int missingId = 2131362184;
        ImageView iconImageView = (ImageView) w8.f_2.c0(view, 2131362184);
        if (iconImageView != null) {
            missingId = 2131362528;
            TextView titleTextView = (TextView) w8.f_2.c0(view, 2131362528);
            if (titleTextView != null) {
                this.binding = new SiteTileBinding((LinearLayout) view, iconImageView, titleTextView);
                // The content is vertical, wraps its size and is centred horizontally on a white
                // (-1) background.
                setOrientation(1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = 1;
                addView(binding.root, params);
                setBackgroundColor(-1);
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final SiteTileBinding getBinding() {
        return binding;
    }

    public final nl.teltenix.child.model.Site getSite() {
        return site;
    }

    public final String getTitle() {
        return title;
    }

    public final void setBinding(SiteTileBinding siteTileBinding) {
        x8.o_2.O(siteTileBinding, "<set-?>");
        this.binding = siteTileBinding;
    }

    /**
     * A null site clears the title and hides the icon. The site field is written only after the
     * views are updated.
     */
    public final void setSite(nl.teltenix.child.model.Site site2) {
        String text;
        if (site2 != null) {
            text = site2.getText();
        } else {
            text = null;
        }
        // Soft hyphens let long subject names wrap
        if (x8.o_2.l(text, "Levensbeschouwing")) {
            text = "Levens\u00adbeschouwing";
        } else if (x8.o_2.l(text, "Aardrijkskunde")) {
            text = "Aardrijks\u00adkunde";
        }
        binding.titleTextView.setText(text);
        Context context = getContext();
        x8.o_2.N(context, "getContext(...)");
        TextView textView = binding.titleTextView;
        x8.o_2.N(textView, "titleTextView");
        AppUtils.applyFontToTextViews(context, false, new View[]{textView});
        String svgIconFileName = site2 != null ? site2.getSvgIconFileName() : null;
        // Every call starts a new load, even for an unchanged icon. INVISIBLE (4) below keeps the
        // tile's size when there is no icon.
        if (svgIconFileName != null) {
            Uri parse = Uri.parse(svgIconFileName);
            Context context2 = getContext();
            x8.o_2.N(context2, "getContext(...)");
            s3.h_2 imageRequestBuilder = new s3.h_2(context2);
            imageRequestBuilder.c = parse;
            ImageView imageView = binding.iconImageView;
            x8.o_2.N(imageView, "iconImageView");
            imageRequestBuilder.b(imageView);
            s3.j_2 request = imageRequestBuilder.a();
            Context context3 = getContext();
            x8.o_2.N(context3, "getContext(...)");
            ea.b_2.u(context3).b(request);
            binding.iconImageView.setVisibility(0);
        } else {
            binding.iconImageView.setVisibility(4);
        }
        this.site = site2;
    }

    /**
     * This overwrites the text set by setSite and does not apply the font again. title is kept
     * separately from site.
     */
    public final void setTitle(String str) {
        binding.titleTextView.setText(str);
        this.title = str;
    }
}
