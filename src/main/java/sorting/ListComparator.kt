/*
 * Compares lowercased display names with compareValues, which puts a null name before any non-null
 * one; the kind field does not affect the result.
 */
package sorting

import nl.teltenix.child.model.User

/**
 * Orders the people of the sign-in lists by the name shown for them, ignoring case. The kind tells
 * the list it sorts (14: children, 15: students); both sort the same way.
 */
class ListComparator(@JvmField val kind: Int) : Comparator<User> {
    override fun compare(first: User, second: User): Int =
        compareValues(first.getDisplayName()?.lowercase(), second.getDisplayName()?.lowercase())
}
