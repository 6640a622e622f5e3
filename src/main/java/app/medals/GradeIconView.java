/*
 * Shows a grade's icon loaded from a URL. setGrade takes the category's SVG icon URL, hands Coil's
 * image loader a request that targets the bound image view, and stores the category. The
 * constructor only inflates grade_icon and binds it, throwing if the icon view is missing.
 */
package app.medals;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import nl.teltenix.child.model.ExerciseCategory;
import nl.teltenix.child.databinding.GradeIconBinding;
import nl.teltenix.child.R;
import coil.Coil;
import coil.request.ImageRequest;

public final class GradeIconView extends RelativeLayout {
   public GradeIconBinding binding;
   /**
    * Last value passed to setGrade, null included; change it through setGrade so the icon follows.
    */
   public ExerciseCategory grade;

   public GradeIconView(Context context) {
      super(context, null, 0);
      View inflatedView = LayoutInflater.from(context).inflate(R.layout.grade_icon, null, false);
      int viewId = R.id.iconImageView;
      ImageView iconImageView = (ImageView)ViewBindings.findChildViewById(inflatedView, R.id.iconImageView);
      if (iconImageView == null) {
         String resourceName = inflatedView.getResources().getResourceName(viewId);
         throw new NullPointerException("Missing required view with ID: " + resourceName);
      } else {
         this.binding = GradeIconBinding.bind(inflatedView);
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

   public final void setGrade(ExerciseCategory value) {
      String iconUrl = null;
      // A null category and a category without an icon URL both end in the else branch, which
      // hides the view with INVISIBLE so it still keeps its space.
      if (value != null) {
         iconUrl = value.getSvgIconFileUrl();
      }

      if (iconUrl != null) {
         Uri uri = Uri.parse(iconUrl);
         Context context = this.getContext();
         ImageRequest.Builder builder = new ImageRequest.Builder(context);
         builder.data(uri);
         ImageView iconImageView = this.binding.iconImageView;
         builder.target(iconImageView);
         ImageRequest request = builder.build();
         Context loaderContext = this.getContext();
         // enqueue loads the image asynchronously, so the picture appears after this method
         // returns, while the view is made visible at once.
         Coil.imageLoader(loaderContext).enqueue(request);
         this.binding.iconImageView.setVisibility(View.VISIBLE);
      } else {
         this.binding.iconImageView.setVisibility(View.INVISIBLE);
      }

      this.grade = value;
   }
}
