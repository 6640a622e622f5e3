/*
 * Declares empty marker interfaces, one per screen. FragmentComponentImpl implements all of them,
 * and HiltDialogFragment casts its component to the one its variant selects, so a component
 * missing an interface fails at attach.
 */
package app.fragment

/** The injectors of the fragment component, one per fragment type; the fragments take no fields. */
interface AwardsEntryPoint
interface CategoryListEntryPoint
interface CategoryWithExercisesEntryPoint
interface CategoryWithLevelExercisesEntryPoint
interface CategoryWithoutExercisesEntryPoint
interface ChildHomeEntryPoint
interface ExerciseEntryPoint
interface ExerciseSpecialEntryPoint
interface SelectGradeEntryPoint

/** The injectors of the fragment component, one per dialog type; the dialogs take no fields. */
interface AboutThisAppEntryPoint
interface AboutThisAppItemEntryPoint
interface AppMustBeUpdatedEntryPoint
interface AuthenticateTeacherEntryPoint
interface ExerciseCompleteEntryPoint
interface InformativeEntryPoint
interface ResetExerciseEntryPoint
interface SettingsEntryPoint
interface SubscriptionPaywallEntryPoint
interface VideoPlayerEntryPoint
/**
 * This is the fallback of HiltDialogFragment's variant switch, and every variant outside 0 to 9
 * casts to it.
 */
interface WeekSelectorEntryPoint
