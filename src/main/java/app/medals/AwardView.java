package app.medals;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import databinding.AwardBinding;

public final class AwardView extends RelativeLayout {
    public AwardBinding binding;
    public String awardUrl;


    /**
     * Fails straight away, naming the resource, if the layout has no icon view.
     */
    public AwardView(Context context) {
        super(context, null, 0);
        x8.o_2.O(context, "context");
        View view = LayoutInflater.from(context).inflate(2131558434, null, false);
        ImageView iconImageView = (ImageView) w8.f_2.c0(view, 2131362184);
        if (iconImageView == null) {
            String resourceName = view.getResources().getResourceName(2131362184);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        this.binding = new AwardBinding((LinearLayout) view, iconImageView);
    }

    public final String getAwardUrl() {
        return awardUrl;
    }

    public final AwardBinding getBinding() {
        return binding;
    }

    /**
     * A URL equal to the stored one is not reloaded, and visibility is left as it is. Because null
     * is stored too, the sequence a, null, a loads a again.
     */
    public final void setAwardUrl(String str) {
        if (str != null) {
            if (!x8.o_2.l(str, this.awardUrl)) {
                Uri parse = Uri.parse(str);
                Context context = getContext();
                x8.o_2.N(context, "getContext(...)");
                s3.h_2 imageRequestBuilder = new s3.h_2(context);
                imageRequestBuilder.c = parse;
                ImageView imageView = binding.iconImageView;
                x8.o_2.N(imageView, "iconImageView");
                imageRequestBuilder.b(imageView);
                s3.j_2 request = imageRequestBuilder.a();
                binding.iconImageView.setVisibility(0);
                Context context2 = getContext();
                x8.o_2.N(context2, "getContext(...)");
                ea.b_2.u(context2).b(request);
            }
        } else {
            // INVISIBLE (4) hides the icon but keeps its space in the layout.
            binding.iconImageView.setVisibility(4);
        }
        this.awardUrl = str;
    }

    public final void setBinding(AwardBinding awardBinding) {
        x8.o_2.O(awardBinding, "<set-?>");
        this.binding = awardBinding;
    }
}
