/*
 * Holds the activity component and one fragment, and implements every fragment and dialog
 * entry-point interface. Because of that, the casts in HiltDialogFragment.injectFragment succeed
 * for every variant. Its one behaviour is getHiltInternalFactoryFactory, which the
 * FragmentEntryPoint interface exposes for fragment view-model factories. That method forwards to
 * the activity component, so a fragment's view models come from the same factory source as its
 * activity's. FragmentCBuilder.build creates an instance per fragment.
 */
package app.di;

import androidx.fragment.app.Fragment;

import app.fragment.AboutThisAppEntryPoint;
import app.fragment.AboutThisAppItemEntryPoint;
import app.fragment.AppMustBeUpdatedEntryPoint;
import app.fragment.AuthenticateTeacherEntryPoint;
import app.fragment.AwardsEntryPoint;
import app.fragment.CategoryListEntryPoint;
import app.fragment.CategoryWithExercisesEntryPoint;
import app.fragment.CategoryWithLevelExercisesEntryPoint;
import app.fragment.CategoryWithoutExercisesEntryPoint;
import app.fragment.ChildHomeEntryPoint;
import app.fragment.ExerciseCompleteEntryPoint;
import app.fragment.ExerciseEntryPoint;
import app.fragment.ExerciseSpecialEntryPoint;
import app.fragment.InformativeEntryPoint;
import app.fragment.ResetExerciseEntryPoint;
import app.fragment.SelectGradeEntryPoint;
import app.fragment.SettingsEntryPoint;
import app.fragment.SubscriptionPaywallEntryPoint;
import app.fragment.VideoPlayerEntryPoint;
import app.fragment.WeekSelectorEntryPoint;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The fragment component: the injectors HiltFragment and HiltDialogFragment cast to, and the
 * activity's view-model factory for the fragments.
 */
public final class FragmentComponentImpl
    implements FragmentComponent, GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint,
    AwardsEntryPoint, CategoryListEntryPoint, CategoryWithExercisesEntryPoint,
    CategoryWithLevelExercisesEntryPoint, CategoryWithoutExercisesEntryPoint, ChildHomeEntryPoint,
    ExerciseEntryPoint, ExerciseSpecialEntryPoint, SelectGradeEntryPoint, AboutThisAppEntryPoint,
    AboutThisAppItemEntryPoint, AppMustBeUpdatedEntryPoint, AuthenticateTeacherEntryPoint,
    ExerciseCompleteEntryPoint, InformativeEntryPoint, ResetExerciseEntryPoint, SettingsEntryPoint,
    SubscriptionPaywallEntryPoint, VideoPlayerEntryPoint, WeekSelectorEntryPoint {
  /**
   * This is the only field any method here reads, and it links each fragment component to the
   * activity component that built it.
   */
  public final ActivityComponentImpl activityComponent;

  public final Fragment fragment;

  public FragmentComponentImpl(ActivityComponentImpl activityComponent, Fragment fragment) {
    this.activityComponent = activityComponent;
    this.fragment = fragment;
  }

  /**
   * Whatever the activity component returns is handed unchanged to every fragment of that
   * activity.
   */
  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
