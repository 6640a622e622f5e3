package app.medals;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.SiteBannerBinding;
import app.util.AppUtils;

public final class SiteBannerView extends LinearLayout {
    public SiteBannerBinding binding;
    public nl.teltenix.child.model.Site site;
    public String title;


    public SiteBannerView(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(2131558574, null, false);
        // missingId is advanced after each found view, so the exception reports whichever lookup
        // failed first.
        int missingId = 2131362184;
        ImageView iconImageView = (ImageView) w8.f_2.c0(view, 2131362184);
        if (iconImageView != null) {
            missingId = 2131362528;
            TextView titleTextView = (TextView) w8.f_2.c0(view, 2131362528);
            if (titleTextView != null) {
                this.binding = new SiteBannerBinding((LinearLayout) view, iconImageView, titleTextView);
                // Vertical, wrap-content content, centred horizontally (gravity 1) on a white (-1)
                // background.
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
        x8.o_2.O(siteBannerBinding, "<set-?>");
        this.binding = siteBannerBinding;
    }

    /**
     * With a null site, both the text and the icon path become null. The field is updated last,
     * after the views.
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
        // A new image request is made on every call, with no comparison to the previous site.
        // Without a path the icon turns INVISIBLE (4) and still takes up space.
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
     * Replaces the text that setSite set, without applying the font again.
     */
    public final void setTitle(String str) {
        binding.titleTextView.setText(str);
        this.title = str;
    }
}
