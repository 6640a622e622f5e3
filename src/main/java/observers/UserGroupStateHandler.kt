/*
 * Chooses a teacher group after the groups load, but only while the sign-in screen is current. A
 * stored group id that matches a loaded group comes first, then a list holding a single group.
 * Either choice is saved through saveUserGroup, and the handler returns with loading still on.
 * Otherwise the group list screen opens.
 */
package observers

import android.os.Bundle

import app.webui.MessageDialog

import androidx.navigation.findNavController
import storage.SecureStorage

import nl.teltenix.child.R
import nl.teltenix.child.model.State
import nl.teltenix.child.model.UserGroup
import nl.teltenix.child.ui.activities.StartActivity

class UserGroupStateHandler(private val activity: StartActivity): (State<List<UserGroup>>?) -> Unit {
    override fun invoke(groupsState: State<List<UserGroup>>?) {
        if(groupsState is State.Loading){
            activity.setLoading(true, true)
        }else if(groupsState is State.Cancelled){
            activity.setLoading(false, false)
        }else if(groupsState is State.Success){
            val navController = activity.findNavController(R.id.startFragment)
            val currentFragment = navController.currentDestination
            // On any other screen, success only clears loading, so a late result does not navigate
            // away.
            if(currentFragment == null || currentFragment.id != R.id.signInFragment) {
                activity.setLoading(false, false)
                return
            }
            // Groups are read from the view model's teacherGroups, not from the Success payload. A
            // null list skips automatic selection.
            val groups = activity.signInViewModel.teacherGroups.value
            if(groups != null) {
                var groupId: Int? = null
                // a stored group id is only used when it is positive
                if(activity.signInViewModel.initStorage(activity)) {
                    groupId = (SecureStorage.get("selectedUserGroup") as Int?)?.takeIf { it > 0 }
                }
                // For example, with loaded ids 3 and 7, a stored 7 saves group 7. A stored 5, or
                // no stored id, falls to the size check, and with two groups the list screen
                // opens.
                if(groupId != null && groups.any { it.id == groupId}) {
                    val selectedGroup = groups.first { it.id == groupId }
                    activity.signInViewModel.saveUserGroup(activity, selectedGroup)
                    return
                }else if(groups.size == 1){
                    activity.signInViewModel.saveUserGroup(activity, groups.first())
                    return
                }
            }
            navController.navigate(
                R.id.teacherGroupsFragment,
                Bundle(),
                null
            )
            activity.setLoading(false, false)
        }else if(groupsState is State.Error){
            val currentFragment = activity.findNavController(R.id.startFragment).currentDestination
            // The same screen check as for Success: errors on other screens only clear loading.
            if(currentFragment == null || currentFragment.id != R.id.signInFragment){
                activity.setLoading(false, false)
                return
            }
            MessageDialog(
                message = groupsState.message,
                technicalMessage = groupsState.technicalMessage,
                finish = false
            ).show(activity)
            activity.setLoading(false, false)
        }
    }
}
