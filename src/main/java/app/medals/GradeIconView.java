package app.medals;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import imageloading.ImageLoaderProvider;
import nl.teltenix.child.model.ExerciseCategory;
import binding.GradeIconBinding;
import imagerequest.ImageLoadRequest;
import imagerequest.ImageRequestBuilder;
import viewlookup.ViewLookup;

/**
 * Shows an ExerciseCategory's icon, loaded asynchronously from its SVG file URL.
 */
public final class GradeIconView extends RelativeLayout {
   public GradeIconBinding binding;
   public ExerciseCategory grade;

   /**
    * Throws NullPointerException naming the icon view's id if the layout lacks it.
    */
   public GradeIconView(Context context) {
      super(context, null, 0);
      View inflatedView = LayoutInflater.from(context).inflate(2131558489, null, false);
      int viewId = 2131362184;
      ImageView iconImageView = (ImageView)ViewLookup.findChildViewById(inflatedView, 2131362184);
      if (iconImageView == null) {
         String missingId = "Missing required view with ID: ";
         String resourceName = inflatedView.getResources().getResourceName(viewId);
         throw new NullPointerException(missingId + resourceName);
      } else {
         GradeIconBinding iconBinding = new GradeIconBinding((LinearLayout)inflatedView, iconImageView);
         this.binding = iconBinding;
      }
   }

   public final GradeIconBinding getBinding() {
      return this.binding;
   }

   public final void setBinding(GradeIconBinding binding) {
      this.binding = binding;
   }

   public final ExerciseCategory getGrade() {
      return this.grade;
   }

   /**
    * A null grade or a null URL makes the icon INVISIBLE, which keeps its space, unlike GONE. The
    * grade is stored in either case.
    */
   public final void setGrade(ExerciseCategory value) {
      String iconUrl = null;
      if (value != null) {
         iconUrl = value.getSvgIconFileUrl();
      }

      if (iconUrl != null) {
         Uri uri = Uri.parse(iconUrl);
         Context context = this.getContext();
         ImageRequestBuilder builder = new ImageRequestBuilder(context);
         builder.data = uri;
         ImageView iconImageView = this.binding.iconImageView;
         builder.target(iconImageView);
         ImageLoadRequest request = builder.build();
         Context loaderContext = this.getContext();
         // The load is only enqueued here. The view is shown right away and the image appears when
         // loading completes.
         ImageLoaderProvider.get(loaderContext).enqueue(request);
         this.binding.iconImageView.setVisibility(0);
      } else {
         this.binding.iconImageView.setVisibility(4);
      }

      this.grade = value;
   }
}
