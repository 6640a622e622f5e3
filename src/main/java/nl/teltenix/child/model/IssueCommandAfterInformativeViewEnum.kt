/*
 * Names three choices: Nothing, ReloadExercise and ExitExercise, with no attached data.
 */
package nl.teltenix.child.model

enum class IssueCommandAfterInformativeViewEnum {
    Nothing,
    ReloadExercise,
    ExitExercise

}
