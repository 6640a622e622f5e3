/*
 * Renders a TextSection as a title view above one styled description view. The constructor checks
 * that both children exist and hides the title when it is empty. It then walks the paragraphs,
 * appending each optional heading in a semi-bold face and each body in the regular face into a
 * single spannable text. Both fonts are loaded from assets on first use and cached in shared
 * FontCache fields.
 */
package app.medals;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.text.Spanned;

import java.util.Iterator;

import app.webui.CustomTypefaceSpan;
import support.FontCache;
import nl.teltenix.child.databinding.TextSectionBinding;
import nl.teltenix.child.R;
import app.util.AppUtils;

public final class TextSectionView extends RelativeLayout {
   public TextSectionBinding binding;

   public TextSectionView(Context context, TextSection section) {
      super(context, null, 0);
      View inflatedView = LayoutInflater.from(context).inflate(R.layout.text_section, null, false);
      // As in the other views, viewId tracks the lookup in progress, so the final throw names
      // whichever child is missing first.
      int viewId = R.id.descriptionTextView;
      TextView bodyTextView = (TextView)ViewBindings.findChildViewById(inflatedView, R.id.descriptionTextView);
      if (bodyTextView != null) {
         viewId = R.id.titleTextView;
         TextView titleTextView = (TextView)ViewBindings.findChildViewById(inflatedView, R.id.titleTextView);
         if (titleTextView != null) {
            LinearLayout root = (LinearLayout)inflatedView;
            this.binding = TextSectionBinding.bind(root);
            this.addView(root);
            AppUtils.applyFontToTextViews(context, true, this.binding.titleTextView);
            // title must be non-null because its length is read; an empty title hides the view
            // with GONE, while the empty text is still set.
            String title = section.title;
            boolean isEmpty = false;
            if (title.length() == 0) {
               isEmpty = true;
            } else {
               isEmpty = false;
            }

            if (isEmpty) {
               this.binding.titleTextView.setVisibility(View.GONE);
            } else {
               this.binding.titleTextView.setVisibility(View.VISIBLE);
            }

            this.binding.titleTextView.setText(title);
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // A null list leaves the description empty. Each element is cast to RichParagraph, so
            // an element of another type throws ClassCastException.
            Iterable paragraphs = section.paragraphs;
            if (paragraphs != null) {
               Iterator iterator = paragraphs.iterator();

               // Paragraphs are joined with no separator, so any spacing must be part of the
               // texts; for example, heading "Tip" and body "Read twice" give "TipRead twice",
               // with characters 0–3 semi-bold and 3–13 regular.
               while(iterator.hasNext()) {
                  RichParagraph paragraph = (RichParagraph)iterator.next();
                  String heading = paragraph.heading;
                  boolean hasHeading = false;
                  // Null and empty headings are both skipped; paragraphs built with the
                  // one-argument RichParagraph constructor have an empty heading.
                  if (heading != null) {
                     hasHeading = heading.length() > 0;
                  }

                  if (hasHeading) {
                     int start = stringBuilder.length();
                     stringBuilder.append(paragraph.heading);
                     if (FontCache.sourceSansSemiBold == null) {
                        FontCache.sourceSansSemiBold = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "SourceSansPro-SemiBold.ttf");
                     }
                     Typeface semiBoldFont = FontCache.sourceSansSemiBold;
                     stringBuilder.setSpan(new CustomTypefaceSpan(semiBoldFont), start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                  }

                  // start is taken after any heading, so the regular span covers only the body
                  // text.
                  int start = stringBuilder.length();
                  stringBuilder.append(paragraph.bodyText);
                  if (FontCache.sourceSansRegular == null) {
                     FontCache.sourceSansRegular = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "SourceSansPro-Regular.ttf");
                  }
                  Typeface regularFont = FontCache.sourceSansRegular;
                  // SPAN_EXCLUSIVE_EXCLUSIVE: adjacent heading and body spans do not
                  // extend into each other.
                  stringBuilder.setSpan(new CustomTypefaceSpan(regularFont), start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
            }

            this.binding.descriptionTextView.setText(stringBuilder);
            return;
         }
      }

      String resourceName = inflatedView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: " + resourceName);
   }

   public final TextSectionBinding getBinding() {
      return this.binding;
   }

   public final void setBinding(TextSectionBinding binding) {
      this.binding = binding;
   }
}
