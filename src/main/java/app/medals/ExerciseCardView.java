/*
 * Renders one exercise as a card. The constructor inflates exercise_card, checks that all eight
 * child views exist, then fills the title, stars, progress and medal from a PresentableExercise
 * and decides which optional parts show. The remaining-question count appears only when it was
 * requested and a result exists. The video and worksheet icons appear only when the exercise lists
 * that media type and has a non-empty connection path for it, and both icons get click actions
 * built from this card. updateScheme reads the current result again, so it can refresh the medal
 * after the data object changes.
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

import androidx.appcompat.widget.AppCompatImageView;

import app.webui.CustomTypefaceSpan;
import nl.teltenix.child.model.Exercise;
import nl.teltenix.child.model.ItemResult;
import nl.teltenix.child.model.MediaObjectType;
import components.EarnedStarColorScheme;
import nl.teltenix.child.ui.views.EarnedStarView;
import nl.teltenix.child.ui.views.ExerciseProgressView;
import nl.teltenix.child.ui.views.StarsView;

import support.FontCache;
import app.ui.listeners.ViewClickHelper;
import nl.teltenix.child.databinding.ExerciseCardBinding;
import nl.teltenix.child.R;
import app.util.AppUtils;

public final class ExerciseCardView extends RelativeLayout {
   /**
    * Source of every value shown; the constructor reads it, and updateScheme reads its itemResult
    * again on each call.
    */
   public final PresentableExercise presentableAsExercise;
   /**
    * Whether the remaining-question count may be shown; it is fixed at construction.
    */
   public final boolean showExercisesRemaining;
   public ExerciseCardBinding binding;
   /**
    * Stored and returned through the accessors below; the constructor does not set either
    * listener.
    */
   public OnClickListener videoClickListener;
   public OnClickListener worksheetClickListener;

   public ExerciseCardView(Context context, PresentableExercise presentableAsExercise) {
      // Passing mask 0x10 makes the full constructor replace its boolean argument with the default
      // false, so the remaining-question count stays hidden.
      this(context, presentableAsExercise, false, 0x10);
   }

   public ExerciseCardView(Context context, PresentableExercise presentableAsExercise, boolean showExercisesRemaining, int defaultsMask) {
      super(context, null, 0);
      // Kotlin default-argument mask: with bit 0x10 set, showExercisesRemaining falls back to false
      if ((defaultsMask & 0x10) != 0) {
         showExercisesRemaining = false;
      }
      this.presentableAsExercise = presentableAsExercise;
      this.showExercisesRemaining = showExercisesRemaining;
      // Inflated with no parent, so the root reaches this card only through the addView call
      // below.
      View inflatedView = LayoutInflater.from(context).inflate(R.layout.exercise_card, null, false);
      // viewId is advanced to each ID just before its lookup, so when a lookup returns null the
      // throw after the nested checks names the first missing view; for example, if starsView is
      // absent the message carries the resource name of R.id.starsView.
      int viewId = R.id.arrowTextView;
      TextView arrowTextView = (TextView)ViewBindings.findChildViewById(inflatedView, R.id.arrowTextView);
      if (arrowTextView != null) {
         viewId = R.id.earnedStarView;
         EarnedStarView earnedStarView = (EarnedStarView)ViewBindings.findChildViewById(inflatedView, R.id.earnedStarView);
         if (earnedStarView != null) {
            viewId = R.id.exerciseProgressView;
            ExerciseProgressView exerciseProgressView = (ExerciseProgressView)ViewBindings.findChildViewById(inflatedView, R.id.exerciseProgressView);
            if (exerciseProgressView != null) {
               viewId = R.id.exercisesRemainingTextView;
               TextView exercisesRemainingTextView = (TextView)ViewBindings.findChildViewById(inflatedView, R.id.exercisesRemainingTextView);
               if (exercisesRemainingTextView != null) {
                  viewId = R.id.starsView;
                  StarsView starsView = (StarsView)ViewBindings.findChildViewById(inflatedView, R.id.starsView);
                  if (starsView != null) {
                     viewId = R.id.titleTextView;
                     TextView titleTextView = (TextView)ViewBindings.findChildViewById(inflatedView, R.id.titleTextView);
                     if (titleTextView != null) {
                        viewId = R.id.videoImageView;
                        AppCompatImageView videoImageView = (AppCompatImageView)ViewBindings.findChildViewById(inflatedView, R.id.videoImageView);
                        if (videoImageView != null) {
                           viewId = R.id.workSheetImageView;
                           AppCompatImageView workSheetImageView = (AppCompatImageView)ViewBindings.findChildViewById(inflatedView, R.id.workSheetImageView);
                           if (workSheetImageView != null) {
                              // Reached only when every required child was found; the root is
                              // bound first and then added as this card's child.
                              LinearLayout root = (LinearLayout)inflatedView;
                              this.binding = ExerciseCardBinding.bind(root);
                              this.addView(root);
                              // Only the two text views get the app font here; the arrow gets its
                              // own typeface through a span below.
                              AppUtils.applyFontToTextViews(context, false, this.binding.titleTextView, this.binding.exercisesRemainingTextView);
                              this.binding.titleTextView.setText(presentableAsExercise.title);
                              StarsView starsDisplay = this.binding.starsView;
                              Integer stars = presentableAsExercise.stars;
                              // A null star count displays as 0.
                              starsDisplay.setValue(stars != null ? stars.intValue() : 0);
                              this.binding.exerciseProgressView.setItemResult(presentableAsExercise.itemResult);
                              // Needs the binding assigned above, because updateScheme reads
                              // binding.earnedStarView.
                              this.updateScheme();
                              SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                              // start is 0 because the builder is empty, so the span below covers
                              // exactly the one glyph appended next.
                              int start = stringBuilder.length();
                              stringBuilder.append("\uf054");
                              // The icon typeface is created from fa-light-300.ttf in the
                              // application's assets only on first use and kept in the shared
                              // FontCache field, so later cards reuse it.
                              if (FontCache.fontAwesomeLight == null) {
                                 FontCache.fontAwesomeLight = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fa-light-300.ttf");
                              }
                              Typeface iconFont = FontCache.fontAwesomeLight;
                              // SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either
                              // edge does not take the icon font.
                              stringBuilder.setSpan(new CustomTypefaceSpan(iconFont), start, stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                              this.binding.arrowTextView.setText(stringBuilder);
                              // The count is the number of questions minus the completed total;
                              // for example, 10 questions with 7 completed shows 3. With no
                              // result, or when the count was not requested, the view is GONE and
                              // takes no space.
                              if (this.showExercisesRemaining) {
                                 ItemResult itemResult = presentableAsExercise.itemResult;
                                 if (itemResult != null) {
                                    int completed = itemResult.getTotalCompleted();
                                    int remaining = itemResult.getNumberOfQuestions() - completed;
                                    this.binding.exercisesRemainingTextView.setText(String.valueOf(remaining));
                                    this.binding.exercisesRemainingTextView.setVisibility(View.VISIBLE);
                                 } else {
                                    this.binding.exercisesRemainingTextView.setVisibility(View.GONE);
                                 }
                              } else {
                                 this.binding.exercisesRemainingTextView.setVisibility(View.GONE);
                              }

                              // The video icon is visible only if the exercise exists, its
                              // available media types contain Video, and getConnectionPath(Video)
                              // returns a non-empty string; a null exercise, a missing type, or a
                              // null or empty path each hide it with GONE.
                              boolean hasMediaType = false;
                              Exercise exercise = presentableAsExercise.exercise;
                              if (exercise != null && exercise.getAvailableMediaTypes().contains(MediaObjectType.Video) == true) {
                                 hasMediaType = true;
                              } else {
                                 hasMediaType = false;
                              }

                              if (hasMediaType) {
                                 boolean hasVideoPath = false;
                                 Exercise videoExercise = presentableAsExercise.exercise;
                                 if (videoExercise != null) {
                                    String videoPath = videoExercise.getConnectionPath(MediaObjectType.Video);
                                    if (videoPath != null) {
                                       hasVideoPath = videoPath.length() > 0;
                                    }
                                 }

                                 if (hasVideoPath) {
                                    this.binding.videoImageView.setVisibility(View.VISIBLE);
                                 } else {
                                    this.binding.videoImageView.setVisibility(View.GONE);
                                 }
                              } else {
                                 this.binding.videoImageView.setVisibility(View.GONE);
                              }

                              // The same three-step test for the worksheet icon, using
                              // MediaObjectType.Worksheet.
                              hasMediaType = false;
                              exercise = presentableAsExercise.exercise;
                              if (exercise != null && exercise.getAvailableMediaTypes().contains(MediaObjectType.Worksheet) == true) {
                                 hasMediaType = true;
                              } else {
                                 hasMediaType = false;
                              }

                              if (hasMediaType) {
                                 boolean hasWorksheetPath = false;
                                 Exercise worksheetExercise = presentableAsExercise.exercise;
                                 if (worksheetExercise != null) {
                                    String worksheetPath = worksheetExercise.getConnectionPath(MediaObjectType.Worksheet);
                                    if (worksheetPath != null) {
                                       hasWorksheetPath = worksheetPath.length() > 0;
                                    }
                                 }

                                 if (hasWorksheetPath) {
                                    this.binding.workSheetImageView.setVisibility(View.VISIBLE);
                                 } else {
                                    this.binding.workSheetImageView.setVisibility(View.GONE);
                                 }
                              } else {
                                 this.binding.workSheetImageView.setVisibility(View.GONE);
                              }

                              // Click actions are attached even when an icon is GONE; the second
                              // argument to ResourceClickAction is 0 for the video icon and 1 for
                              // the worksheet icon.
                              AppCompatImageView mediaButton = this.binding.videoImageView;
                              ViewClickHelper.setClickListener(mediaButton, new ResourceClickAction(this, 0));
                              mediaButton = this.binding.workSheetImageView;
                              ViewClickHelper.setClickListener(mediaButton, new ResourceClickAction(this, 1));
                              // Returns here on success; falling out of the nested checks means a
                              // view was missing.
                              return;
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // viewId holds the ID of the first missing view, so the exception points at the layout entry
      // that failed.
      String resourceName = inflatedView.getResources().getResourceName(viewId);
      throw new NullPointerException("Missing required view with ID: " + resourceName);
   }

   public final PresentableExercise getPresentableAsExercise() {
      return this.presentableAsExercise;
   }

   public final boolean getShowExercisesRemaining() {
      return this.showExercisesRemaining;
   }

   public final ExerciseCardBinding getBinding() {
      return this.binding;
   }

   public final void setBinding(ExerciseCardBinding binding) {
      this.binding = binding;
   }

   public final OnClickListener getVideoClickListener() {
      return this.videoClickListener;
   }

   public final void setVideoClickListener(OnClickListener listener) {
      this.videoClickListener = listener;
   }

   public final OnClickListener getWorksheetClickListener() {
      return this.worksheetClickListener;
   }

   public final void setWorksheetClickListener(OnClickListener listener) {
      this.worksheetClickListener = listener;
   }

   /**
    * Maps the result's earned star to an EarnedStarColorScheme and applies it to the star view. The
    * fields are read again on every call, so call this after presentableAsExercise.itemResult
    * changes to refresh the medal.
    */
   public final void updateScheme() {
      EarnedStarView starView = this.binding.earnedStarView;
      // A null result and a result with a null earned star both leave earnedStar null.
      String earnedStar = null;
      ItemResult itemResult = this.presentableAsExercise.itemResult;
      if (itemResult != null) {
         earnedStar = itemResult.getEarnedStar();
      }

      // A recognised name maps to its filled tier, or to GOLD_PLUS for gold-plus; null and any
      // other string fall back to plain BRONZE rather than BRONZE_FILLED, so for example
      // "platinum" shows the same as no medal.
      EarnedStarColorScheme tier;
      if (earnedStar != null) {
         // Matching uses String equality and is case-sensitive, so "Gold" falls to the default.
         switch (earnedStar) {
         case "bronze":
            tier = EarnedStarColorScheme.BRONZE_FILLED;
            break;
         case "gold-plus":
            tier = EarnedStarColorScheme.GOLD_PLUS;
            break;
         case "silver":
            tier = EarnedStarColorScheme.SILVER_FILLED;
            break;
         case "gold":
            tier = EarnedStarColorScheme.GOLD_FILLED;
            break;
         default:
            tier = EarnedStarColorScheme.BRONZE;
            break;
         }
      } else {
         tier = EarnedStarColorScheme.BRONZE;
      }

      starView.setScheme(tier);
   }
}
