package dao

import androidx.room.RoomDatabase

/** Room's implementation of [UsersDao]. */
class UsersDao_Impl(private val __db: RoomDatabase) : UsersDao
