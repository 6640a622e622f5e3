package app.medals;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import databinding.StudentBinding;
import nl.teltenix.child.model.Avatar;
import app.util.AppUtils;

/**
 * Shows a user's avatar and display name on a transparent (0) background.
 */
public final class StudentView extends LinearLayout {
    public StudentBinding binding;
    public nl.teltenix.child.model.User student;


    public StudentView(Context context) {
        super(context, null, 0);
        x8.o_2.O(context, "context");
        View view = LayoutInflater.from(context).inflate(2131558576, null, false);
        int missingId = 2131361902;
        ImageView avatarImageView = (ImageView) w8.f_2.c0(view, 2131361902);
        if (avatarImageView != null) {
            missingId = 2131362296;
            TextView nameTextView = (TextView) w8.f_2.c0(view, 2131362296);
            if (nameTextView != null) {
                this.binding = new StudentBinding((LinearLayout) view, avatarImageView, nameTextView);
                setOrientation(1);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.gravity = 1;
                addView(binding.root, params);
                setBackgroundColor(0);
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
        x8.o_2.O(studentBinding, "<set-?>");
        this.binding = studentBinding;
    }

    public final void setStudent(nl.teltenix.child.model.User user) {
        String str;
        Avatar avatar;
        // A null user, a null avatar or a null path all lead to the grey tint, and no load is
        // made.
        if (user == null || (avatar = user.getAvatar()) == null) {
            str = null;
        } else {
            str = avatar.getFullPath();
        }
        if (str != null) {
            Uri parse = Uri.parse(str);
            Context context = getContext();
            x8.o_2.N(context, "getContext(...)");
            s3.h_2 imageRequestBuilder = new s3.h_2(context);
            imageRequestBuilder.c = parse;
            ImageView imageView = binding.avatarImageView;
            x8.o_2.N(imageView, "avatarImageView");
            imageRequestBuilder.b(imageView);
            imageRequestBuilder.m = w8.f_2.F1(w8.f_2.E0(new v3.a_2()));
            s3.j_2 request = imageRequestBuilder.a();
            Context context2 = getContext();
            x8.o_2.N(context2, "getContext(...)");
            ea.b_2.u(context2).b(request);
            // Clears a grey tint left by an earlier null avatar, so a reused view shows the loaded
            // image in its own colours.
            binding.avatarImageView.setColorFilter(0);
        } else {
            // The tint is applied to whatever the image view already holds, because nothing is
            // loaded here.
            binding.avatarImageView.setColorFilter(Color.parseColor("#CCCCCC"));
        }
        // A null user leaves the name empty. The font is applied again on every call.
        binding.nameTextView.setText(user != null ? user.getDisplayName() : null);
        Context context3 = getContext();
        x8.o_2.N(context3, "getContext(...)");
        TextView textView = binding.nameTextView;
        x8.o_2.N(textView, "nameTextView");
        AppUtils.applyFontToTextViews(context3, false, new View[]{textView});
        this.student = user;
    }
}
