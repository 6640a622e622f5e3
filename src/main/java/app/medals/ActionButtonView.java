/*
 * Builds a view holding one text button from the action_button layout. The constructor inflates
 * the layout, checks that its button child exists, binds it, adds it as this view's only child,
 * applies the app font and sets the caller's text. The binding is exposed so callers can reach the
 * button.
 */
package app.medals;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nl.teltenix.child.databinding.ActionButtonBinding;
import nl.teltenix.child.R;
import app.util.AppUtils;

public final class ActionButtonView extends LinearLayout {
   public ActionButtonBinding binding;

   public ActionButtonView(Context context, String text) {
      super(context, null, 0);
      View inflatedView = LayoutInflater.from(context).inflate(R.layout.action_button, null, false);
      int viewId = R.id.button;
      TextView buttonTextView = (TextView)ViewBindings.findChildViewById(inflatedView, R.id.button);
      // A missing button child throws NullPointerException naming its resource, before anything is
      // added to this view.
      if (buttonTextView == null) {
         String resourceName = inflatedView.getResources().getResourceName(viewId);
         throw new NullPointerException("Missing required view with ID: " + resourceName);
      } else {
         LinearLayout root = (LinearLayout)inflatedView;
         this.binding = ActionButtonBinding.bind(root);
         this.addView(root);
         AppUtils.applyFontToTextViews(context, false, this.binding.button);
         this.binding.button.setText(text);
      }
   }

   public final ActionButtonBinding getBinding() {
      return this.binding;
   }

   public final void setBinding(ActionButtonBinding binding) {
      this.binding = binding;
   }
}
